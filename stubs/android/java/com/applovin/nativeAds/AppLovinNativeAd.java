package com.applovin.nativeAds;

import android.content.Context;

// Stand-in for the legacy ad-network SDK surface (com.applovin) that the ad SDK's mediator calls: only those members.
// It reaches no network and never fills, so its listeners only ever hear "no fill".
public interface AppLovinNativeAd {
    String getTitle();

    String getDescriptionText();

    String getIconUrl();

    float getStarRating();

    String getImpressionTrackingUrl();

    void launchClickTarget(Context context);
}

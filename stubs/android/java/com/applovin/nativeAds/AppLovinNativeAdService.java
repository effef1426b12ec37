package com.applovin.nativeAds;

import android.os.Handler;
import android.os.Looper;

// Stand-in for the legacy ad-network SDK surface (com.applovin) that the ad SDK's mediator calls: only those members.
// It reaches no network and never fills, so its listeners only ever hear "no fill".
public class AppLovinNativeAdService {
    private static final int NO_FILL = 204;
    private static final int NO_NETWORK = -103;

    public void loadNativeAds(int count, final AppLovinNativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdsFailedToLoad(NO_FILL));
    }

    /** There is no network to fetch the ad's media from. */
    public void precacheResources(final AppLovinNativeAd ad, final AppLovinNativeAdPrecacheListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdVideoPrecachingFailed(ad, NO_NETWORK));
    }
}

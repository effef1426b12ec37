package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

// Stand-in for the legacy ad-network SDK surface (com.applovin) that the ad SDK's mediator calls: only those members.
// It reaches no network and never fills, so its listeners only ever hear "no fill".
// No ad ever loads here, so there is nothing to render and no listener is ever called.
public class AppLovinInterstitialAdDialog {
    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
    }

    public void showAndRender(AppLovinAd ad) {
    }

    public void showAndRender(AppLovinAd ad, String placement) {
    }
}

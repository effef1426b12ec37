package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

// Stand-in for the legacy ad-network SDK surface (com.applovin) that the ad SDK's mediator calls: only those members.
// It reaches no network and never fills, so its listeners only ever hear "no fill".
public class AppLovinAdService {
    /** The network's "no fill" code. */
    static final int NO_FILL = 204;

    /** Answers on the main looper, as a network reply would arrive later. */
    public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.failedToReceiveAd(NO_FILL));
    }
}

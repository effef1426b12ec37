package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

// Stand-in for the legacy ad-network SDK surface (com.applovin) that the ad SDK's mediator calls: only those members.
// It reaches no network and never fills, so its listeners only ever hear "no fill".
public class AppLovinPostbackService {
    /** The network's "no connection" code. */
    private static final int NO_NETWORK = -103;

    public void dispatchPostbackAsync(final String url, final AppLovinPostbackListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPostbackFailure(url, NO_NETWORK));
    }
}

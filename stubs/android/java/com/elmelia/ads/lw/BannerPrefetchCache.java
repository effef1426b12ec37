package com.elmelia.ads.lw;

import android.content.Context;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
// A cached banner hands its partner Mediator's view over, and no partner mediates here, so nothing is ever cached.
final class BannerPrefetchCache {
    private BannerPrefetchCache() {
    }

    static void prefetch(Context context, LVDOAdSize adSize, String placementId, LVDOAdRequest request) {
    }

    static int getNumPrefetchedAds() {
        return 0;
    }

    static void clear() {
    }

    static LVDOBannerAd getCachedAd() {
        return null;
    }
}

package com.elmelia.ads.lw;

import android.view.View;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
public interface LVDOBannerAdListener {
    void onBannerAdLoaded(View view);
}

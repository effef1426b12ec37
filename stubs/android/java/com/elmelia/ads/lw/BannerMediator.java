package com.elmelia.ads.lw;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
// Banner: serves a placeholder banner (a plain solid view of the ad size) instead of mediating partners.
class BannerMediator {
    /** No partner network mediates here, so there is never a partner Mediator. */
    Mediator partner;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LVDOBannerAd bannerAd;
    private LVDOBannerAdListener listener;
    private String winningPartnerName = "";

    BannerMediator(Context context, LVDOBannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    /** Nothing is cached (see BannerPrefetchCache). */
    void setCacheEnabled(boolean enabled) {
    }

    void loadAd(final Context context, LVDOAdRequest request, final LVDOAdSize adSize, String adUnit,
                LVDOBannerAdListener listener) {
        this.listener = listener;
        handler.postDelayed(() -> {
            View view = LVDOAdUtil.placeholderView(context, adSize);
            winningPartnerName = LVDOAdUtil.PLACEHOLDER_PARTNER;
            bannerAd.attachListeners(view);
            if (this.listener != null) {
                this.listener.onBannerAdLoaded(view);
            }
        }, LVDOAdUtil.PLACEHOLDER_LOAD_MILLIS);
    }

    void setListener(LVDOBannerAdListener listener) {
        this.listener = listener;
    }

    void setAdController(LVDOBannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    String getWinningPartnerName() {
        return winningPartnerName;
    }

    void reportImpression(int percentage, String source) {
        ElmeliaLogger.d("BannerMediator", "impression " + percentage + "% from " + source);
    }

    void clear() {
        handler.removeCallbacksAndMessages(null);
        winningPartnerName = "";
    }
}

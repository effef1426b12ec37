package com.elmelia.ads.lw;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
// The SDK's own banner: instead of fetching from the ad server it hands the banner a placeholder page (a plain solid
// colour), then reports success.
class BannerAdLoader {
    private static final String PLACEHOLDER_HTML =
            "<html><body style=\"margin:0;background:#444444\"></body></html>";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ElmeliaBanner banner;
    private final BannerLoadListener listener;

    BannerAdLoader(Activity activity, ElmeliaBanner banner, BannerLoadListener listener, CpmBidderListener cpmListener) {
        this.banner = banner;
        this.listener = listener;
    }

    void loadAd(final String zoneId) {
        handler.postDelayed(() -> {
            if (TextUtils.isEmpty(zoneId)) {
                if (listener != null) {
                    listener.onBannerLoadAdFailed(banner, LVDOConstants.LVDOErrorCode.INVALID_REQUEST);
                }
                return;
            }
            banner.doAfterFetchAd(new LVDOAdConfig(PLACEHOLDER_HTML));
            if (listener != null) {
                listener.onBannerLoadAdSuccess(banner);
            }
        }, LVDOAdUtil.PLACEHOLDER_LOAD_MILLIS);
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}

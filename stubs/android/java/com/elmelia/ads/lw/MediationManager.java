package com.elmelia.ads.lw;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
// Preroll: instead of mediating partners it serves a placeholder ad (a plain solid view in the PreRollVideoAd) that
// completes after PLACEHOLDER_SHOW_MILLIS. All callbacks come from the main looper: Loaded, Shown, (Clicked),
// Completed. The app plays its content itself and sets no video path, so none is played here.
class MediationManager {
    boolean autoPlay;
    /** No partner network mediates here, so there is never a winning Mediator. */
    Mediator winningMediator;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PreRollVideoAd preRollVideoAd;
    private String zoneId;
    private LVDOAdSize adSize;
    private PrerollAdListener listener;
    private boolean prefetch;
    private String winningPartnerName = "";

    MediationManager(Context context, PreRollVideoAd preRollVideoAd, boolean autoPlay) {
        this.preRollVideoAd = preRollVideoAd;
        this.autoPlay = autoPlay;
    }

    void loadAd(Context context, LVDOAdRequest request, String zoneId, LVDOAdSize adSize, String videoPath,
                MediaController mediaController, PrerollAdListener listener) {
        this.zoneId = zoneId;
        setVideoParams(context, adSize, videoPath, mediaController, listener);
        request(false);
    }

    /** Runs the load again and shows the ad as soon as it is there. */
    void start() {
        request(true);
    }

    private void request(final boolean show) {
        clear();
        handler.postDelayed(() -> {
            if (TextUtils.isEmpty(zoneId)) {
                if (listener != null) {
                    listener.onPrerollAdFailed(preRollVideoAd, LVDOConstants.LVDOErrorCode.INVALID_REQUEST);
                }
                return;
            }
            winningPartnerName = LVDOAdUtil.PLACEHOLDER_PARTNER;
            preRollVideoAd.refreshExpiry();
            if (!show && listener != null) {
                listener.onPrerollAdLoaded(preRollVideoAd);
            }
            if (show || (autoPlay && !prefetch)) {
                showAd();
            }
        }, LVDOAdUtil.PLACEHOLDER_LOAD_MILLIS);
    }

    /** Shows the loaded ad once; it is used up when shown. */
    void showAd() {
        if (TextUtils.isEmpty(winningPartnerName)) {
            throw new IllegalStateException("No preroll ad loaded.");
        }
        winningPartnerName = "";
        final PreRollVideoAd ad = preRollVideoAd;
        final View view = LVDOAdUtil.placeholderView(ad.getContext(), adSize);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPrerollAdClicked(ad);
            }
        });
        ad.addView(view);
        handler.post(() -> {
            if (listener != null) {
                listener.onPrerollAdShown(ad);
            }
        });
        handler.postDelayed(() -> {
            ad.removeView(view);
            if (listener != null) {
                listener.onPrerollAdCompleted(ad);
            }
        }, LVDOAdUtil.PLACEHOLDER_SHOW_MILLIS);
    }

    void setPrefetch(boolean prefetch) {
        this.prefetch = prefetch;
    }

    void clearExpiredAd() {
        winningPartnerName = "";
    }

    void setVideoParams(Context context, LVDOAdSize adSize, String videoPath, MediaController mediaController,
                        PrerollAdListener listener) {
        this.adSize = adSize;
        this.listener = listener;
    }

    String getWinningPartnerName() {
        return winningPartnerName;
    }

    void setPreRollVideoAd(PreRollVideoAd preRollVideoAd) {
        this.preRollVideoAd = preRollVideoAd;
    }

    void setMediaController(MediaController mediaController) {
    }

    /** Stops pending callbacks and takes the ad off screen. */
    void clear() {
        handler.removeCallbacksAndMessages(null);
        winningPartnerName = "";
        preRollVideoAd.removeAllViews();
    }
}

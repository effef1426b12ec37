package com.elmelia.ads.lw;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
// Interstitial: instead of mediating partners it serves a placeholder ad (a plain solid screen of its own,
// InterstitialPlaceholderActivity, so that it shows after the caller has finished) that is dismissed after
// PLACEHOLDER_SHOW_MILLIS or by Back. Callbacks come from the main looper: Loaded, then after show()
// Shown, (Clicked), Dismissed. One process-wide slot holds a prefetched ad.
public class LVDOInterstitialAd {
    private static LVDOInterstitialAd cachedAd;
    /** The ad that the placeholder screen being started shows. */
    static LVDOInterstitialAd showing;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adUnit;
    private final LVDOInterstitialListener listener;
    private boolean loaded;

    public LVDOInterstitialAd(Context context, String adUnit, LVDOInterstitialListener listener) {
        Chocolate.init(context);
        this.context = context;
        this.adUnit = adUnit;
        this.listener = listener;
    }

    public void loadAd(LVDOAdRequest request) {
        handler.removeCallbacksAndMessages(null);
        loaded = false;
        // A prefetched ad is taken only with a listener, which hears Loaded before loadAd returns.
        if (listener != null && cachedAd != null && cachedAd.loaded) {
            cachedAd = null;
            loaded = true;
            listener.onInterstitialLoaded(this);
            return;
        }
        handler.postDelayed(() -> {
            if (TextUtils.isEmpty(adUnit)) {
                if (listener != null) {
                    listener.onInterstitialFailed(this, LVDOConstants.LVDOErrorCode.INVALID_REQUEST);
                }
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.onInterstitialLoaded(this);
            } else {
                cachedAd = this;
            }
        }, LVDOAdUtil.PLACEHOLDER_LOAD_MILLIS);
    }

    /** Shows the loaded ad once; context must be an Activity. */
    public void show() throws ChocolateAdException {
        if (!loaded) {
            throw new ChocolateAdException("Interstitial ad is not loaded.");
        }
        loaded = false;
        showing = this;
        context.startActivity(new Intent(context, InterstitialPlaceholderActivity.class));
        if (listener != null) {
            listener.onInterstitialShown(this);
        }
    }

    void clicked() {
        if (listener != null) {
            listener.onInterstitialClicked(this);
        }
    }

    void dismissed() {
        if (listener != null) {
            listener.onInterstitialDismissed(this);
        }
    }

    /** The placeholder has nothing to pause, so there is nothing to resume. */
    public void resume() {
    }

    public static void prefetch(Context context, String adUnit, LVDOAdRequest request) {
        if (cachedAd != null && cachedAd.loaded) {
            return;
        }
        new LVDOInterstitialAd(context, adUnit, null).loadAd(request);
    }

    /** No partner network mediates here, so there is never a previous partner to pass on. */
    static boolean shouldPassPreviousPartner(LVDOAdRequest request) {
        return false;
    }
}

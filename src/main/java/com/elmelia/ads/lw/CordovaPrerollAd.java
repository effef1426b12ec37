/*
 * Public entry point for a Cordova-driven preroll ad. The constructor validates the size and the
 * ad unit, and loadAd hands the request to a new MediationManager2. Callbacks by id and teardown
 * are forwarded to that manager, so loadAd must run before onAdLoaded, onAdFailed or onAdClicked.
 */
package com.elmelia.ads.lw;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

public class CordovaPrerollAd implements AdController {
    public final static String TAG = "CordovaPrerollAd";

    private Activity activity;
    private CordovaPrerollAdListener listener;
    private LVDOAdSize adSize;
    private String adUnitId;
    private MediationManager2 mediationManager;

    /**
     * Create and initialize a CordovaPrerollAd.
     */
    public CordovaPrerollAd(Activity activity, LVDOAdSize adSize, String adUnitId, CordovaPrerollAdListener listener) {
        // Runs before validation, so the app context is stored and logging is enabled even when
        // the constructor then throws.
        Chocolate.init(activity);

        this.activity = activity;
        this.listener = listener;

        // set adSize
        this.adSize = adSize;
        if (this.adSize == null) {
            throw new IllegalArgumentException("AdSize Invalid.");
        }

        this.adUnitId = adUnitId;
        if (TextUtils.isEmpty(this.adUnitId)) {
            throw new IllegalArgumentException("AdUnit Invalid.");
        }
    }

    public void loadAd(LVDOAdRequest adRequest) {
        // Each call replaces the previous manager.
        mediationManager = new MediationManager2(this.activity, this);

        // set user agent if available
        if (adRequest!=null) {
            // The user agent comes from a new WebView's default settings; a null request is passed
            // on without it.
            adRequest.setUserAgent(new WebView(activity).getSettings().getUserAgentString());
        }

        mediationManager.load(adRequest, activity, adUnitId, adSize, listener);
    }

    public void onAdLoaded(String id) {
        mediationManager.onAdLoaded(id);
    }

    public void onAdFailed(String id) {
        mediationManager.onAdFailed(id);
    }

    public void onAdClicked(String id) {
        mediationManager.onAdClicked(id);
    }

    public void destroyView() {
        if (mediationManager != null) {
            try {
                // clear runs on the UI thread; a failure to post it is logged rather than thrown.
                LVDOAdUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mediationManager.clear();
                    }
                });
            } catch (Exception e) {
                ElmeliaLogger.e(TAG, "mediationManager.clear() failed", e);
            }
        }
    }

    public String getWinningPartnerName() {
        if (mediationManager != null) {
            return mediationManager.getWinningPartnerName();
        }
        return "";
    }

    /**
     * Ready means a partner has won. Before loadAd the name is empty, so this returns false.
     */
    public boolean isReady() {
        // check if mediation partner is chosen
        if (!TextUtils.isEmpty(getWinningPartnerName())) {
            return true;
        }

        return false;
    }
}

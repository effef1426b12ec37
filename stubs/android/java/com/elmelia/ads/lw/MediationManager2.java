package com.elmelia.ads.lw;

import android.app.Activity;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
// Cordova preroll: the page plays the ad and reports through CordovaPrerollAd; the id it reports loaded is the winner.
class MediationManager2 {
    private String winningPartnerName = "";

    MediationManager2(Activity activity, CordovaPrerollAd ad) {
    }

    void load(LVDOAdRequest request, Activity activity, String adUnitId, LVDOAdSize adSize,
              CordovaPrerollAdListener listener) {
    }

    void onAdLoaded(String id) {
        winningPartnerName = id;
    }

    void onAdFailed(String id) {
        winningPartnerName = "";
    }

    void onAdClicked(String id) {
        ElmeliaLogger.d("MediationManager2", "clicked " + id);
    }

    String getWinningPartnerName() {
        return winningPartnerName;
    }

    void clear() {
        winningPartnerName = "";
    }
}

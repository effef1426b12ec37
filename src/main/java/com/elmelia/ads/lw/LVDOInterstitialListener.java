/*
 * Receives an interstitial ad's events: loaded or failed with an error code, then shown, clicked
 * and dismissed, each passing the ad concerned.
 */
package com.elmelia.ads.lw;

/**
 * Callbacks of an LVDOInterstitialAd.
 */
public interface LVDOInterstitialListener {
    void onInterstitialLoaded(LVDOInterstitialAd interstitialAd);

    void onInterstitialFailed(LVDOInterstitialAd interstitialAd, LVDOConstants.LVDOErrorCode errorCode);

    void onInterstitialShown(LVDOInterstitialAd interstitialAd);

    void onInterstitialClicked(LVDOInterstitialAd interstitialAd);

    void onInterstitialDismissed(LVDOInterstitialAd interstitialAd);
}

/*
 * The listener an ad host implements to hear how each banner or interstitial load ends. It reports
 * success, failure with an LVDOErrorCode, and clicks, plus shown and dismissed events for
 * interstitials. Each callback passes the ad object that fired it, so one listener can serve
 * several ads.
 */
package com.elmelia.ads.lw;

import com.elmelia.ads.lw.LVDOConstants.LVDOErrorCode;

/**
 * Callbacks of the SDK's own server-served banner and full-screen ads.
 */
public interface BannerLoadListener {
    void onBannerLoadAdSuccess(ElmeliaBanner adView);

    void onBannerLoadAdClicked(ElmeliaBanner adView);

    void onBannerLoadAdClosed(ElmeliaBanner adView);

    void onBannerLoadAdFailed(ElmeliaBanner adView, LVDOErrorCode errorCode);

    void onInterstitialLoadAdSuccess(InterstitialAd interstitialAd);

    void onInterstitialLoadAdFailed(InterstitialAd interstitialAd, LVDOErrorCode errorCode);

    void onInterstitialLoadAdClicked(InterstitialAd interstitialAd);

    void onInterstitialAdShown(InterstitialAd interstitialAd);

    void onInterstitialAdDismissed(InterstitialAd interstitialAd);
}

package com.elmelia.ads.lw;

import android.view.View;

import com.elmelia.ads.lw.LVDOConstants.LVDOErrorCode;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
// Base of the partner listeners. No stand-in manager listens to partners, so the callbacks only record the result on
// the mediator.
class BaseAdListener {
    final Mediator mMediator;

    BaseAdListener(Mediator mediator, Partner partner, MediationBannerListener listener) {
        mMediator = mediator;
    }

    BaseAdListener(Mediator mediator, Partner partner, MediationInterstitialListener listener) {
        mMediator = mediator;
    }

    BaseAdListener(Mediator mediator, Partner partner, MediationRewardVideoListener listener) {
        mMediator = mediator;
    }

    private static void loaded(Mediator mediator) {
        mediator.setHasAd(true);
    }

    private static void failed(Mediator mediator, LVDOErrorCode errorCode) {
        mediator.setHasAd(false);
        mediator.setErrorCode(errorCode);
    }

    void onBannerAdLoaded(View view) {
        loaded(mMediator);
    }

    void onBannerAdClicked(View view) {
    }

    void onBannerAdClosed(View view) {
    }

    void onBannerAdFailed(View view, LVDOErrorCode errorCode) {
        failed(mMediator, errorCode);
    }

    void onNativeLoaded(View view) {
        loaded(mMediator);
    }

    void onNativeAdClicked(View view) {
    }

    void onNativeAdFailed(View view, LVDOErrorCode errorCode) {
        failed(mMediator, errorCode);
    }

    void onInterstitialLoaded(Mediator mediator, InterstitialAd ad) {
        loaded(mediator);
    }

    void onInterstitialFailed(Mediator mediator, InterstitialAd ad, LVDOErrorCode errorCode) {
        failed(mediator, errorCode);
    }

    void onInterstitialClicked(Mediator mediator, InterstitialAd ad) {
    }

    void onInterstitialShown(Mediator mediator, InterstitialAd ad) {
    }

    void onInterstitialDismissed(Mediator mediator, InterstitialAd ad) {
    }

    void onRewardedVideoLoaded(Mediator mediator, InterstitialAd ad) {
        loaded(mediator);
    }

    void onRewardedVideoFailed(Mediator mediator, InterstitialAd ad, LVDOErrorCode errorCode) {
        failed(mediator, errorCode);
    }

    void onRewardedVideoShown(Mediator mediator, InterstitialAd ad) {
    }

    /** Records nothing: no reward is granted by a stand-in. */
    void onRewardedVideoCompleted(Mediator mediator, InterstitialAd ad) {
    }

    void onRewardedVideoDismissed(Mediator mediator, InterstitialAd ad) {
    }
}

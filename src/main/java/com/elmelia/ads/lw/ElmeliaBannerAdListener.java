/*
 * Adapts an ElmeliaBanner's BannerLoadListener callbacks onto BaseAdListener, handing each banner
 * event and the same adView to the matching BaseAdListener method set up with the given mediator,
 * partner and MediationBannerListener.
 */
package com.elmelia.ads.lw;

import com.elmelia.ads.lw.LVDOConstants.LVDOErrorCode;

/**
 * Routes ElmeliaBanner load, click, close and failure callbacks into the BaseAdListener banner
 * events. Interstitial callbacks are accepted and ignored.
 */
public class ElmeliaBannerAdListener extends BaseAdListener implements BannerLoadListener {

    /**
     * Package-private, so only classes in this package can build one; the three arguments go
     * unchanged to BaseAdListener.
     */
    ElmeliaBannerAdListener(Mediator mediator, Partner partner,
                           MediationBannerListener listener) {
        super(mediator, partner, listener);
    }


    @Override
    public void onBannerLoadAdSuccess(final ElmeliaBanner adView) {
        onBannerAdLoaded(adView);
    }

    @Override
    public void onBannerLoadAdClicked(final ElmeliaBanner adView) {
        onBannerAdClicked(adView);
    }

    @Override
    public void onBannerLoadAdClosed(final ElmeliaBanner adView) {
        onBannerAdClosed(adView);
    }

    @Override
    public void onBannerLoadAdFailed(final ElmeliaBanner adView,
                                     final LVDOErrorCode errorCode) {
        onBannerAdFailed(adView, errorCode);
    }

    /**
     * The five interstitial methods are no-ops, so an interstitial reporting to this listener
     * produces no mediation event.
     */
    @Override
    public void onInterstitialLoadAdSuccess(InterstitialAd interstitialAd) {}

    @Override
    public void onInterstitialLoadAdFailed(InterstitialAd interstitialAd, LVDOErrorCode errorCode) {}

    @Override
    public void onInterstitialLoadAdClicked(InterstitialAd interstitialAd) {}

    @Override
    public void onInterstitialAdShown(InterstitialAd interstitialAd) {}

    @Override
    public void onInterstitialAdDismissed(InterstitialAd interstitialAd) {}
}

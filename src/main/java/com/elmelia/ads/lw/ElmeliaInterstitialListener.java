/*
 * Turns interstitial callbacks into mediation events for one mediator, as either interstitial or
 * rewarded-video events depending on which constructor built it. Each callback passes mMediator
 * and the ad to the matching BaseAdListener method, and banner callbacks are accepted and ignored.
 */
package com.elmelia.ads.lw;

import com.elmelia.ads.lw.LVDOConstants.LVDOErrorCode;

public class ElmeliaInterstitialListener extends BaseAdListener implements BannerLoadListener {

    /**
     * Fixed by the constructor: false for a MediationInterstitialListener, true for a
     * MediationRewardVideoListener.
     */
    private boolean rewarded;

    ElmeliaInterstitialListener(Mediator mediator, Partner partner, MediationInterstitialListener listener) {
        super(mediator, partner, listener);
        rewarded = false;
    }

    ElmeliaInterstitialListener(Mediator mediator, Partner partner, MediationRewardVideoListener listener) {
        super(mediator, partner, listener);
        rewarded = true;
    }

    @Override
    public void onInterstitialLoadAdSuccess(InterstitialAd adController) {
        if(rewarded) {
            onRewardedVideoLoaded(mMediator, adController);
        }
        else {
            onInterstitialLoaded(mMediator, adController);
        }
    }

    @Override
    public void onInterstitialLoadAdFailed(InterstitialAd adController, LVDOErrorCode errorCode) {
        if(rewarded) {
            onRewardedVideoFailed(mMediator, adController, errorCode);
        }
        else {
            onInterstitialFailed(mMediator, adController, errorCode);
        }
    }

    /**
     * Clicks are forwarded only in interstitial mode; a rewarded listener drops them.
     */
    @Override
    public void onInterstitialLoadAdClicked(InterstitialAd adController) {
        if(!rewarded) {
            onInterstitialClicked(mMediator, adController);
        }
    }

    @Override
    public void onInterstitialAdShown(InterstitialAd interstitialAd) {
        if(rewarded) {
            onRewardedVideoShown(mMediator, interstitialAd);
        }
        else {
            onInterstitialShown(mMediator, interstitialAd);
        }
    }

    /**
     * In rewarded mode every dismissal reports completion first and then dismissal, in that order,
     * with nothing checked about how far playback got.
     */
    @Override
    public void onInterstitialAdDismissed(InterstitialAd interstitialAd) {
        if(rewarded) {
            onRewardedVideoCompleted(mMediator, interstitialAd);
            onRewardedVideoDismissed(mMediator, interstitialAd);
        }
        else {
            onInterstitialDismissed(mMediator, interstitialAd);
        }
    }

    @Override
    public void onBannerLoadAdSuccess(ElmeliaBanner adController) {
        // banner callbacks not required
    }

    @Override
    public void onBannerLoadAdClicked(ElmeliaBanner adController) {
        // banner callbacks not required
    }

    @Override
    public void onBannerLoadAdClosed(ElmeliaBanner adController) {
        // banner callbacks not required
    }

    @Override
    public void onBannerLoadAdFailed(ElmeliaBanner adController, LVDOErrorCode errorCode) {
        // banner callbacks not required
    }
}

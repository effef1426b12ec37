/*
 * Turns the Vungle publisher SDK's EventListener callbacks into BaseAdListener's mediation
 * callbacks. The constructor that built the instance fixes whether events are reported as
 * interstitial or as rewarded-video callbacks, and every event method branches on that choice.
 * Readiness is reported through onAdPlayableChanged, which also marks the mediator ready to show.
 * The end of an ad maps to clicked or dismissed for interstitials, and to completed-then-dismissed
 * or just dismissed for rewarded video.
 */
package com.elmelia.ads.lw;

import android.util.Log;

import com.vungle.publisher.EventListener;

class VungleInterstitialListener extends BaseAdListener implements EventListener
{
    private static final String TAG = "VungleInterstitial";

    /**
     * Set on the first playable notification so the loaded callback fires at most once per
     * listener; it is never reset, so each new load needs a new listener.
     */
    private boolean loadReported;
    private boolean isRewardAd = false;

    VungleInterstitialListener(final Mediator mediator,final Partner partner, final MediationInterstitialListener listener)
    {
        super(mediator,partner,listener);
    }

    VungleInterstitialListener(final Mediator mediator,final Partner partner, final MediationRewardVideoListener listener)
    {
        super(mediator,partner,listener);
        // Switches every event method to the rewarded-video callbacks; the interstitial
        // constructor leaves this false.
        isRewardAd = true;
    }

    @Override
    public void onAdEnd(final boolean wasSuccessfulView, final boolean wasCallToActionClicked)
    {

        Log.v(TAG, "onAdEnd...CallToActionClicked..."+wasSuccessfulView);
        Log.v(TAG, "onAdEnd...CallToActionClicked..."+wasCallToActionClicked);

        if(!isRewardAd)
        {
            // A click-through is reported as clicked only, with no dismissed callback from this
            // method.
            if (wasCallToActionClicked)
            {
                onInterstitialClicked(mMediator,null);
            }
            else
            {
                onInterstitialDismissed(mMediator,null);
            }
        }
        else
        {
            if (wasSuccessfulView)
            {
                // Completion is reported before dismissal so the reward is signalled while the ad
                // is still considered open.
                onRewardedVideoCompleted(mMediator, null);
                onRewardedVideoDismissed(mMediator,null);
            }
            else
            {
                onRewardedVideoDismissed(mMediator,null);
            }
        }
    }

    @Override
    public void onAdStart()
    {
        Log.v(TAG, "onAdStart & Shown...");
        if(!isRewardAd)
        {
            onInterstitialShown(mMediator,null);
        }
        else {
            onRewardedVideoShown(mMediator,null);
        }
    }

    @Override
    public void onAdUnavailable(final String reason)
    {
        Log.v(TAG, "onAd Unavailable..." + reason);
        if(!isRewardAd) {
            // Every unavailable case maps to NO_FILL; the reason string is only logged.
            onInterstitialFailed(mMediator, null, LVDOConstants.LVDOErrorCode.NO_FILL);
        } else {
            onRewardedVideoFailed(mMediator, null, LVDOConstants.LVDOErrorCode.NO_FILL);
        }
    }

    @Override
    public void onAdPlayableChanged(boolean isAdPlayable)
    {
        Log.v(TAG, "onAdPlayableChanged..." + isAdPlayable);
        // A change to not-playable is ignored, and so is any playable change after the first.
        if(isAdPlayable && !loadReported)
        {
            loadReported = true;
            // The mediator is marked ready before the loaded callback runs, so a listener that
            // shows the ad straight away finds it ready.
            mMediator.setIsAdReadyToShow(true);
            if(!isRewardAd) {
                onInterstitialLoaded(mMediator, null);
            } else {
                onRewardedVideoLoaded(mMediator, null);
            }
        }
    }

    @Override
    public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis)
    {

    }
}

/*
 * Adapts the VunglePub SDK object to the Mediator lifecycle. A load starts the SDK with the
 * partner's ad unit id and installs a new VungleInterstitialListener in interstitial or reward
 * mode. That listener then reports readiness, and a later show call plays the ad, incentivized for
 * rewarded ads. Pause, resume and clear are passed through to the SDK, and the banner, native and
 * pushdown calls do nothing.
 */
package com.elmelia.ads.lw;

import android.content.Context;

import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VunglePub;

public class VungleMediator extends Mediator
{
    private VunglePub vunglePub;
    private VungleInterstitialListener vungleInterstitialListener;


    public VungleMediator(Partner partner, final Context context)
    {
        super(partner, context);

        vunglePub = VunglePub.getInstance();
    }

    @Override
    protected void clear()
    {
        vunglePub.clearEventListeners();
    }

    @Override
    protected void resume()
    {
        vunglePub.onResume();
    }

    @Override
    protected void pause()
    {
        vunglePub.onPause();
    }

    @Override
    protected void showBannerAd()
    {

    }

    @Override
    protected void loadInterstitialAd()
    {
        initVungleAd(false);
    }

    @Override
    protected void showInterstitialAd() {
        vunglePub.playAd();
    }

    @Override
    protected void loadRewardedAd()
    {
        initVungleAd(true);
    }

    @Override
    protected void showRewardedAd() {
        AdConfig globalAdConfig = new AdConfig();
        // Marking the play as incentivized is what separates a rewarded show from
        // showInterstitialAd, which plays with no config.
        globalAdConfig.setIncentivized(true);
        vunglePub.playAd(globalAdConfig);
    }

    @Override
    protected void showNativeAd()
    {

    }

    @Override
    protected void showPushdownAd()
    {

    }

    private void initVungleAd(boolean setRewardListener)
    {
        // The SDK is initialized on every load, not once in the constructor.
        vunglePub.init(mContext, mPartner.getAdUnitId());

        if(setRewardListener)
        {
            vungleInterstitialListener = new VungleInterstitialListener(this, mPartner,
                    mMediationRewardVideoListener);
        }
        else
        {
            vungleInterstitialListener = new VungleInterstitialListener(this, mPartner,
                    mInterstitialListener);
        }

        // Removing old listeners first leaves only the new one receiving events, so a previous
        // load in the other mode cannot also fire callbacks.
        vunglePub.clearEventListeners();
        vunglePub.setEventListeners(vungleInterstitialListener);

        // Covers an ad that is already playable when the load is made; the listener's loadReported
        // flag stops a later playable event from reporting loaded a second time.
        if(vunglePub.isAdPlayable()) {
            vungleInterstitialListener.onAdPlayableChanged(true);
        }
    }
}

package com.elmelia.ads.lw;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
class ApplovinRewardAdListener extends BaseAdListener implements AppLovinAdLoadListener, AppLovinAdRewardListener,
        AppLovinAdVideoPlaybackListener, AppLovinAdDisplayListener, AppLovinAdClickListener {

    ApplovinRewardAdListener(Mediator mediator, Partner partner, MediationRewardVideoListener listener) {
        super(mediator, partner, listener);
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        onRewardedVideoFailed(mMediator, null, AppLovinInterstitialAdListener.errorCodeOf(errorCode));
    }
}

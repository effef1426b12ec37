package com.elmelia.ads.lw;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
class AppLovinInterstitialAdListener extends BaseAdListener implements AppLovinAdLoadListener, AppLovinAdDisplayListener,
        AppLovinAdClickListener, AppLovinAdVideoPlaybackListener {

    AppLovinInterstitialAdListener(Mediator mediator, Partner partner, MediationInterstitialListener listener) {
        super(mediator, partner, listener);
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        onInterstitialFailed(mMediator, null, errorCodeOf(errorCode));
    }

    /** The same mapping as ApplovinNativeAdListener's. */
    static LVDOConstants.LVDOErrorCode errorCodeOf(int errorCode) {
        switch (errorCode) {
            case 204:
                return LVDOConstants.LVDOErrorCode.NO_FILL;
            case -103:
                return LVDOConstants.LVDOErrorCode.NETWORK_ERROR;
            case -900:
                return LVDOConstants.LVDOErrorCode.INVALID_REQUEST;
            default:
                return LVDOConstants.LVDOErrorCode.INTERNAL_ERROR;
        }
    }
}

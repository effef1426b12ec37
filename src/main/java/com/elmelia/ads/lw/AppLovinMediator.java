/*
 * Adapts the AppLovin SDK to the Mediator contract. The constructor sets up an SDK instance and ad
 * service from the partner's SDK key. Each load method builds an AppLovin ad object plus a
 * listener that reports back through the Mediator's banner, interstitial or reward listener.
 * Interstitial and rewarded ads take two steps: a load method must run before its show method,
 * because show uses the dialog or incentivized object that load creates. Native loading and
 * rendering are handed to ApplovinNativeAdListener, which stores the loaded native ad back here so
 * fireMediatorImpressionEvent can post its impression URL.
 */
package com.elmelia.ads.lw;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

public class AppLovinMediator extends Mediator {
    private static final String TAG = "AppLovinMediator";

    private AppLovinSdk mAppLovinSdk;
    private AppLovinAdService mAppLovinAdService;
    private AppLovinAd mAppLovinAd;
    private AppLovinInterstitialAdDialog mInterstitialAdDialog;
    private AppLovinIncentivizedInterstitial mAppLovinIncentivizedInterstitial;
    private AppLovinNativeAd mNativeAd;
    /**
     * The field is static, so AppLovinSdk.initializeSdk runs once per process however many
     * mediators are built; later instances go straight to getInstance.
     */
    private static boolean isInitialized = false;
    private ApplovinRewardAdListener mApplovinRewardAdListener;

    /**
     * This is the count passed to loadNativeAds; the native listener reads only the first ad of
     * the returned list.
     */
    private final static int NUM_OF_ADS = 1;

    public AppLovinMediator(Partner partner, Context context) {
        super(partner, context);

        if (!isInitialized) {
            isInitialized = true;
            AppLovinSdk.initializeSdk(context);
        }

        AppLovinSdkSettings settings = new AppLovinSdkSettings();
        ElmeliaLogger.d(TAG, "ID : " + mPartner.getSdkKey() + " PL : " + mPartner.getAdPlacement());
        // The instance is keyed by the partner's SDK key and uses default settings; the ad service
        // taken from it serves interstitial loads.
        mAppLovinSdk = AppLovinSdk.getInstance(mPartner.getSdkKey(), settings, mContext);
        mAppLovinAdService = mAppLovinSdk.getAdService();
    }

    @Override
    protected void showPushdownAd() {
        //stub
    }

    @Override
    protected void showNativeAd() {
        ApplovinNativeAdListener adListener = new ApplovinNativeAdListener(this, mPartner, mBannerListener, mAppLovinSdk, mContext);
        mAppLovinSdk.getNativeAdService().loadNativeAds(NUM_OF_ADS, adListener);
    }

    @Override
    protected void loadInterstitialAd() {
        // mContext is cast to Activity, so this mediator must be built with an Activity context
        // for interstitials.
        mInterstitialAdDialog = AppLovinInterstitialAd.create(mAppLovinSdk, (Activity) mContext);

        AppLovinInterstitialAdListener listener = new AppLovinInterstitialAdListener(this, mPartner, mInterstitialListener);
        // The same listener receives the load result and, through the three setters below, the
        // dialog's display, click and video playback events.
        mAppLovinAdService.loadNextAd(AppLovinAdSize.INTERSTITIAL, listener);
        mInterstitialAdDialog.setAdDisplayListener(listener);
        mInterstitialAdDialog.setAdClickListener(listener);
        mInterstitialAdDialog.setAdVideoPlaybackListener(listener);
    }

    @Override
    protected void showInterstitialAd() {
        // A null or empty placement shows the ad without a placement argument; otherwise the
        // placement is passed to the SDK. The ad rendered is the one last stored by setInstance.
        if (TextUtils.isEmpty(mPartner.getAdPlacement())) {
            mInterstitialAdDialog.showAndRender(mAppLovinAd);
        } else {
            mInterstitialAdDialog.showAndRender(mAppLovinAd, mPartner.getAdPlacement());
        }
    }

    @Override
    protected void loadRewardedAd() {
        mAppLovinIncentivizedInterstitial = AppLovinIncentivizedInterstitial.create(mAppLovinSdk);
        // Kept in a field because showRewardedAd passes this same object as all four of its
        // listener arguments.
        mApplovinRewardAdListener = new ApplovinRewardAdListener(this, mPartner, mMediationRewardVideoListener);
        mAppLovinIncentivizedInterstitial.preload(mApplovinRewardAdListener);

    }

    @Override
    protected void showRewardedAd() {
        // If the preloaded ad is not ready, the method returns without showing anything or
        // notifying any listener.
        if (mAppLovinIncentivizedInterstitial.isAdReadyToDisplay()) {
            if (TextUtils.isEmpty(mPartner.getAdPlacement())) {
                mAppLovinIncentivizedInterstitial.show((Activity) mContext, mApplovinRewardAdListener,
                        mApplovinRewardAdListener, mApplovinRewardAdListener, mApplovinRewardAdListener);
            } else {
                mAppLovinIncentivizedInterstitial.show((Activity) mContext, mPartner.getAdPlacement(),
                        mApplovinRewardAdListener, mApplovinRewardAdListener, mApplovinRewardAdListener, mApplovinRewardAdListener);
            }
        }
    }

    @Override
    protected void showBannerAd() {
        //stub
    }

    @Override
    protected void pause() {
        //stub
    }

    @Override
    protected void resume() {
        //stub
    }

    @Override
    protected void clear() {
        //stub
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Stores the ad that showInterstitialAd later renders.
     */
    void setInstance(AppLovinAd ad) {
        mAppLovinAd = ad;
    }

    @Override
    protected boolean isGDPRReady() {
        return true;
    }

    @Override
    protected void fireMediatorImpressionEvent() {
        // mNativeAd is set by ApplovinNativeAdListener once rendering succeeds; without it only a
        // log line results, and the postback outcome is only logged.
        if (mNativeAd != null) {
            ElmeliaLogger.d(TAG, "Fire Ad Not Null");
            String postbackURLString = mNativeAd.getImpressionTrackingUrl();
            mAppLovinSdk.getPostbackService().dispatchPostbackAsync(postbackURLString, new AppLovinPostbackListener() {
                @Override
                public void onPostbackSuccess(String url) {
                    ElmeliaLogger.d(TAG, "on Post back Success with url : " + url);
                }

                @Override
                public void onPostbackFailure(String url, int errorCode) {
                    ElmeliaLogger.e(TAG, "on Post back Failure with url : " + url);
                    ElmeliaLogger.e(TAG, "on Post back Failure with err : " + errorCode);
                }
            });
        } else {
            ElmeliaLogger.d(TAG, "No Fire Ad Null");
        }
    }

    AppLovinNativeAd getNativeAd() {
        return mNativeAd;
    }

    void setNativeAd(AppLovinNativeAd ad) {
        mNativeAd = ad;
    }
}

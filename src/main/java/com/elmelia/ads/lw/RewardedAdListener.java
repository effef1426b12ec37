/*
 * Receives a rewarded video's events: loaded or failed with a code, then shown or a show error,
 * dismissed and completed, each passing the ad concerned.
 */
package com.elmelia.ads.lw;

/**
 * Callbacks of an LVDORewardedAd.
 */
public interface RewardedAdListener {
    void onRewardedVideoLoaded(LVDORewardedAd rewardedVideo);

    void onRewardedVideoFailed(LVDORewardedAd rewardedVideo, LVDOConstants.LVDOErrorCode errorCode);

    void onRewardedVideoShown(LVDORewardedAd rewardedVideo);

    void onRewardedVideoShownError(LVDORewardedAd rewardedVideo, LVDOConstants.LVDOErrorCode errorCode);

    void onRewardedVideoDismissed(LVDORewardedAd rewardedVideo);

    void onRewardedVideoCompleted(LVDORewardedAd rewardedVideo);
}

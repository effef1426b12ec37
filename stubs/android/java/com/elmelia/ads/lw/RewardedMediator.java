package com.elmelia.ads.lw;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
// Rewarded: there is no placeholder for a reward, so every load fails with NO_FILL and no reward is ever granted.
class RewardedMediator {
    /** No partner network mediates here, so there is never a partner Mediator. */
    Mediator partner;
    boolean serverCallbackEnabled;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LVDORewardedAd rewardedAd;
    private RewardedAdListener listener;

    RewardedMediator(Context context, LVDORewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    void loadAd(LVDOAdRequest request, String placement, RewardedAdListener listener) {
        this.listener = listener;
        handler.postDelayed(() -> {
            if (this.listener != null) {
                this.listener.onRewardedVideoFailed(rewardedAd, LVDOConstants.LVDOErrorCode.NO_FILL);
            }
        }, LVDOAdUtil.PLACEHOLDER_LOAD_MILLIS);
    }

    void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    void setCacheEnabled(boolean enabled) {
    }

    void setCustomData(String customData) {
    }

    void reportExpired() {
    }

    void showAd() {
        throw new IllegalStateException("No rewarded ad loaded.");
    }

    void resume() {
    }

    void pause() {
    }

    String getWinningPartnerName() {
        return "";
    }

    void clear() {
        handler.removeCallbacksAndMessages(null);
    }
}

/*
 * A full-size, centered view that runs preroll video mediation through a MediationManager and can
 * take over one prefetched ad held in the static cachedAd. prefetch loads into a hidden instance
 * whose listener stores that instance once its ad loads. loadAd then adopts the cached manager if
 * one is ready and a listener is given, or else starts a fresh manager. showAd shows the winner
 * when one exists and has not expired, and otherwise starts mediation again. An expiry of 0 means
 * none, and refreshExpiry sets one 60 minutes ahead.
 */
package com.elmelia.ads.lw;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class PreRollVideoAd extends RelativeLayout implements AdController {

    public static final String TAG = "PreRollVideoAd";

    private LVDOAdSize adSize;
    private Context context;
    private MediaController mediaController;
    private String videoPath;
    private MediationManager mediationManager;
    private long expireDate;// millis
    private String zoneId;
    private PrerollAdListener listener;
    private boolean autoPlay;
    private LVDOAdRequest adRequest;

    public PreRollVideoAd(Context context) {
        super(context);
        // Runs Chocolate.init on every construction, including the hidden instances built by
        // prefetch.
        Chocolate.init(context);
        this.context = context;
        configureLayout();
    }

    private void configureLayout() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
        setLayoutParams(layoutParams);
    }

    /**
     * Shared by all instances; prefetch fills it, and loadAd empties it when it adopts the
     * manager.
     */
    static PreRollVideoAd cachedAd;

    public void showAd() {

        // isReady below also rejects an ad that is still expired, which then goes to
        // startMediation.
        if(isExpired() && mediationManager != null) {
            mediationManager.clearExpiredAd();
        }
        if (isReady()) {
            try {
                mediationManager.showAd();
            } catch (Exception e) {
                ElmeliaLogger.e(TAG, "PreRoll not good", e);
                // A show that throws falls back to a new mediation run on the same manager.
                startMediation();
            }
        } else {
            ElmeliaLogger.e(TAG, "Ad not ready. " +
                    "winner: [" + getWinningPartnerName() + "] " +
                    " isExpired? " + isExpired() +
                    " manager: " + mediationManager +
                    " this: " + this +
                            " expireDate: "+ new Date(expireDate));
            startMediation();
        }
    }

    /**
     * Reuses the existing manager when there is one and pushes the current size, video path,
     * controller and listener before start, so values set since loadAd take effect.
     */
    private void startMediation() {
        if (mediationManager == null) {
            mediationManager = new MediationManager(context,
                    PreRollVideoAd.this,
                    autoPlay);
        }
        mediationManager.setVideoParams(context,adSize, videoPath, mediaController, listener);
        mediationManager.start();
    }

    /**
     * An expireDate of 0 counts as never expiring, so a fresh load with a winner stays ready until
     * refreshExpiry sets a deadline.
     */
    public boolean isReady() {
        return (mediationManager != null &&
                !TextUtils.isEmpty(mediationManager.getWinningPartnerName()) &&
                !isExpired());
    }

    public void loadAd(final LVDOAdRequest adRequest, String zoneId, LVDOAdSize adSize,
                       PrerollAdListener listener, boolean autoPlay) {
        this.adRequest = adRequest;
        this.adSize = adSize;
        this.zoneId = zoneId;
        this.autoPlay = autoPlay;
        this.listener = listener;
        // The cached ad is used only when a listener is given. Its manager is moved to this view
        // and rebound to this view and to its size, video path, controller and listener, and its
        // expiry carries over unchanged.
        // onPrerollAdLoaded fires before loadAd returns.
        if(cachedAd != null && cachedAd.isReady() && this.listener != null) {
            ElmeliaLogger.i(TAG, "loadAd() found cached ad: " + cachedAd.getWinningPartnerName());
            mediationManager = cachedAd.mediationManager;
            mediationManager.setPreRollVideoAd(this);
            mediationManager.setVideoParams(context, adSize, videoPath, mediaController, this.listener);
            mediationManager.autoPlay = autoPlay;
            expireDate = cachedAd.expireDate;
            cachedAd = null;
            this.listener.onPrerollAdLoaded(this);
            return;
        }
        // A fresh load starts with no expiry.
        expireDate = 0;
        mediationManager = new MediationManager(context,
                PreRollVideoAd.this,
                this.autoPlay);
        mediationManager.loadAd(context, this.adRequest, this.zoneId, this.adSize,
                videoPath, mediaController, this.listener);
    }

    /**
     * A load still in flight is not tracked, so two calls before either finishes start two loads,
     * and the later success overwrites cachedAd. Failures are only logged and leave cachedAd as it
     * was.
     */
    public static void prefetch(final Context context, String zoneId, LVDOAdRequest request,
                                LVDOAdSize adSize, boolean autoPlay) {
        if(cachedAd != null && cachedAd.isReady()) {
            ElmeliaLogger.i(TAG, "prefetch() preroll ad already in cache: " + cachedAd.getWinningPartnerName());
            return;
        }
        final PrerollAdListener listener = new PrerollAdListener() {
            @Override
            public void onPrerollAdShown(View view) {

            }

            @Override
            public void onPrepareMainContent(MediaPlayer mp) {

            }

            @Override
            public void onCompleteMainContent(MediaPlayer mp) {

            }

            @Override
            public void onErrorMainContent(MediaPlayer mp, int what) {

            }

            @Override
            public void onPrerollAdCompleted(View view) {

            }

            @Override
            public void onPrerollAdClicked(View view) {

            }

            @Override
            public void onPrerollAdLoaded(View view) {
                PreRollVideoAd preRollVideoAd = (PreRollVideoAd) view;
                ElmeliaLogger.i(TAG, "prefetch() preroll ad success. saved " +
                        preRollVideoAd.getWinningPartnerName());
                cachedAd = preRollVideoAd;
            }

            @Override
            public void onPrerollAdFailed(View view, LVDOConstants.LVDOErrorCode errorCode) {
                ElmeliaLogger.i(TAG, "prefetch() preroll ad failed: " + errorCode);
            }
        };
        PreRollVideoAd preRollVideoAd = new PreRollVideoAd(context);
        preRollVideoAd.mediationManager = new MediationManager(context, preRollVideoAd,
                autoPlay);
        preRollVideoAd.mediationManager.setPrefetch(true);
        // No video path or controller is passed here; when loadAd adopts this manager it supplies
        // the adopting view's values.
        preRollVideoAd.mediationManager.loadAd(context, request, zoneId, adSize,
                null, null, listener);
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        if (mediationManager != null) {
            // Pushes all video parameters again, not only the path, so the manager also gets the
            // current size and listener.
            mediationManager.setVideoParams(context, adSize,videoPath, mediaController, listener);
        }
    }

    public void setMediaController(MediaController mediaController) {
        this.mediaController = mediaController;
        if (mediationManager != null) {
            mediationManager.setMediaController(mediaController);
        }

    }

    void refreshExpiry() {
        // Example: called at time T ms, the ad counts as expired after T + 3,600,000 ms.
        expireDate = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(60);
    }

    public boolean isExpired() {
        return expireDate != 0 && System.currentTimeMillis() > expireDate;
    }

    public String getWinningPartnerName() {
        return (mediationManager != null) ? mediationManager.getWinningPartnerName() : "";
    }

    public void destroyView() {
        LVDOAdUtil.runOnUiThread(new Runnable() {
            public void run() {
                // A failing clear is logged and the children are still removed; the manager
                // reference itself is kept.
                if (mediationManager != null) {
                    try {
                        mediationManager.clear();
                    } catch (Exception e) {
                        ElmeliaLogger.e(TAG, "mediationManager.clear() failed", e);
                    }
                }
                removeAllViews();
            }
        });

    }

    Mediator getWinningMediator() {
        // Null until a manager exists and has a winning mediator.
        if (mediationManager != null && mediationManager.winningMediator != null) {
            return mediationManager.winningMediator;
        }
        return null;
    }

    MediationManager getMediationManager() {
        return mediationManager;
    }


}

/*
 * Manages one rewarded ad placement. loadAd either takes over the mediator of a ready ad held in a
 * static single-slot cache, or starts a fresh RewardedMediator load. showRewardAd enforces the
 * one-show rule, the 60-minute expiry and the secret-key requirement before asking the mediator to
 * show. prefetch fills the cache with a hidden instance whose listener only logs. The static
 * customData holds the last shown winning partner name and is handed to the next prefetch mediator
 * when LVDOInterstitialAd.shouldPassPreviousPartner allows it.
 */
package com.elmelia.ads.lw;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LVDORewardedAd implements AdController {

    private String placement = "";
    private RewardedMediator mediator;

    private Context context;
    private RewardedAdListener listener;
    /**
     * Single slot shared by all instances. The prefetch listener fills it on load, and it is
     * emptied when loadAd consumes it or clearPrefetchCache runs.
     */
    private static LVDORewardedAd cachedAd;
    private static String customData;
    private String userId = "";
    private String secretKey = "";
    private String rewardType = "";
    private String rewardAmount = "";
    private boolean shown;
    /**
     * Epoch milliseconds after which the ad may not be shown; 0 means no deadline, so isExpired
     * returns false.
     */
    private long expiryTime;


    public LVDORewardedAd(Context context, String placement, RewardedAdListener listener) {
        /**
         * Ensures initialization of Chocolate
         */
        Chocolate.init(context);

        this.context = context;
        this.placement = placement;
        this.listener = listener;
    }

    public void loadAd(LVDOAdRequest request) {
        // The cached ad is only taken when this instance has a listener, because the mediator's
        // events are rerouted to that listener.
        if (cachedAd != null && cachedAd.isReady() && listener != null) {
            ElmeliaLogger.i("LVDORewardedAd", "loadAd() found cached ad: " + cachedAd.getWinningPartnerName());
            // A request can reject the cached ad by not allowing its winning partner; the normal
            // load path below then runs and destroys the cache.
            if (request == null || (request != null && request.isPartnerAllowed(cachedAd.getWinningPartnerName()))) {
                // The mediator is taken over, not copied, and cachedAd is nulled below without
                // destroyView, so the shared mediator is not cleared.
                mediator = cachedAd.mediator;
                mediator.setListener(listener);

                // Keeps the cached ad's deadline instead of starting a new one.
                expiryTime = cachedAd.expiryTime;
                shown = false;

                cachedAd = null;

                listener.onRewardedVideoLoaded(this);
                return;
            }
        }

        shown = false;
        expiryTime = 0;

        // A fresh load discards any cached ad, including one just rejected by the request.
        clearPrefetchCache();
        
        mediator = new RewardedMediator(context, this);
        mediator.loadAd(request, placement, listener);
    }

    /**
     * Prefetch a reward ad for this placement.  This creates an internal single slot cache.
     * Call {@link #loadAd(LVDOAdRequest)} and the ad will be consumed from cache.
     * To clear out the cache, call {@link #clearPrefetchCache()}.
     * @param context non-null context
     * @param placement valid placement id (non-null)
     * @param request null or may contain set of restricted advertisers or contextual data
     */
    public static void prefetch(final Context context, final String placement, final LVDOAdRequest request) {
        // A second prefetch is skipped while a ready ad is cached; a shown, expired or not-ready
        // ad falls through and is replaced.
        if (cachedAd != null && cachedAd.isReady()) {
            ElmeliaLogger.i("LVDORewardedAd", "prefetch() rewarded ad already in cache: " + cachedAd.getWinningPartnerName());
            return;
        }

        clearPrefetchCache();

        // Every callback only logs, except onRewardedVideoLoaded, which stores the loaded
        // instance; loadAd later swaps in the caller's listener.
        RewardedAdListener listener = new RewardedAdListener() {
            @Override
            public void onRewardedVideoLoaded(LVDORewardedAd rewardedvideo) {
                ElmeliaLogger.i("LVDORewardedAd", "prefetch() onRewardedVideoLoaded " + rewardedvideo.getWinningPartnerName());
                cachedAd = rewardedvideo;
            }

            @Override
            public void onRewardedVideoFailed(LVDORewardedAd rewardedvideo, LVDOConstants.LVDOErrorCode lvdoErrorCode) {
                ElmeliaLogger.i("LVDORewardedAd", "prefetch() onRewardedVideoFailed: " + lvdoErrorCode);
            }

            @Override
            public void onRewardedVideoShown(LVDORewardedAd rewardedvideo) {
                ElmeliaLogger.i("LVDORewardedAd", "prefetch() onRewardedVideoShown");
            }

            @Override
            public void onRewardedVideoShownError(LVDORewardedAd rewardedvideo, LVDOConstants.LVDOErrorCode lvdoErrorCode) {
                ElmeliaLogger.i("LVDORewardedAd", "prefetch() onRewardedVideoShownError: " + lvdoErrorCode);
            }

            @Override
            public void onRewardedVideoDismissed(LVDORewardedAd rewardedvideo) {
                ElmeliaLogger.i("LVDORewardedAd", "prefetch() onRewardedVideoDismissed");
            }

            @Override
            public void onRewardedVideoCompleted(LVDORewardedAd rewardedvideo) {
                ElmeliaLogger.i("LVDORewardedAd", "prefetch() onRewardedVideoCompleted");
            }
        };
        ElmeliaLogger.i("LVDORewardedAd", "prefetch");
        LVDORewardedAd ad = new LVDORewardedAd(context, placement, listener);
        // The mediator is built here instead of through loadAd so it can be marked cache-enabled
        // before loading.
        ad.mediator = new RewardedMediator(context, ad);
        ad.mediator.setCacheEnabled(true);
        if (LVDOInterstitialAd.shouldPassPreviousPartner(request)) {
            ad.mediator.setCustomData(customData);
        }
        ad.mediator.loadAd(request, placement, listener);
    }

    public void showRewardAd(String secretKey, String customData, String rewardType, String rewardAmount)
            throws ChocolateAdException, IllegalArgumentException {

        // Each instance shows at most once; shown is set before the checks below, so an expired or
        // failed attempt also uses up the instance.
        if(shown) {
            throw new ChocolateAdException("Rewarded Ad has already been shown.  Please request a new ad.");
        }
        // The customData argument becomes userId, the first reward parameter.
        this.userId = customData;
        this.secretKey = secretKey;
        this.rewardType = rewardType;
        this.rewardAmount = rewardAmount;

        shown = true;
        if (!TextUtils.isEmpty(getWinningPartnerName())) {
            // An expired ad is reported to the mediator and throws ChocolateAdExpired instead of
            // calling onRewardedVideoShownError.
            if(isExpired()) {
                mediator.reportExpired();
                throw new ChocolateAdExpired("Ad is more than 1 hour old.  Cannot show.");
            }

            // With server callbacks enabled on the mediator, an empty secret key aborts the show.
            if(mediator.serverCallbackEnabled && TextUtils.isEmpty(secretKey)) {
                throw new IllegalArgumentException("Please enter valid secret key for getting server-to-server callback.");
            }

            // Records this partner name in the static slot so the next prefetch can pass it on.
            setCustomData(getWinningPartnerName());
            try {
                mediator.showAd();
                return;
            } catch (Exception e) {
                ElmeliaLogger.e("LVDORewardedAd", "showRewardAd() failed", e);
            }
        }
        // Reached when there is no winning partner or showAd threw; the listener then gets
        // INTERNAL_ERROR.
        ElmeliaLogger.e("LVDORewardedAd", "Could not show rewarded ad.  winning partner -> " + getWinningPartnerName());
        if(listener != null) {
            listener.onRewardedVideoShownError(this, LVDOConstants.LVDOErrorCode.INTERNAL_ERROR);
        }
    }

    /**
     * Order is user id, reward type, amount, secret key, with empty values defaulted; a
     * never-shown instance yields [DEFAULT_USER_ID, "coin", "1", ""].
     */
    List<String> getRewardParams() {
        List<String> rewardParamList = new ArrayList<>();
        rewardParamList.add(TextUtils.isEmpty(userId) ? LVDOConstants.DEFAULT_USER_ID : userId);
        rewardParamList.add(TextUtils.isEmpty(rewardType) ? "coin" : rewardType);
        rewardParamList.add(TextUtils.isEmpty(rewardAmount) ? "1" : rewardAmount);
        rewardParamList.add(secretKey);
        return rewardParamList;
    }
    /**
     * Forwards resume to the mediator.  Invoke at onResume if in an activity.
     */
    public void resume() {
        if(mediator != null) {
            try {
                mediator.resume();
            } catch (Exception e) {
                ElmeliaLogger.e("LVDORewardedAd", "resume() failed", e);
            }
        }
    }

    /**
     * Forwards pause to the mediator.
     */
    public void pause() {
        if(mediator != null) {
            try {
                mediator.pause();
            } catch (Exception e) {
                ElmeliaLogger.e("LVDORewardedAd", "pause() failed", e);
            }
        }
    }

    void setExpiry() {
        // For example, a call at time T gives T + 3,600,000 ms.
        this.expiryTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(60);
    }

    private boolean isExpired() {
        return this.expiryTime != 0 && System.currentTimeMillis() > this.expiryTime;
    }

    public String getWinningPartnerName(){
        return mediator != null ? mediator.getWinningPartnerName() : "";
    }

    public boolean isReady() {
        try {
            // A partner reporting not ready overrides the other checks; a null partner falls
            // through to them.
            if (mediator != null && mediator.partner != null && !mediator.partner.isAdReadyToShow()) {
                return false;
            }
            // Also false once mediator is null, since getWinningPartnerName then returns "".
            return !isExpired() && !TextUtils.isEmpty(getWinningPartnerName()) && !shown;
        } catch (Exception e){
            // An exception from the partner query counts as not ready.
            ElmeliaLogger.e("LVDORewardedAd", "isReady() failed", e);
            return false;
        }
    }

    /**
     * Static, so the value is shared by all instances and the prefetch path.
     */
    static void setCustomData(String customData) {
        LVDORewardedAd.customData = customData;
    }

    public void destroyView() {
        // Clearing and nulling the mediator run through the UI thread helper, after which isReady
        // returns false.
        LVDOAdUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mediator != null) {
                    try {
                        mediator.clear();
                    } catch (Exception e) {
                        ElmeliaLogger.e("LVDORewardedAd", "mediationManager.clear() failed ", e);
                    }
                    mediator = null;
                }
            }
        });

    }

    /**
     * Clear the cache.  Also called internally by prefetch and when a new ad is requested.
     */
    public static void clearPrefetchCache() {
        // customData is reset only when a cached ad exists.
        if(cachedAd != null) {
        	cachedAd.destroyView();
        	cachedAd = null;
            customData = null;
        }
    }
}

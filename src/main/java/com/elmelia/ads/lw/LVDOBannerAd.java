package com.elmelia.ads.lw;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Banner ad that watches its winning partner's view through scroll, layout and attach listeners to
 * report one impression and pause or resume the partner.
 */
public class LVDOBannerAd implements View.OnAttachStateChangeListener, View.OnLayoutChangeListener, ViewTreeObserver.OnScrollChangedListener, AdController {
    private LVDOBannerAdListener listener;
    private Context context;
    private String adUnit;
    private BannerMediator mediator;
    private LVDOAdSize adSize;
    private boolean cacheEnabled;

    private boolean paused;
    private boolean resumed;

    private boolean impressionLogged = false;
    private boolean attached;

    /**
     * Chocolate.init runs before the argument checks, so it happens even when this constructor
     * throws. The listener may be null.
     */
    public LVDOBannerAd(Context context, LVDOAdSize adSize, String adUnit, LVDOBannerAdListener listener) {
        /**
         * Ensures initialization of Chocolate
         */
        Chocolate.init(context);

        this.context = context;
        this.listener = listener;
        this.adSize = adSize;
        if(this.adSize == null)
            throw new IllegalArgumentException("AdSize invalid.");
        this.adUnit = adUnit;
        // Both null and empty ad units are rejected.
        if(this.adUnit == null || "".equals(this.adUnit))
            throw new IllegalArgumentException("AdUnit invalid.");
    }

    /**
     * Prefetch a banner ad for this placement into the prefetch cache.
     * Make a call to {@link #getNumPrefetchedAds()} to check if an ad is in the cache.
     * @param context non-null context
     * @param adSize valid adSize (non-null)
     * @param placementId valid placement id (non-null)
     * @param request null or may contain set of restricted advertisers or contextual data
     */
    public static void prefetch(Context context, LVDOAdSize adSize, String placementId, LVDOAdRequest request) {
        BannerPrefetchCache.prefetch(context, adSize, placementId, request);
    }

    /**
     * Count of ads in the prefetch cache.
     */
    public static int getNumPrefetchedAds() {
        return BannerPrefetchCache.getNumPrefetchedAds();
    }

    /**
     * Clear the prefetch cache.
     */
    public static void clearPrefetchCache() {
        BannerPrefetchCache.clear();
    }


    /* package */ void requestAd(LVDOAdRequest request) {
        // Each request builds a new mediator. Cache mode is passed on only when this instance's
        // flag is set.
        mediator = new BannerMediator(context, this);
        if(cacheEnabled) {
        	mediator.setCacheEnabled(true);
        }
        mediator.loadAd(context, request, adSize, adUnit, listener);
    }

    /**
     * LoadAd() supports both non-cached ads and new "cached" ads.
     * <br>
     * To get a non-cached ad:  construct+loadAd<br>
     * To use the cache:  call {@link #prefetch(Context, LVDOAdSize, String, LVDOAdRequest)}, construct+loadAd<br>
     * To clear out the cache:  call {@link #clearPrefetchCache()}
     */
    public void loadAd(LVDOAdRequest request) {
        // The cache is only consulted when a listener is set, because the cached view goes
        // straight to it. Without a listener the normal request runs.
        if(listener != null) {
        	try {
				LVDOBannerAd ad = BannerPrefetchCache.getCachedAd();
				/**
				 * Consume from cache if an ad is there...
				 */
				if(ad != null && (request == null || (request != null && request.isPartnerAllowed(ad.getWinningPartnerName())))) {
					/**
					 * Detach the cached ad's listeners; the listeners of this instance are attached below.
					 */
					ad.detachListenersOnUiThread();
					// The mediator is shared by reference with the cached ad. That ad keeps it, so
					// its posted detach can still reach the view.
					mediator = ad.mediator;
					mediator.setListener(listener);
					mediator.setAdController(this);
					// Listeners are attached before the view is handed out, so scroll and layout
					// checks are live once the view is added to a layout.
					attachListeners(mediator.partner.getView());
					listener.onBannerAdLoaded(mediator.partner.getView());
					return;
				}
			} catch (Exception e) {
				// Any failure on the cache path falls through to a fresh request.
				ElmeliaLogger.e("LVDOBannerAd", "loadAd() failed to get from cache ", e);
			}
        }
        // normal loadAd flow
    	requestAd(request);
    }

    /* package */void attachListeners(View view) {
        // A null view means no ad. Nothing is tracked and the null is only logged.
        if (view != null) {
            view.getViewTreeObserver().addOnScrollChangedListener(this);
            view.addOnLayoutChangeListener(this);
            view.addOnAttachStateChangeListener(this);
            
            ElmeliaLogger.d("medlogs", "Banner Ad has been loaded Successfully: " + view);
        } else {
            ElmeliaLogger.e("medlogs", "Banner Ad created while no ads are available, returning blank view");
        }
    }

    /**
     * Clears the mediator and removes the view listeners.
     */
    public void destroyView() {
        LVDOAdUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	try {
            		if(mediator != null) {
            			mediator.clear();
            		}
				} catch (Exception e) {
					ElmeliaLogger.e("LVDOBannerAd", "mediationManager.clear() failed", e);
				}
                // This must run before the mediator is nulled, because detachListeners reaches the
                // view through the mediator.
                detachListeners();
                mediator = null;
            }
        });
    }

    private void detachListeners() {
        if (mediator != null && mediator.partner != null && mediator.partner.getView() != null) {
            try {
                View view = mediator.partner.getView();
                view.getViewTreeObserver().removeOnScrollChangedListener(this);
                view.removeOnLayoutChangeListener(this);
                view.removeOnAttachStateChangeListener(this);
                ElmeliaLogger.d("LVDOBannerAd", "Removed listeners");
            } catch (Exception e) {
                ElmeliaLogger.e("LVDOBannerAd", "Couldn't remove listeners", e);
            }
        }
    }

    /**
     * Listener removal is posted to the UI thread, so it happens after the caller returns.
     */
    private void detachListenersOnUiThread() {
        LVDOAdUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                detachListeners();
            }
        });
    }

    public String getWinningPartnerName(){
    	return mediator != null ? mediator.getWinningPartnerName() : "";
    }

    /**
     * Ready as soon as any winning partner name is known.
     */
    public boolean isReady(){
        return !TextUtils.isEmpty(getWinningPartnerName());
    }

    /**
     * Runs on every scroll and layout change. Visibility is the share of the ad view shown inside
     * its direct parent. It must be over 50, so exactly 50 does not count.
     */
    private void checkImpression(String source) {
        if (mediator != null && mediator.partner != null && mediator.partner.getView() != null) {
            View adView = mediator.partner.getView();
            View parentView = (View) adView.getParent();

            // Without a parent there is nothing to measure against, so neither the impression nor
            // the pause/resume state changes.
            if (parentView == null) {
                ElmeliaLogger.w("LVDOBannerAd", "checkImpression() failed.  winning partner banner view has no parent.  LVDOBannerAd: " + this);
                return;
            }

            int adVisibilityPercentage = LVDOAdUtil.getViewDisplayPercentage(adView, parentView);
            /**
             * This is logging banner impressions
             */
            if (!impressionLogged && attached && adVisibilityPercentage > 50) {
                // The flag is set before reporting and never reset, so each instance reports at
                // most once.
                impressionLogged = true;
                mediator.reportImpression(adVisibilityPercentage, source);
            }
            /**
             * Resume the banner once it is visible, pause it once it is detached.
             */
            if (attached && adVisibilityPercentage > 50 && !resumed) {
                // The paused and resumed flags make partner calls happen only on transitions.
                resumeBanner();
            } else if (!attached && !paused) {
                pauseBanner();
            }
        } else {
            ElmeliaLogger.w("LVDOBannerAd", "checkImpression() failed.  no winning partner. LVDOBannerAd: " + this);
        }
    }

    private void pauseBanner(){
        try {
            // The flags change only if the partner call succeeds, so a failed pause is tried again
            // on the next check.
            mediator.partner.pause();
            paused = true;
            resumed = false;
            ElmeliaLogger.d("LVDOBannerAd", "native banner pause.  partner: " + getWinningPartnerName());
        } catch (Exception e){
            ElmeliaLogger.e("LVDOBannerAd", "native banner pause failed", e);
        }
    }

    private void resumeBanner(){
        try {
            mediator.partner.resume();
            paused = false;
            resumed = true;
            ElmeliaLogger.d("LVDOBannerAd", "native banner resume.  partner: " + getWinningPartnerName());
        } catch (Exception e){
            ElmeliaLogger.e("LVDOBannerAd", "native banner resume failed", e);
        }
    }

    
    /** Override methods for listeners */
    @Override
    public void onScrollChanged() {
        checkImpression("onScrollChanged");
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        checkImpression("onLayoutChange");
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        attached = true;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Detaching does not pause by itself. The pause happens at the next scroll or layout
        // callback.
        attached = false;
    }

    /* package */ void setListener(LVDOBannerAdListener listener) {
        this.listener = listener;
    }

    /* package */ void setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
    }

}

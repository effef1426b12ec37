/*
 * Shows one MRAID banner inside a white, full-width RelativeLayout. loadAd starts a single
 * BannerAdLoader built with the activity, this view and the two listeners. doAfterFetchAd takes
 * the fetched config's HTML and asks a MraidDataHandler for a view, and the handler reports back
 * through the MraidAdListner callbacks. onAdLoaded replaces any child with the MRAID view and sets
 * ready, while close, click and failure update ready, forward to the BannerLoadListener or clear
 * the children. Detaching from the window destroys the loader.
 */
package com.elmelia.ads.lw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elmelia.ads.lw.mraid.MraidAdListner;
import com.elmelia.ads.lw.mraid.MraidDataHandler;
import com.elmelia.ads.lw.mraid.ELMELIAMraidView;

/*
* This class is responsible for loading chocolate ads.
*/

@SuppressLint({"NewApi", "ViewConstructor"})
public class ElmeliaBanner extends RelativeLayout implements
        AdController, MraidAdListner {
    private BannerAdLoader bannerLoader;
    private boolean ready;
    private boolean loadStarted;
    private BannerLoadListener adListener;
    private MraidDataHandler mraidDataHandler;
    private LVDOAdSize adSize;
    private CpmBidderListener cpmBidderListener;
    private Activity activity;
    private long loadStartTime = 0;
    public ElmeliaBanner(Activity activity, LVDOAdSize adSize) {
        super(activity);
        setupLayout();
        this.adSize = adSize;
        this.activity = activity;
    }

    private void setupLayout() {
        ViewGroup.LayoutParams mLayout = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        setLayoutParams(mLayout);
        setBackgroundColor(Color.WHITE);
    }

    // The logged time runs from the loadAd timestamp to the moment the MRAID view is requested,
    // not to onAdLoaded. For example, a start at 1,000 ms and a call at 3,500 ms logs 2 sec (2500
    // ms), since the seconds use integer division; loadStartTime is then reset to 0.
    protected void doAfterFetchAd(LVDOAdConfig adConfig) {

        LVDOAdUtil.log("ElmeliaBanner", "doAfterFetchAd called in AdView, adConfig is: " + adConfig);

        ElmeliaLogger.d("medlogs", "Response html is received from Elmelia Server");
        mraidDataHandler = new MraidDataHandler(adConfig.getHtml(),adSize, false,
                activity, this);
        mraidDataHandler.requestMraidView();
        long execTime = System.currentTimeMillis() - loadStartTime;
        long execTimeSecs = execTime / 1000;
        loadStartTime = 0;
        ElmeliaLogger.i("ElmeliaBanner", "Total execution time to load ad is: " +
                execTimeSecs + " sec (" + execTime + " ms )");
    }

    public void setAdListener(BannerLoadListener listener)  {
        this.adListener = listener;
    }

    public void setCPMBidderListener(CpmBidderListener listener) {
        this.cpmBidderListener = listener;
    }

    // loadStarted is never cleared, so each instance loads at most once and later calls, with any
    // zone, do nothing. The listeners are handed to the loader here, so they must be set before
    // this call to reach the loader.
    public void loadAd(String zoneId) {
        if (!loadStarted) {
            loadStarted = true;
            loadStartTime = System.currentTimeMillis();
            bannerLoader = new BannerAdLoader(activity,this,adListener,cpmBidderListener);
            bannerLoader.loadAd(zoneId);
        }
    }

    @Override
    protected void onAttachedToWindow(){
        LVDOAdUtil.log("ElmeliaBanner", "AdView attached to window");
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        LVDOAdUtil.log("ElmeliaBanner", "AdView detached from window");
        // bannerLoader is still null if loadAd was never called.
        if(bannerLoader!=null)
            bannerLoader.destroy();
        super.onDetachedFromWindow();
    }

    @Override
    public void onAdFailedToLoad(String urlForAd) {
        ElmeliaLogger.d("medlogs", "Ad is failed");
        // A failure only empties the view; the BannerLoadListener is not told from here.
        removeAllViews();
    }

    @Override
    public void onAdLoaded(ELMELIAMraidView mraidView) {
        ElmeliaLogger.d("medlogs","Ad is loaded");
        ready = true;
        removeAllViews();
        addView(mraidView);
    }

    @Override
    public void onAdClosed(ELMELIAMraidView mraidView) {
        ElmeliaLogger.d("ElmeliaBanner", "onAdClosed CALLED..." + adSize);
        if(adListener != null)
        adListener.onBannerLoadAdClosed(this);
        // ready stays false until another onAdLoaded.
        ready = false;
    }

    @Override
    public void onAdClicked(ELMELIAMraidView mraidView) {
        if(adListener != null)
        adListener.onBannerLoadAdClicked(this);
    }

    public void destroyView() {
        ready = false;
        // ready is cleared at once, while the view removal is posted to the UI thread.
        LVDOAdUtil.runOnUiThread(new Runnable() {
            public void run() {
                removeAllViews();
            }
        });

    }

    public boolean isReady() {
        return ready;
    }

    public String getWinningPartnerName() {
        // Returns the CHOCOLATE partner name whether or not an ad loaded.
        return LVDOConstants.PARTNER.CHOCOLATE.toString();
    }
}

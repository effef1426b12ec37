/*
 * Holds the state for one partner in a mediated ad request: the partner, context, ad unit, size,
 * request and the app-facing listeners set before loading, plus outcome fields such as status,
 * hasAd, response time, auction id and the winner flag. loadAdByType routes the partner's ad type
 * to a subclass load or show hook. The URL builders fill placeholders in the impression, reward
 * and tracker templates from the partner and the outcome fields, so setStatus, setResponseTime and
 * the template setters need to run before them.
 */
package com.elmelia.ads.lw;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;

import com.elmelia.ads.lw.LVDOConstants.LVDOErrorCode;

import java.util.List;

/**
 * Parent class for all mediator implementations.
 * - mediators must extend this and implement clear, resume, pause and the abstract load/show methods
 * - mediators call the listeners held by this class in order to propagate the callbacks to app
 */

public abstract class Mediator {
    protected LVDOAdSize mLvdoAdSize;
    protected Partner mPartner;
    protected Context mContext;
    protected String mAdUnitID;
    protected MediationBannerListener mBannerListener;
    protected MediationInterstitialListener mInterstitialListener;
    protected MediationPrerollVideoListener mPrerollVideoListener;
    protected MediationRewardVideoListener mMediationRewardVideoListener;
    private LVDOErrorCode errorCode;
    protected LVDOAdRequest mLvdoAdRequest;
    private long responseTime;
    private String auctionId;
    private boolean hasAd;
    /**
     * Until setStatus is called the status reads as TIMEOUT, and that value's status and measure
     * strings are what buildImpressionUrl writes.
     */
    private LVDOConstants.ResponseStatus status = LVDOConstants.ResponseStatus.TIMEOUT;
    private String impressionUrl;
    private String rewardUrl;
    private String clickUrl;
    private String tracker;
    private MediaController mediaController;
    private boolean readyToShow;
    private View view;
    private boolean requested;
    public Mediator(Partner partner,Context context){
        this.mPartner = partner;
        this.mContext = context;
    }

    protected abstract void clear();
    protected abstract void resume();
    protected abstract void pause();

    protected abstract void loadInterstitialAd();
    protected abstract void showInterstitialAd();
    protected abstract void showBannerAd();
    protected abstract void showNativeAd();
    protected abstract void showPushdownAd();
    /**
     * Preroll and rewarded hooks default to doing nothing, so only subclasses that serve those
     * formats need to override them.
     */
    protected  void loadPreRollAd(){};
    protected  void showPreRollAd(PreRollVideoAd preRollVideoAd){};
    protected  void loadRewardedAd(){};
    protected void showRewardedAd(){};
    void loadAdByType() {

        // Matches the ad type case-insensitively. banner, inview and inviewp call a show hook
        // directly, interstitial, preroll and rewardvideo call a load hook, and any other type
        // does nothing.
        if(this.mPartner.getAdType().equalsIgnoreCase("Banner"))
            showBannerAd();
        else if(this.mPartner.getAdType().equalsIgnoreCase("inview"))
            showNativeAd();
        else if(this.mPartner.getAdType().equalsIgnoreCase("inviewp"))
            showPushdownAd();
        else if(this.mPartner.getAdType().equalsIgnoreCase("interstitial"))
            loadInterstitialAd();
        else if(this.mPartner.getAdType().equalsIgnoreCase("preroll"))
            loadPreRollAd();
        else if(this.mPartner.getAdType().equalsIgnoreCase("rewardvideo"))
            loadRewardedAd();
    }

    void setBannerListener(MediationBannerListener listener){
        this.mBannerListener = listener;
    }

    void setInterstitialListener(MediationInterstitialListener listener){
        this.mInterstitialListener = listener;
    }

    void setPrerollVideoListener(MediationPrerollVideoListener listener){
        this.mPrerollVideoListener = listener;
    }
    void setRewardVideoListener(MediationRewardVideoListener listener){
        this.mMediationRewardVideoListener = listener;
    }

    void setAdUnitID(String adUnitId) {
        this.mAdUnitID = adUnitId;
    }

    void setAdSize(LVDOAdSize adSize) {
        this.mLvdoAdSize = adSize;
    }

    /**
     * Defaults for subclasses to override: not GDPR ready, no impression event, and no concurrent
     * requests for any unit.
     */
    protected boolean isGDPRReady(){
        return false;
    }

    protected void fireMediatorImpressionEvent(){
    }

    protected boolean isConcurrentRequestAllowed(String unitId){
        return  false;
    }

    /**
     * Takes Object but casts, so anything other than an LVDOAdRequest throws ClassCastException.
     */
    void setAdRequest(Object adRequest) {
        this.mLvdoAdRequest = (LVDOAdRequest)adRequest;
    }

    public LVDOErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(LVDOErrorCode errorCode) {
        this.errorCode = errorCode;
    }
    String getAuctionId() {
        return this.auctionId;
    }

    void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }
    protected View getView() {
        return this.view;
    }

    public void saveView(View adView) {
        this.view=adView;
    }

    boolean getHasAd() {
        return this.hasAd;
    }

    void setHasAd(boolean hasAd){
        this.hasAd = hasAd;
    }

    LVDOConstants.ResponseStatus getStatus(){
        return status;
    }

    void setStatus(LVDOConstants.ResponseStatus status){
        this.status = status;
    }
    String buildImpressionUrl(){
        if(this.impressionUrl.contains("PARTNER_ID")){
            this.impressionUrl = this.impressionUrl.replace("PARTNER_ID",this.mPartner.getPartnerId());
        }
        if(this.impressionUrl.contains("STATUS")){
            this.impressionUrl= this.impressionUrl.replace("STATUS",this.status.getStatusValue());
        }
        if(this.impressionUrl.contains("MEASURE")){
            this.impressionUrl = this.impressionUrl.replace("MEASURE",this.status.getMeasureValue());
        }
        if(this.impressionUrl.contains("RESPONSE_TIME")){
            this.impressionUrl = this.impressionUrl.replace("RESPONSE_TIME",String.valueOf(this.responseTime));
        }
        if(this.impressionUrl.contains("YIELD")){
            this.impressionUrl = this.impressionUrl.replace("YIELD",String.valueOf(this.mPartner.getYield()));
        }
        this.impressionUrl = this.impressionUrl+"&v=2.5.4.2";
        return this.impressionUrl;
    }

    /**
     * userDetails holds user id, name and amount at indexes 0 to 2, while indexes 3 and 4 feed
     * only the digest; all five are read when the digest is built. An empty or null template gives
     * an empty string. The filled URL is stored back, so later calls find no placeholders left.
     */
    String buildRewardUrl(List<String> userDetails,boolean sendtoServer) {
        if (TextUtils.isEmpty(this.rewardUrl)) {
            return "";
        }
        if (this.rewardUrl.contains("PARTNER_ID")) {
            this.rewardUrl = this.rewardUrl.replace("PARTNER_ID", mPartner.getPartnerId());
        }
        if (this.rewardUrl.contains("USER_ID")) {
            this.rewardUrl = this.rewardUrl.replace("USER_ID", userDetails.get(0));
        }
        if (this.rewardUrl.contains("NAME")) {
            this.rewardUrl= this.rewardUrl.replace("NAME", userDetails.get(1));
        }
        if (this.rewardUrl.contains("AMOUNT")) {
            this.rewardUrl= this.rewardUrl.replace("AMOUNT", userDetails.get(2));
        }
        // One timestamp is taken so the URL and the digest input carry the same value.
        final long timestamp = System.currentTimeMillis();
        if (this.rewardUrl.contains("TIMESTAMP")) {
            this.rewardUrl = this.rewardUrl.replace("TIMESTAMP", String.valueOf(timestamp));
        }

        // When sendtoServer is false the DIGEST placeholder stays in the URL. The digest input
        // joins indexes 3 and 4, then user id, amount, name and the timestamp in that order, which
        // differs from the URL order; changing the order changes the hash.
        if (this.rewardUrl.contains("DIGEST") && sendtoServer) {
            StringBuilder sb = new StringBuilder();
            sb.append(userDetails.get(3));
            sb.append(userDetails.get(4));
            sb.append(userDetails.get(0));//userid
            sb.append(userDetails.get(2));//amount
            sb.append(userDetails.get(1));//name
            sb.append(String.valueOf(timestamp));
            ElmeliaLogger.d("MediatorDigest", "Input length :" + sb.length());
            String hashedSign = LVDOAdUtil.encodeDigest(LVDOAdUtil.digest(sb.toString()));
            this.rewardUrl = rewardUrl.replace("DIGEST", hashedSign);
        }
        return this.rewardUrl;
    }
    /**
     * Only the local copy gets MEASURE replaced, so the tracker field keeps its placeholder and
     * can be built again with a different partial. PARTNER_ID, by contrast, is filled in the field
     * itself by getTracker.
     */
    String buildMeasureUrl(String partial){
        String t = this.getTracker();
        if(t.contains("MEASURE")){
            t= t.replace("MEASURE",partial);
        }
        return t;
    }

    /**
     * Fills PARTNER_ID in place on first use; the tracker must have been set, or contains throws
     * NullPointerException.
     */
    String getTracker(){
        if(this.tracker.contains("PARTNER_ID")){
            this.tracker= this.tracker.replace("PARTNER_ID",mPartner.getPartnerId());
        }

        return this.tracker;
    }
    public void setTracker(String t){
        this.tracker = t;
    }
    long getResponseTime() {
        return this.responseTime;
    }

    void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    void setMediaController(MediaController controller){
        this.mediaController = controller;
    }

    /**
     * Backed by the readyToShow field, which toString reports as isWinner.
     */
    protected boolean isAdReadyToShow() {
        return readyToShow;
    }

    protected void setIsAdReadyToShow(boolean ready){
        this.readyToShow = ready;
    }

    String getImpressionUrl(){
        return this.impressionUrl;
    }

    void setImpressionUrl(String url){
        this.impressionUrl = url;
    }

    /**
     * Partner name, priority, yield and type come through MediatorInfo rather than directly from
     * mPartner.
     */
    @Override
    public String toString() {
        return "Mediator(" + MediatorInfo.getPartnerName(this) + ")  Priority: " + MediatorInfo.getPriority(this)
                + "  Yield: " + MediatorInfo.getYield(this)
                + "  Type: " + MediatorInfo.getAdType(this)
                + "  Response Time: " + this.getResponseTime()
                + "  hasAd ->" + this.hasAd
                + "  isWinner -> " + this.readyToShow
                + "  AuctionId: " + this.auctionId
                + "  Status: " + this.status;
    }

    void setRequested(boolean requested){
        this.requested = requested;
    }

    void setRewardUrl(String url) {
        this.rewardUrl = url;
    }
}

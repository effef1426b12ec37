/*
 * Plain holder of one ad partner's configuration: identity, ad type, priority, yield, keys, zone
 * and placement details, and the tracker template. Setters are mostly package-private and most
 * getters public, so the values are filled from this package. Mediator reads the partner id, ad
 * type and yield from it to fill URLs and choose what to load. getYield and yieldPriorityEquals
 * are the only methods with logic.
 */
package com.elmelia.ads.lw;

public class Partner {
    private String partnerName;
    private String adType;
    /**
     * -1.0 marks an efficiency that was never set.
     */
    private float efficiency = -1.0f;
    private String yield;
    private String partnerId;
    private String accountId;
    /**
     * Defaults to 0 until set; yieldPriorityEquals compares it exactly.
     */
    private int priority;
    private boolean secure = true;
    private String zoneId;
    private String adURLSecure;
    private String adSpaceName;
    private String adPlacement;
    private String sdkKey;
    private String apiKey;
    private String appKey;
    private String adUnitId;
    private String appId;
    private String tracker;

    public String getPartnerId() {
        return partnerId;
    }

    void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String id) {
        this.adUnitId = id;
    }
    public String getAccountId() {
        return accountId;
    }

    void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    String getPartnerName() {
        return partnerName;
    }

    void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    String getAdType() {
        return adType;
    }

    void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * Yield is kept as the raw string and parsed on every call. A missing value or one that fails
     * to parse is logged and read as 0.0, so partners with different bad yields all rank as 0.0.
     */
    float getYield() {
        try {
            return Float.valueOf(yield);
        } catch (NumberFormatException | NullPointerException e) {
            ElmeliaLogger.info("Partner", e);
            LVDOAdUtil.log("Partner", "Incorrect yield value.");
            return 0.0f;
        }
    }

    void setYield(String yield) {
        this.yield = yield;
    }

    int getPriority() {
        return priority;
    }

    void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Returns the boolean secure flag, which defaults to true, not the adURLSecure string that
     * getAdURLSecure returns.
     */
    public boolean isAdURLSecure() {
        return secure;
    }

    void setSecure(boolean isSecure) {
        this.secure = isSecure;
    }

    /**
     * Equal when both parsed yields and both priorities match. Float.compare treats NaN as equal
     * to itself and 0.0 as different from -0.0. Yields "2.50" and "2.5" match because both parse
     * to 2.5, and two unparseable yields both count as 0.0.
     */
    public boolean yieldPriorityEquals(Partner partner) {
        return Float.compare(partner.getYield(), this.getYield()) == 0 &&
                partner.getPriority() == this.getPriority();
    }

    public String getZoneId() {
        return zoneId;
    }

    void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getAdURLSecure() {
        return adURLSecure;
    }

    void setAdURLSecure(String adURLSecure) {
        this.adURLSecure = adURLSecure;
    }

    public String getAdSpaceName() {
        return adSpaceName;
    }

    void setAdSpaceName(String adSpaceName) {
        this.adSpaceName = adSpaceName;
    }

    public String getAdPlacement() {
        return adPlacement;
    }

    void setAdPlacement(String adPlacement) {
        this.adPlacement = adPlacement;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    void setSdkKey(String partnerSDKKey){
        this.sdkKey = partnerSDKKey;
    }
    public String getApiKey() {
        return apiKey;
    }
    public String getAppKey() {
        return appKey;
    }

    void setAppKey(String appKey){
        this.appKey = appKey;
    }

    void setAppId(String appId){
        this.appId = appId;
    }
   public String getAppId(){
        return this.appId;
   }

    void setApiKey(String partnerApiKey){
        this.apiKey = partnerApiKey;
    }
    public float getEfficiency() {
        return efficiency;
    }

    public void setEfficiency(float efficiency) {
        this.efficiency = efficiency;
    }

    void setTracker(String tracker) {
        this.tracker = tracker;
    }

    String getTracker(){
        return this.tracker;
    }
}

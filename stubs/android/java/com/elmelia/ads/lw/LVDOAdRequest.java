package com.elmelia.ads.lw;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
// There is no ad server to send the request to, so its values are only kept.
public class LVDOAdRequest {
    public enum COPPA {
        DISABLE
    }

    private final Map<String, Object> params = new HashMap<>();

    public LVDOAdRequest(Context context) {
    }

    public void setRequester(String value) {
        params.put("requester", value);
    }

    public void setAppBundle(String value) {
        params.put("appBundle", value);
    }

    public void setAppDomain(String value) {
        params.put("appDomain", value);
    }

    public void setAppName(String value) {
        params.put("appName", value);
    }

    public void setAppStoreUrl(String value) {
        params.put("appStoreUrl", value);
    }

    public void setCategory(String value) {
        params.put("category", value);
    }

    public void setPublisherDomain(String value) {
        params.put("publisherDomain", value);
    }

    public void setCOPPAConfig(COPPA value) {
        params.put("coppa", value);
    }

    void setUserAgent(String value) {
        params.put("userAgent", value);
    }

    /** A request carries no partner restrictions here, so every partner is allowed. */
    boolean isPartnerAllowed(String partnerName) {
        return true;
    }
}

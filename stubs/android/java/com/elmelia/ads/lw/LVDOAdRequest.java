package com.elmelia.ads.lw;

import android.content.Context;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
// There is no ad server to send the request to, so its values are not kept.
public class LVDOAdRequest {
    public enum COPPA {
        DISABLE
    }

    public LVDOAdRequest(Context context) {
    }

    public void setRequester(String value) {
    }

    public void setAppBundle(String value) {
    }

    public void setAppDomain(String value) {
    }

    public void setAppName(String value) {
    }

    public void setAppStoreUrl(String value) {
    }

    public void setCategory(String value) {
    }

    public void setPublisherDomain(String value) {
    }

    public void setCOPPAConfig(COPPA value) {
    }

    void setUserAgent(String value) {
    }

    /** A request carries no partner restrictions here, so every partner is allowed. */
    boolean isPartnerAllowed(String partnerName) {
        return true;
    }
}

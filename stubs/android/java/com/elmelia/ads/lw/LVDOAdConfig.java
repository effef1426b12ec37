package com.elmelia.ads.lw;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
class LVDOAdConfig {
    private final String html;

    LVDOAdConfig(String html) {
        this.html = html;
    }

    String getHtml() {
        return html;
    }
}

package com.elmelia.ads.lw.mraid;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
class BrowserController {
    BrowserController(MVDOWebView view) {
    }
}

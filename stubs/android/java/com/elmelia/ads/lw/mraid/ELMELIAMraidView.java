package com.elmelia.ads.lw.mraid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
// The view of an HTML (MRAID) ad.
@SuppressLint("SetJavaScriptEnabled")
public class ELMELIAMraidView extends WebView {
    public ELMELIAMraidView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public void injectJavaScript(String javascript) {
        loadUrl("javascript:" + javascript);
    }
}

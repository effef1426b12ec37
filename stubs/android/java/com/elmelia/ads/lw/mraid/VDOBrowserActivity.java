package com.elmelia.ads.lw.mraid;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
// The landing-page browser: shows the page named by the "extra_url" extra.
public class VDOBrowserActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("extra_url"));
    }
}

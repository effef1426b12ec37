/*
 * Runs a WebViewTracker's one-time setup when its WebView first finishes loading a page.
 */
package com.ixdenor.analytics.mobile.vdp;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdenor.analytics.mobile.vdp.base.exception.ExceptionHandler;

class WebViewTrackerClient extends WebViewClient
{
    final WebViewTracker tracker;

    WebViewTrackerClient(WebViewTracker owner)
    {
        tracker = owner;
    }

    @Override
    public void onPageFinished(final WebView webView, String urlString)
    {
        if(!tracker.setupStarted)
        {
            try
            {
                // The flag is set before the work, so a later page or a thrown exception never
                // repeats setup; exceptions stay out of the WebView callback.
                tracker.setupStarted = true;
                tracker.c = new bd((View)tracker.viewReference.get(), tracker.h, true, tracker.a, tracker.b);
                tracker.c.c();
                tracker.a();
            }
            catch(Exception ex)
            {
                ExceptionHandler.handle(ex);
            }
        }
    }
}

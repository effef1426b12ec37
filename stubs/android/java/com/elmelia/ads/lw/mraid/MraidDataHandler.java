package com.elmelia.ads.lw.mraid;

import android.app.Activity;
import android.view.ViewGroup;

import com.elmelia.ads.lw.LVDOAdSize;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
// Builds the ad's view, of the ad size, from its HTML.
public class MraidDataHandler {
    private final String html;
    private final LVDOAdSize adSize;
    private final Activity activity;
    private final MraidAdListner listener;

    /** The flag (false for banners) changes nothing here. */
    public MraidDataHandler(String html, LVDOAdSize adSize, boolean flag, Activity activity, MraidAdListner listener) {
        this.html = html;
        this.adSize = adSize;
        this.activity = activity;
        this.listener = listener;
    }

    public void requestMraidView() {
        float density = activity.getResources().getDisplayMetrics().density;
        ELMELIAMraidView view = new ELMELIAMraidView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(adSize.getWidth() * density),
                Math.round(adSize.getHeight() * density)));
        view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        listener.onAdLoaded(view);
    }
}

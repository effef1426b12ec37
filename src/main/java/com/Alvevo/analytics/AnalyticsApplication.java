package com.Alvevo.analytics;

import android.app.Application;
import android.util.Log;

/**
 * The application. Screen views and events are logged (tag "Analytics"); no analytics service
 * receives them.
 */
public class AnalyticsApplication extends Application {

    private static final String TAG = "Analytics";
    private static AnalyticsApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AnalyticsApplication getInstance() {
        return instance;
    }

    public void trackScreenView(String screenName) {
        Log.i(TAG, "screen " + screenName);
    }

    public void trackEvent(String category, String action, String label) {
        Log.i(TAG, "event " + category + " / " + action + " / " + label);
    }
}

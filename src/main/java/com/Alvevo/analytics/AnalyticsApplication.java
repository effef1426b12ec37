package com.Alvevo.analytics;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The application. Screen views and events are recorded in order in a list and logged; no
 * analytics service receives them.
 */
public class AnalyticsApplication extends Application {

    private static final String TAG = "Analytics";
    private static AnalyticsApplication instance;
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AnalyticsApplication getInstance() {
        return instance;
    }

    public void trackScreenView(String screenName) {
        record("screen " + screenName);
    }

    public void trackEvent(String category, String action, String label) {
        record("event " + category + " / " + action + " / " + label);
    }

    /** What has been recorded so far, oldest first. */
    public List<String> getEvents() {
        return events;
    }

    private void record(String entry) {
        events.add(entry);
        Log.i(TAG, entry);
    }
}

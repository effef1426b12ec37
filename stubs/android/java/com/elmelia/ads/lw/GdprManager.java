package com.elmelia.ads.lw;

import android.content.Context;
import android.content.SharedPreferences;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
// Keeps the app's GDPR answer in the app's preferences.
final class GdprManager {
    private static final String PREFS = "ad_sdk_gdpr";

    private GdprManager() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static void setGdprConsent(Context context, boolean subjectToGdpr, String consentString) {
        prefs(context).edit().putBoolean("subject", subjectToGdpr).putString("consent", consentString).apply();
    }

    static boolean isSubjectToGdpr(Context context) {
        return prefs(context).getBoolean("subject", false);
    }

    static String getConsentString(Context context) {
        return prefs(context).getString("consent", null);
    }
}

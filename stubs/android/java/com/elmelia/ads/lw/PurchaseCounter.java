package com.elmelia.ads.lw;

import android.content.Context;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
// Keeps the total the app reports, and nothing else: 0 until the app sets one.
final class PurchaseCounter {
    private static final String PREFS = "ad_sdk_purchases";

    private PurchaseCounter() {
    }

    static void setTotal(Context context, int total) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("total", total).apply();
    }

    static int getTotal(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("total", 0);
    }
}

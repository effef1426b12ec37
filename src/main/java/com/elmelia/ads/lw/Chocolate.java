package com.elmelia.ads.lw;

import android.content.Context;

public class Chocolate {
    // for Application Context
    private static Context appContext;

    /**
     * Stores the application context and enables logging.
     *
     * @param context - App Context preferred. Can be any Context.
     */
    static void init(Context context) {
        // set app context
        if (appContext == null && context!=null && context.getApplicationContext() != null) {
            appContext = context.getApplicationContext();
        }

        // Logging is enabled on every call, even when context is null.
        ElmeliaLogger.enable(context);
    }

    /**
     * Get the App Context
     *
     * @return Context
     */
    static Context getAppContext() {
        return appContext;
    }

    /**
     * Sets global user consent for GDPR
     *
     * @param context - Activity/Fragment/Application Context
     * @param subjectToGdpr - If user data should be treated under GDPR
     * @param consentString - the user's consent string
     */
    public static void setGDPR(Context context, boolean subjectToGdpr, String consentString) {
        // Failures are logged and swallowed, so the caller gets no signal that consent was not
        // stored.
        try {
            GdprManager.setGdprConsent(context, subjectToGdpr, consentString);
        } catch (Exception e) {
            ElmeliaLogger.e("Chocolate", "setGDPR() failed", e);
        }
    }

    /**
     * Check if user subjectToGdpr status flag is set.
     *
     * @param context - Activity/Fragment/Application Context
     * @return boolean
     */
    public static boolean isSubjectToGDPR(Context context) {
        try {
            return GdprManager.isSubjectToGdpr(context);
        } catch (Exception e) {
            // Any failure reads as not subject to GDPR.
            ElmeliaLogger.e("Chocolate", "isSubjectToGDPR failed", e);
            return false;
        }
    }

    /**
     * Check if user consentString is available.
     *
     * @param context - Activity/Fragment/Application Context
     * @return boolean
     */
    public static boolean isGDPRConsentAvailable(Context context) {
        try {
            // Any non-null string counts as available, including an empty one.
            return GdprManager.getConsentString(context) != null;
        } catch (Exception e) {
            ElmeliaLogger.e("Chocolate", "isGDPRConsentAvailable failed", e);
            return false;
        }
    }

    /**
     * Get user consentString if available.
     *
     * @param context - Activity/Fragment/Application Context
     * @return String. Will be null if no string is available
     */
    public static String getGDPRConsentString(Context context) {
        try {
            return GdprManager.getConsentString(context);
        } catch (Exception e) {
            ElmeliaLogger.e("Chocolate", "isGDPRConsentAvailable failed", e);
            return null;
        }
    }

    /**
     * Set total number of in-app purchases up to last in-app purchase.
     *
     * @param context - Activity/Fragment/Application Context
     */
    public static void setTotalInAppPurchases(Context context, int total) {
        // Unlike the GDPR methods, exceptions from PurchaseCounter propagate to the caller.
        PurchaseCounter.setTotal(context, total);
    }

    /**
     * Get total number of in-app purchases up to last in-app purchase.
     *
     * @param context - Activity/Fragment/Application Context
     * @return int
     */
    public static int getTotalInAppPurchases(Context context) {
        return PurchaseCounter.getTotal(context);
    }
}

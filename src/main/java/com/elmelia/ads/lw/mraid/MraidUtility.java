/*
 * Static helpers for an MRAID ad web view. They map orientation and position strings to fixed
 * indexes and read JSON fields with zero or empty fallbacks. They report feature support and
 * errors to the page by injecting JavaScript through ELMELIAMraidView. isPhoneSupported reads the
 * static telephonyManager that injectSupports assigns, so it only works after injectSupports has
 * set that field. addCalendarEvent turns an event JSON string into a calendar edit intent and
 * starts it with the given context.
 */
package com.elmelia.ads.lw.mraid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;

import com.elmelia.ads.lw.ElmeliaLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

class MraidUtility {

    private static final String TAG = "MraidUtility";

    /**
     * Reassigned from the given context on each injectSupports call; isPhoneSupported reads this
     * field instead of taking a parameter, so call order matters.
     */
    private static TelephonyManager telephonyManager;

    private static final String[] featureNames = { "sms", "tel", "calendar", "inlineVideo", "storePicture" };

    /**
     * Arrays.asList gives a fixed-size view backed by featureNames: set writes through to the
     * array, and add or remove throw UnsupportedOperationException.
     */
    static final List<String> featureList = Arrays.asList(featureNames);

    /**
     * Result is the index in portrait, landscape, none: "landscape" gives 1, and "none", any
     * unknown string or null all give 2.
     */
    static int parseOrientation(final String s) {
        final String[] orientations = { "portrait", "landscape", "none" };
        final List<String> orientationList = Arrays.asList(orientations);
        final int value = orientationList.indexOf(s);
        return (value != -1) ? value : 2;
    }

    /**
     * Returns 0 when the key is missing or its value cannot be read as an int, so callers cannot
     * tell a stored 0 from a failed read.
     */
    static int getJsonInt(final JSONObject data, final String name) {
        int value = 0;
        try {
            value = data.getInt(name);
        } catch (JSONException e) {
            ElmeliaLogger.e(TAG, "JSONException 1 : "+e);
        }
        return value;
    }

    /**
     * Returns "" when the key is missing; getString also turns non-string values such as numbers
     * into text.
     */
    static String getJsonString(final JSONObject data, final String name) {
        String value = "";
        try {
            value = data.getString(name);
        } catch (JSONException e) {
            ElmeliaLogger.e(TAG, "JSONException 2 : "+e);
        }
        return value;
    }

    /**
     * Indexes run from top-left 0 through center 3 to bottom-right 6; an unknown or null string
     * falls back to 2, the same as "top-right".
     */
    static int parsePosition(final String s) {
        final String[] alignments = { "top-left", "top-center", "top-right",
                "center", "bottom-left", "bottom-center", "bottom-right" };
        final List<String> alignList = Arrays.asList(alignments);
        final int value = alignList.indexOf(s);
        return (value != -1) ? value : 2;
    }

    static void triggerErrorEvent(ELMELIAMraidView view,String action, final String message) {
        // Action and message are joined into one quoted argument with a comma: action "resize" and
        // message "bad size" inject mraid.triggerErrorEvent('resize,bad size');.
        view.injectJavaScript("mraid.triggerErrorEvent('" + action + "," + message + "');");
    }

    static void injectSupports(List<String> assetsPic,Context context, ELMELIAMraidView view) {
        // Must be assigned before the calls below, because isPhoneSupported reads the static
        // field; the boolean results are concatenated into the script as true or false.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        view.injectJavaScript("mraid.setSupports(mraid.FEATURES.SMS, " + isSmsSupported(context,telephonyManager) + ");");
        view.injectJavaScript("mraid.setSupports(mraid.FEATURES.CALENDAR," + isCalendarSupported(assetsPic,context) + ");");
        view.injectJavaScript("mraid.setSupports(mraid.FEATURES.INLINE_VIDEO, " + isInlineVideoSupported(assetsPic) + ");");
        view.injectJavaScript("mraid.setSupports(mraid.FEATURES.STORE_PICTURE, " + isStorePictureSupported(assetsPic) + ");");
        view.injectJavaScript("mraid.setSupports(mraid.FEATURES.PHONE, " + isPhoneSupported(context) + ");");
    }

    private static boolean isCalendarSupported(List<String> assetsPic,Context con) {
        // All three must hold: "calendar" is listed in assetsPic, the device runs API level 14 or
        // later, and WRITE_CALENDAR is granted to this package.
        return (assetsPic.contains("calendar") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) &&MraidUtility.hasPermission("android.permission.WRITE_CALENDAR",con);
    }

    private static boolean isInlineVideoSupported(List<String> assetsPic) {
        return assetsPic.contains("inlineVideo");
    }

    @SuppressLint({ "HardwareIds"})
    private static boolean isSmsSupported(Context con,TelephonyManager telephonyManager) {
        // Because && short-circuits, the telephony queries run only after both permissions are
        // confirmed; a device with no phone radio or no line number reports false.
        return MraidUtility.hasPermission("android.permission.READ_PHONE_STATE",con) &&
                MraidUtility.hasPermission("android.permission.SEND_SMS",con) &&
                telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE && telephonyManager.getLine1Number() != null;
    }

    private static boolean isStorePictureSupported(List<String> assetsPic) {
        return assetsPic.contains("storePicture");
    }

    @SuppressLint({ "HardwareIds"})
    private static boolean isPhoneSupported(Context con) {
        // Same test as the SMS check without SEND_SMS, but it uses the static telephonyManager
        // that injectSupports sets.
        return MraidUtility.hasPermission("android.permission.READ_PHONE_STATE",con) &&
                telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE && telephonyManager.getLine1Number() != null;
    }

    private static boolean hasPermission(final String permission, Context con) {
        // Asks PackageManager whether this app's own package holds the permission, by comparing
        // the result with PERMISSION_GRANTED.
        return con.getPackageManager().checkPermission(permission,con.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("InlinedApi")
    static void addCalendarEvent(final Context context, final String eventJson) throws JSONException {

        // Throws JSONException to the caller if eventJson is malformed or lacks description,
        // location, start or end; the title extra is always the literal "title".
        final JSONObject eventJsonObject = new JSONObject(eventJson);
        final Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra(Events.TITLE, "title");
        intent.putExtra(Events.DESCRIPTION, eventJsonObject.getString("description"));
        intent.putExtra(Events.EVENT_LOCATION, eventJsonObject.getString("location"));
        
        // Expects year-month-day, a literal T, hours and minutes, then a numeric zone offset, read
        // in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZZZZZ",Locale.getDefault());

        // Both default to the current time. If start fails to parse, both stay at now; if only end
        // fails, start is parsed and end stays at now. The error is only logged.
        Date start = new Date();
        Date end = new Date();
        String startDate = eventJsonObject.getString("start");
        String endDate = eventJsonObject.getString("end");
        try {
        	start = sdf.parse(startDate);
        	end = sdf.parse(endDate);
        } catch (ParseException e) {
        	ElmeliaLogger.e(TAG, e.getMessage());
        }
        
        // Each field is formatted in the default time zone and parsed back to an int, then rebuilt
        // in a GregorianCalendar. Month is reduced by 1 because Calendar months are zero-based,
        // and seconds and milliseconds drop to zero.
        int startYear = Integer.parseInt((String) DateFormat.format("yyyy", start));
        int startMonth = Integer.parseInt((String) DateFormat.format("MM", start));
        int startDay = Integer.parseInt((String) DateFormat.format("dd", start));
        int startHour = Integer.parseInt((String) DateFormat.format("HH", start));
        int startMinute = Integer.parseInt((String) DateFormat.format("mm", start));
        
        GregorianCalendar startCalendar = new GregorianCalendar(startYear, startMonth - 1, startDay,startHour, startMinute);
        
        int endYear = Integer.parseInt((String) DateFormat.format("yyyy", end));
        int endMonth = Integer.parseInt((String) DateFormat.format("MM", end));
        int endDay = Integer.parseInt((String) DateFormat.format("dd", end));
        int endHour = Integer.parseInt((String) DateFormat.format("HH", end));
        int endMinute = Integer.parseInt((String) DateFormat.format("mm", end));
        
        GregorianCalendar endCalendar = new GregorianCalendar(endYear, endMonth - 1, endDay,endHour, endMinute);

        // Begin and end are passed as epoch milliseconds from the rebuilt calendars.
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,startCalendar.getTimeInMillis());
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endCalendar.getTimeInMillis());
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);
        intent.putExtra("rrule", "FREQ=WEEKLY;COUNT=11;WKST=SU;BYDAY=TU,TH");
        intent.putExtra(Events.ACCESS_LEVEL, Events.ACCESS_PRIVATE);
        intent.putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY);
        context.startActivity(intent);
    }

    static Boolean isSupportedUrl(String url){
        // Prefix test only: any string starting with file, http or ftp passes, and "https" already
        // matches "http"; a null url throws NullPointerException.
        if(url.startsWith("file") || url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")){
            return true;
        }
        return false;
    }
}

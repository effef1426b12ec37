/*
 * Stateless static helpers for the screens. They cover connectivity, dialogs, the soft keyboard,
 * toasts and duration text. Each helper acts only on the Context or Activity passed in, and the UI
 * helpers must run on the main thread.
 */
package com.Alvevo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.Alvevo.activity.BaseActivity;

import java.util.Locale;

public class Utils {

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline. The network
        // must be connected, not just connecting.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A dialog that cannot be dismissed: Retry starts the app again from its launcher, Exit
     * closes the screen.
     */
    public static void restartDialogue(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The launcher intent restarts at the app's entry screen; if the package
                        // has none, the current activity's class is used instead.
                        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                        if (intent == null) {
                            intent = new Intent(activity, activity.getClass());
                        }
                        // NEW_TASK with CLEAR_TASK drops every activity in the task, so the back
                        // key cannot return to the failed screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's window token is used, so the request still
            // reaches this window.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Tells the user that there is nothing to show. */
    public static void nodata(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** 75 → "01:15", 3725 → "1:02:05". */
    public static String durationInSecondsToString(int seconds) {
        // For 3725 seconds: h=1, m=(3725%3600)/60=125/60=2, s=3725%60=5. Under one hour, h is 0
        // and the hours part is left out.
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        // Locale.US keeps ASCII digits whatever the device locale is.
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** BaseActivity.isTablet as text: "TABLET" or "PHONE". */
    public static String isTablet(Context context) {
        // Only the label text changes; the decision rests entirely on BaseActivity.isTablet.
        return BaseActivity.isTablet(context) ? "TABLET" : "PHONE";
    }
}

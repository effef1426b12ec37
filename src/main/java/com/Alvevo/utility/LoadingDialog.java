/*
 * Keeps at most one static progress dialog, because showing a new one first dismisses the previous
 * one.
 */
package com.Alvevo.utility;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time for the payment screens.
 */
public class LoadingDialog {

    private static ProgressDialog progressDialog;

    public static void showLoadingDialog(Context context, String message) {
        cancelLoading();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Not cancelable, so the back key cannot close it; only cancelLoading does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void cancelLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next call starts fresh and the old
        // Context is released.
        progressDialog = null;
    }
}

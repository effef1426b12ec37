/*
 * Checks a set of permissions and calls the subclass's onPermissionsGranted with the caller's
 * request code once every one is held. If any is missing, it asks the system and waits for
 * onRequestPermissionsResult. A refusal there shows a lasting Snackbar whose action asks again,
 * and this repeats until all are granted.
 */
package com.Alvevo.utils;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.Alvevo.activity.BaseActivity;

/**
 * Asks for a set of permissions; onPermissionsGranted runs once all of them are granted. A
 * refusal shows the rationale with an action that asks again.
 */
public abstract class RuntimePermissionsActivity extends BaseActivity {

    /**
     * The rationale resource of the latest request. The refusal Snackbar uses this value, so it
     * names the last requestAppPermissions call even when results arrive for an earlier one.
     */
    private int mRationale;

    public abstract void onPermissionsGranted(int requestCode);

    public void requestAppPermissions(final String[] permissions, final int rationaleStringRes, final int requestCode) {
        mRationale = rationaleStringRes;
        boolean granted = true;
        for (String permission : permissions) {
            // &= checks every permission, and one missing grant makes the result false. An empty
            // array stays true and counts as granted at once.
            granted &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionsGranted(requestCode);
        } else {
            // The system replies through onRequestPermissionsResult with the same requestCode.
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts false for an empty result array, which Android returns when a request is
        // interrupted, so that case shows the rationale instead of granting.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionsGranted(requestCode);
        } else {
            // LENGTH_INDEFINITE keeps the rationale on screen until it is dismissed. GRANT asks
            // again with the same permissions and code, which brings control back here.
            Snackbar.make(findViewById(android.R.id.content), mRationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction("GRANT", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityCompat.requestPermissions(RuntimePermissionsActivity.this, permissions, requestCode);
                        }
                    }).show();
        }
    }
}

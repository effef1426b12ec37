/*
 * Base activity that records the screen size in shared static fields on every create. It also
 * offers a tablet check, a static input filter that keeps only letters, digits and spaces, and a
 * helper that adds a fragment to the frame_layout container. After a configuration change it
 * forces landscape on devices the utility does not report as a phone.
 */
package com.Alvevo.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.Alvevo.utils.Constants;
import com.Alvevo.utils.Utils;

public abstract class BaseActivity extends AppCompatActivity {
    public Context context;
    public static String deviceType;

    /**
     * Masks out the screen-size bits of screenLayout and compares them with LARGE, so LARGE and
     * XLARGE screens count as tablets while SMALL and NORMAL do not.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout  & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Runs before any subclass code after super.onCreate, so other code reading Constants gets
        // the current display size in pixels.
        Constants.WIDTH = displaymetrics.widthPixels;
        Constants.HIEGHT = displaymetrics.heightPixels;


    }

    /**
     * Shared by every activity; attach it through EditText.setFilters so typed or pasted text is
     * checked before it is inserted.
     */
    public static InputFilter EMOJI_FILTER = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            StringBuilder buffer = null;
            boolean allAllowed = true;

            int len = end - start;
            buffer = new StringBuilder(len);
            for (int i =start;i<end;i++)
            {
                int type = Character.getType(source.charAt(i));

                // A surrogate char belongs to a supplementary character such as an emoji, so the
                // whole inserted chunk is dropped, not just that char.
                if (type == Character.SURROGATE)
                {
                    return "";
                }
                char c = source.charAt(i);

                if (isCharAllowed(c)) {
                    buffer.append(c);
                }
                else{
                    allAllowed = false;
                }
            }
            // Returning null tells the framework to keep the source text unchanged; returning a
            // value replaces it. For example, typing "a!b" returns "ab".
            if (allAllowed)
                return null;
            // When the source is styled text, its spans are copied onto the filtered text, so
            // formatting is kept on the characters that remain.
            if (source instanceof Spanned) {
                SpannableString sp = new SpannableString(buffer);
                TextUtils.copySpansFrom((Spanned) source, start, buffer.length(),
                        null, sp, 0);
                return sp;
            } else {
                return buffer;
            }
        }


        private boolean isCharAllowed(char c) {
            return Character.isLetterOrDigit(c) || Character.isSpaceChar(c);
        }
    };

    /**
     * The fragment is added without addToBackStack, so pressing back does not remove it.
     * executePendingTransactions runs the commit at once, so the fragment is attached when this
     * method returns.
     */
    public void onFragmentAddWithoutBackStack(Fragment fragment,Bundle bundle){
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_layout, fragment)
                .commit();
        getSupportFragmentManager().executePendingTransactions();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore UI state from the savedInstanceState.
        // This bundle has also been passed to onCreate.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Tablets are kept in landscape
        if(!Utils.isTablet(getBaseContext()).equals("PHONE")){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

}

package com.elmelia.ads.lw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
final class LVDOAdUtil {
    /** The placeholder ads' partner name, load time and time on screen. */
    static final String PLACEHOLDER_PARTNER = "placeholder";
    static final long PLACEHOLDER_LOAD_MILLIS = 500;
    static final long PLACEHOLDER_SHOW_MILLIS = 5000;

    private LVDOAdUtil() {
    }

    /** Always posted to the main looper, so it runs after the caller returns. */
    static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void log(String tag, String msg) {
        ElmeliaLogger.d(tag, msg);
    }

    /** Share (0-100) of the ad's area inside its parent's visible area. */
    static int getViewDisplayPercentage(View ad, View parent) {
        long area = (long) ad.getWidth() * ad.getHeight();
        Rect visible = new Rect(ad.getLeft(), ad.getTop(), ad.getRight(), ad.getBottom());
        if (area <= 0 || !visible.intersect(parent.getScrollX(), parent.getScrollY(),
                parent.getScrollX() + parent.getWidth(), parent.getScrollY() + parent.getHeight())) {
            return 0;
        }
        return (int) (100L * visible.width() * visible.height() / area);
    }

    /** SHA-256 of the UTF-8 text (the stand-in's choice: there is no server to agree with). */
    static byte[] digest(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex. */
    static String encodeDigest(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** The placeholder ad: a plain solid view, centred, of the ad size (or filling the parent without one). */
    static View placeholderView(Context context, LVDOAdSize size) {
        float density = context.getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams params = size == null
                ? new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                : new RelativeLayout.LayoutParams(Math.round(size.getWidth() * density), Math.round(size.getHeight() * density));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        View view = new View(context);
        view.setBackgroundColor(Color.DKGRAY);
        view.setLayoutParams(params);
        return view;
    }
}

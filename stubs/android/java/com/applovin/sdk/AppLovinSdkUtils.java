package com.applovin.sdk;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

// Stand-in for the legacy ad-network SDK surface (com.applovin) that the ad SDK's mediator calls: only those members.
// It reaches no network and never fills, so its listeners only ever hear "no fill".
public final class AppLovinSdkUtils {
    private AppLovinSdkUtils() {
    }

    /** Local URIs only (ImageView logs and skips one it cannot open); maxSize is not applied. */
    public static void safePopulateImageView(ImageView imageView, Uri uri, int maxSize) {
        imageView.setImageURI(uri);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

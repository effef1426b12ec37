package com.Alvevo.utils;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Shows an interstitial through the first network whose settings (ConfigHandler) enable
 * interstitials. None of those networks' SDKs is part of this build, so the choice is logged
 * and nothing is shown; with no network enabled nothing happens.
 */
public class AdHandler implements AdPubInterface {
    private static final String TAG = "AdHandler";

    public AdHandler(Context context) {
    }

    @Override
    public void showInterstitial(int requestCode) {
        for (Map.Entry<String, AdRevealer> entry : ConfigHandler.getInstance().getConfigMap().entrySet()) {
            Integer interstitial = entry.getValue().getInterstitial();
            if (interstitial != null && interstitial == 1) {
                Log.i(TAG, "interstitial " + requestCode + " via " + entry.getKey() + ": network not in this build");
                return;
            }
        }
    }
}

package com.elmelia.ads.lw;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

// Stand-in for the ad SDK's missing core: the screen that LVDOInterstitialAd.show() starts for its placeholder ad, so
// that it shows after the screen that asked for it has finished. It shows the plain solid placeholder; Back or
// PLACEHOLDER_SHOW_MILLIS closes it, and the ad's listener hears Dismissed.
public class InterstitialPlaceholderActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LVDOInterstitialAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = LVDOInterstitialAd.showing;
        LVDOInterstitialAd.showing = null;
        View view = LVDOAdUtil.placeholderView(this, null);
        view.setOnClickListener(v -> {
            if (ad != null) {
                ad.clicked();
            }
        });
        setContentView(view);
        handler.postDelayed(this::finish, LVDOAdUtil.PLACEHOLDER_SHOW_MILLIS);
    }

    @Override
    public void finish() {
        handler.removeCallbacksAndMessages(null);
        super.finish();
        if (ad != null) {
            ad.dismissed();
            ad = null;
        }
    }
}

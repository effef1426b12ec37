package com.elmelia.ads.lw;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinSdk;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
// The native ad's media area, named in applovin_native_ad_view. The partner stand-in serves no native ad, so there is
// no media to render.
public class ApplovinNativeMediaView extends FrameLayout {
    public ApplovinNativeMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setAd(AppLovinNativeAd ad) {
    }

    void setmCustomeviewstate(ApplovinCustomViewState state) {
    }

    void setSdk(AppLovinSdk sdk) {
    }

    void setUiHandler(Handler handler) {
    }

    void setUpView(Activity activity) {
    }

    void autoplayVideo() {
    }
}

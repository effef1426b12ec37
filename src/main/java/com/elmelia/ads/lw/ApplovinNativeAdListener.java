/*
 * Loads, renders and reports one AppLovin native ad for AppLovinMediator. The steps run in a fixed
 * order. onNativeAdsLoaded keeps the first ad, inflates the 300x250 dp layout and saves it on the
 * mediator, then asks the SDK to precache the ad's resources with this object as the precache
 * listener. When video precaching succeeds, binding runs on the main thread, the ad is handed to
 * the mediator and onNativeLoaded reports success. Load and precache failures go through
 * sendErrorCodes into onNativeAdFailed. The view fields are shared state, filled by
 * setUpNativeAdView and read later by the render runnable and the click handlers.
 */
package com.elmelia.ads.lw;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.nativeAds.AppLovinNativeAdPrecacheListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.elmelia.ads.lw.applovin.R;

import java.util.List;

/**
 * The Class ApplovinNativeAdListener.
 */
class ApplovinNativeAdListener extends BaseAdListener
        implements AppLovinNativeAdLoadListener, AppLovinNativeAdPrecacheListener, AppLovinPostbackListener {

    private static final String TAG = "ApplovinNativeAd";
    private static final int RENDER_ERROR_CODE = 0;
    /**
     * Taken from the constructor's Context by cast, so this listener needs an Activity; it
     * supplies the main looper, the resources and the inflater.
     */
    private Activity mActivity;
    private AppLovinNativeAd mNativeAd;
    private ApplovinNativeMediaView mNativeMediaView;
    private TextView mAdTitle;
    private TextView mAdDescription;
    private ImageView mAdIcon;
    private ImageView mRating;
    private AppLovinSdk mAppLovinSdk;


    /**
     * Instantiates a new Applovin Native Ad listener
     *
     * @param mediator Mediator mediator
     * @param partner        {@link Partner}
     * @param listener       {@link MediationBannerListener}
     * @param appLovinSdk    app lovin {@link AppLovinSdk}
     * @param context        {@link Context}
     */
    ApplovinNativeAdListener(Mediator mediator, Partner partner, MediationBannerListener listener,
                             AppLovinSdk appLovinSdk, Context context) {
        super(mediator, partner, listener);
        this.mAppLovinSdk = appLovinSdk;
        this.mActivity = (Activity) context;
    }

    @Override
    public void onNativeAdImagesPrecached(AppLovinNativeAd appLovinNativeAd) {
        // Image precaching success only logs; rendering waits for the video precache callback
        // below.
        ElmeliaLogger.v(TAG, "Native ad pre cached images..");
    }


    @Override
    public void onNativeAdVideoPreceached(final AppLovinNativeAd appLovinNativeAd) {
        ElmeliaLogger.v(TAG, "Native ad pre cached videos..");

        // View binding is posted to the activity's main looper, since Android views must be
        // touched on the main thread.
        Handler mainHandler = new Handler(mActivity.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ElmeliaLogger.v(TAG, "Native ad rendered..");
                try {
                    // Binds from the ad stored by onNativeAdsLoaded, not from the callback
                    // argument. The icon is loaded at 50 dp converted to pixels.
                    mAdTitle.setText(mNativeAd.getTitle());
                    mAdDescription.setText(mNativeAd.getDescriptionText());
                    AppLovinSdkUtils.safePopulateImageView(mAdIcon, Uri.parse(mNativeAd.getIconUrl()), AppLovinSdkUtils.dpToPx(mActivity, 50));
                    final Drawable imgDrawable = getStarRatingDrawable(mNativeAd.getStarRating());
                    mRating.setImageDrawable(imgDrawable);
                    // The media view is given the ad, a fresh view state, the SDK and a
                    // main-thread handler before setUpView and autoplayVideo run.
                    mNativeMediaView.setAd(mNativeAd);
                    mNativeMediaView.setmCustomeviewstate(new ApplovinCustomViewState());
                    mNativeMediaView.setSdk(mAppLovinSdk);
                    mNativeMediaView.setUiHandler(new Handler(Looper.getMainLooper()));
                    mNativeMediaView.setUpView(mActivity);
                    mNativeMediaView.autoplayVideo();
                    ((AppLovinMediator) mMediator).setNativeAd(mNativeAd);
                    // The mediator now holds the ad for its impression postback, and success is
                    // reported with the view saved on the mediator.
                    onNativeLoaded(mMediator.getView());
                } catch (Exception e) {
                    ElmeliaLogger.e(TAG, "onNativeAdVideoPreceached() failed: " + e.getMessage());
                    // Reported as a video precaching failure, which the banner listener hears as
                    // INTERNAL_ERROR.
                    onNativeAdVideoPrecachingFailed(mNativeAd, RENDER_ERROR_CODE);
                }
            }
        });
    }

    @Override
    public void onNativeAdImagePrecachingFailed(AppLovinNativeAd appLovinNativeAd, int errorCode) {
        ElmeliaLogger.e(TAG, "Native ad failed to pre cache images with error code " + errorCode);
        // Image precaching failures go through the same error mapping as load failures.
        sendErrorCodes(errorCode);
    }

    @Override
    public void onNativeAdVideoPrecachingFailed(AppLovinNativeAd appLovinNativeAd, int errorCode) {
        ElmeliaLogger.e(TAG, "Native ad failed to pre cache video with error code " + errorCode);
        sendErrorCodes(errorCode);
    }


    @Override
    public void onNativeAdsLoaded(List list) {
        ElmeliaLogger.v(TAG, "Native ad is loaded but assets not retrieved yet..");
        // Only the first ad is used, matching the count of one that the mediator requests.
        mNativeAd = (AppLovinNativeAd) list.get(0);
        // The view is built and saved before precaching starts, so the render runnable finds the
        // view fields already set.
        setUpNativeAdView();
        mAppLovinSdk.getNativeAdService().precacheResources(mNativeAd, this);
    }

    private void setUpNativeAdView() {

        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the layout params are set by hand below.
        View nativeAdView = inflater.inflate(R.layout.applovin_native_ad_view, null, false);
        mNativeMediaView = nativeAdView.findViewById(R.id.mediaView);
        mAdDescription = nativeAdView.findViewById(R.id.adDescription);
        mAdTitle = nativeAdView.findViewById(R.id.adTitle);
        mRating = nativeAdView.findViewById(R.id.adRating);
        mAdIcon = nativeAdView.findViewById(R.id.adIcon);
        setOnClickListeners();
        DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
        // A fixed 300x250 dp size is converted to pixels with rounding; at density 2.0 the ad view
        // is 600x500 px, centered in its white full-width container.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                Math.round(300 * displayMetrics.density),
                Math.round(250 * displayMetrics.density));
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        nativeAdView.setLayoutParams(relativeParams);
        RelativeLayout relativeLayout = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams layoutParams  = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.END_OF);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setBackgroundColor(Color.WHITE);
        relativeLayout.addView(nativeAdView);
        // The container is saved before any content is bound; the text and images are filled in
        // later by the render runnable.
        mMediator.saveView(relativeLayout);
    }

    private void setOnClickListeners() {
        // Title, description and rating get click handlers with empty bodies, so tapping them does
        // nothing; only the icon and the media view open the click target.
        mAdDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mAdTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mAdIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchTarget();
            }
        });
        mNativeMediaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchTarget();
            }
        });
    }

    private void launchTarget() {
        // Without a loaded ad nothing happens; otherwise the click is reported before the SDK
        // opens the ad's click target.
        if (mNativeAd != null) {
            onNativeAdClicked(mMediator.getView());
            mNativeAd.launchClickTarget(mActivity);
        }
    }

    @Override
    public void onNativeAdsFailedToLoad(int errorCode) {
        ElmeliaLogger.e(TAG, "Native ad is failed to load with error code.." + errorCode);
        sendErrorCodes(errorCode);
    }

    private void sendErrorCodes(int errorCode) {
        // Maps SDK error codes to this library's codes: 204 becomes NO_FILL, -103 becomes
        // NETWORK_ERROR, -900 becomes INVALID_REQUEST, and any other code becomes INTERNAL_ERROR.
        switch (errorCode) {
            case 204: {
                onNativeAdFailed(mMediator.getView(), LVDOConstants.LVDOErrorCode.NO_FILL);
                break;
            }
            case -103: {
                onNativeAdFailed(mMediator.getView(), LVDOConstants.LVDOErrorCode.NETWORK_ERROR);
                break;
            }
            case -900: {
                onNativeAdFailed(mMediator.getView(), LVDOConstants.LVDOErrorCode.INVALID_REQUEST);
                break;
            }
            default: {
                onNativeAdFailed(mMediator.getView(), LVDOConstants.LVDOErrorCode.INTERNAL_ERROR);
                break;
            }
        }
    }

    /**
     * Postback results are only logged.
     */
    @Override
    public void onPostbackSuccess(String url) {
        ElmeliaLogger.d(TAG, "on Post back Success with url : " + url);
    }

    @Override
    public void onPostbackFailure(String url, int errorCode) {
        ElmeliaLogger.e(TAG, "on Post back Failure with url : " + url);
        ElmeliaLogger.e(TAG, "on Post back Failure with err : " + errorCode);
    }

    private Drawable getStarRatingDrawable(float rating) {
        // Builds a drawable name from the rating text with the dot replaced: 4.5 gives
        // applovin_star_sprite_4_5, and 4 gives applovin_star_sprite_4_0 because Float.toString
        // prints 4.0.
        String name = "applovin_star_sprite_".concat(Float.toString(rating).replace(".", "_"));
        ElmeliaLogger.e(TAG, "Resource Name ::::::::::: " + name);
        int id = mActivity.getResources().getIdentifier(name, "drawable", mActivity.getPackageName());
        // From API 22 the theme-aware getDrawable overload is used; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return mActivity.getResources().getDrawable(id, mActivity.getTheme());
        } else {
            return mActivity.getResources().getDrawable(id);
        }
    }
}

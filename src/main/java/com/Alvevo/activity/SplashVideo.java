/*
 * Startup screen that shows the app version, starts the Firebase token service, logs the
 * signing-certificate hash and looks up the public IP in the background. If the device is online,
 * it schedules session.checklogin after SPLASH_TIME_OUT. On API levels above 21 it first asks for
 * location and network permissions and starts NetworkService only once they are granted. On lower
 * levels it starts that service at once. Offline, it shows a restart dialog instead. The IP result
 * is written to Constants.COUNTRY_CODE, which SignupActivity later sends with a signup.
 */
package com.Alvevo.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.Alvevo.SessionManager;
import com.Alvevo.models.AdConfigModel;
import com.Alvevo.models.AdvDetail;
import com.Alvevo.models.Ipmodel;
import com.Alvevo.retrofitClient.AdConfigApi;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.IpApiInterface;
import com.Alvevo.services.MyFirebaseInstanceIDService;
import com.Alvevo.services.NetworkService;
import com.Alvevo.utils.AdRevealer;
import com.Alvevo.utils.ConfigHandler;
import com.Alvevo.utils.Constants;
import com.Alvevo.utils.RuntimePermissionsActivity;
import com.Alvevo.utils.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>
 * This Activity is initial activity of the application
 */
public class SplashVideo extends RuntimePermissionsActivity {
    /**
     * Delay in milliseconds before session.checklogin runs.
     */
    private static int SPLASH_TIME_OUT = 3000;
    boolean isNetworkConnected;
    TextView txtversion;
    SessionManager session;
    private static final int REQUEST_PERMISSIONS = 5;
    private String versionName;
    /**
     * Requested together at runtime only on API levels above 21.
     */
    private String[] permissionRequired = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Started before the rest of setup, so token work can begin while the splash is shown.
        startService(new Intent(this, MyFirebaseInstanceIDService .class));
        session = new SessionManager(getBaseContext());
        // Must run before setupActivity, which puts versionName into the label. If the lookup
        // fails, the label reads "Version : null".
        getVersionInfo();
        setupActivity(deviceType);
        printKeyHash(getApplicationContext());
        getIp();

    }

    /**
     * Function for getting application version name
     */
    private void getVersionInfo() {
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a Base64 SHA hash of the app's signing certificate.
     */
    public void printKeyHash(Context context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            //getting application package name, as defined in manifest
            String packageName = context.getPackageName();

            //Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            for (Signature signature : packageInfo.signatures) {
                // "SHA" resolves to SHA-1 in the standard Java providers.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT ends the encoded text with a newline.
                key = new String(Base64.encode(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e1) {

        } catch (NoSuchAlgorithmException e) {

        }
        // If either exception is caught or no signature is found, key is still null here. With
        // several signatures, only the last one's hash is logged.
        Log.i("SecretKey = ", key);

    }

    private void setupActivity(String deviceType) {
        txtversion = (TextView) findViewById(R.id.txtversion);
        ImageView img_splash = (ImageView) findViewById(R.id.img_spalsh);
        txtversion.setText("Version : " + versionName);
        // Every later step depends on this check.
        isNetworkConnected = Utils.checkInternetConnection(SplashVideo.this);

        if (isNetworkConnected) {
            // "> 21" means API 22 and above ask for permissions; API 21 and below take the else
            // branch.
            if (Build.VERSION.SDK_INT > 21) {
                // pullToken is not called here. It runs from onPermissionsGranted when the grant
                // arrives.
                super.requestAppPermissions(permissionRequired, R.string.runtime_permissions_txt, REQUEST_PERMISSIONS);
                // The timer starts whether or not permissions are granted, so checklogin can run
                // before NetworkService starts.
                new Handler().postDelayed(new Runnable() {
                    /*
                     * Showing splash screen with a timer.
                     */
                    @Override
                    public void run() {
                        // This method will be executed once the timer is over
                        session.checklogin();


                    }
                }, SPLASH_TIME_OUT);

            } else {
                pullToken();
                new Handler().postDelayed(new Runnable() {
                    /*
                     * Showing splash screen with a timer.
                     */
                    @Override
                    public void run() {
                        // This method will be executed once the timer is over
                        session.checklogin();


                    }
                }, SPLASH_TIME_OUT);
            }

        } else {
            // Offline, neither the timer nor NetworkService is started. The getIp call from
            // onCreate still goes out.
            Utils.restartDialogue(SplashVideo.this, "No Internet Connection Available");
        }

    }

    /**
     * Kept as the single entry point that both the permission path and the older-API path use to
     * start data loading.
     */
    private void pullToken() {
        getHomeData();
    }

    private void getAdConfig() {
        AdConfigApi apiService =
                HomApiClient.createService(AdConfigApi.class);

        Call<AdConfigModel> call = apiService.getAdConfig("ott488");
        call.enqueue(new Callback<AdConfigModel>() {
            @Override
            public void onResponse(Call<AdConfigModel> call, Response<AdConfigModel> response) {
                if (response.body().getAdvDetails() != null) {
                    for (AdvDetail details : response.body().getAdvDetails()) {
                        switch (details.getAdvName().toUpperCase()) {
                            case "ADMOB":
                                Log.e("AdsDebug", "ads=" + details.getBanner() + "," + details.getInterstitial() + "," + details.getRewardVideo());
                                AdRevealer admobAds = new AdRevealer(details.getBanner(), details.getInterstitial(), details.getRewardVideo());
                                ConfigHandler.getInstance().getConfigMap().put("ADMOB", admobAds);
                                Log.e("AdsConfig",
                                        "AdvName" + details.getAdvName() + admobAds.getAll());
                                break;
                            case "ADCOLONY":
                                AdRevealer colonyAds = new AdRevealer(details.getBanner(), details.getInterstitial(), details.getRewardVideo());
                                ConfigHandler.getInstance().getConfigMap().put("ADCOLONY", colonyAds);
                                Log.e("AdsConfig",
                                        "AdvName" + details.getAdvName() + colonyAds.getAll() + colonyAds.getInterstitial());
                                break;
                            case "ADSENSE":
                                AdRevealer adsenseAds = new AdRevealer(details.getBanner(), details.getInterstitial(), details.getRewardVideo());
                                ConfigHandler.getInstance().getConfigMap().put("ADSENSE", adsenseAds);
                                Log.e("AdsConfig",
                                        "AdvName" + details.getAdvName() + adsenseAds.getAll() + adsenseAds.getBanner() + adsenseAds.getInterstitial());
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AdConfigModel> call, Throwable t) {

            }
        });
    }


    @Override
    public void onPermissionsGranted(int requestCode) {
        pullToken();


    }

    public void getHomeData() {
        // The BACKGROUND_CALLED extra is set to true for NetworkService to read.
        Intent intent = new Intent(this, NetworkService.class);
        intent.putExtra("BACKGROUND_CALLED", true);
        startService(intent);
    }

    @Override
    public void onBackPressed() {
        // finish follows the default back handling so the splash cannot stay on the stack.
        super.onBackPressed();
        finish();
    }

    /**
     * Uses the separate IP client. On success it updates the shared constant and the session, and
     * on failure or a null body it leaves both unchanged.
     */
    private void getIp() {
        IpApiInterface service =
                HomApiClient.createServiceForIP(IpApiInterface.class);
        Call<Ipmodel> call = service.getPublicIp();
        call.enqueue(new Callback<Ipmodel>() {
            @Override
            public void onResponse(Call<Ipmodel> call, final Response<Ipmodel> response) {
                if (response.body() != null) {
                    // This overwrites the static value that SignupActivity.networkCall sends, so a
                    // signup started after this reply carries the new value.
                    Constants.COUNTRY_CODE = response.body().getIP();
                    session.SaveCountryCode(Constants.COUNTRY_CODE);

                }

            }

            @Override
            public void onFailure(Call<Ipmodel> call, Throwable t) {

            }
        });
    }


}

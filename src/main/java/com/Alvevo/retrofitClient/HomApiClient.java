/*
 * Lazily builds and caches two Retrofit instances, one for each base-URL string resource, and
 * creates service proxies from them. Both factory methods are synchronized on the class, so
 * concurrent first calls build each instance only once, and later calls reuse it. Every callback
 * is posted to the main looper, so response handlers may touch views directly.
 */
package com.Alvevo.retrofitClient;

import android.os.Handler;
import android.os.Looper;

import com.Alvevo.activity.R;
import com.Alvevo.analytics.AnalyticsApplication;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API services: createService on the setting base_url, createServiceForIP on
 * ip_base_url (the geo-IP lookup). Replies are delivered on the main thread.
 */
public class HomApiClient {

    private static Retrofit retrofit;
    private static Retrofit ipRetrofit;

    /**
     * The base URL is read only on the first call; the cached instance keeps that value
     * afterwards.
     */
    public static synchronized <S> S createService(Class<S> serviceClass) {
        if (retrofit == null) {
            retrofit = build(R.string.base_url);
        }
        return retrofit.create(serviceClass);
    }

    public static synchronized <S> S createServiceForIP(Class<S> serviceClass) {
        if (ipRetrofit == null) {
            ipRetrofit = build(R.string.ip_base_url);
        }
        return ipRetrofit.create(serviceClass);
    }

    private static Retrofit build(int baseUrlRes) {
        // The Gson converter maps JSON bodies onto the model classes by their SerializedName keys.
        return new Retrofit.Builder()
                .baseUrl(AnalyticsApplication.getInstance().getString(baseUrlRes))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // A new Handler per callback; because the callback is posted to the main
                        // looper, it runs after the current main-thread work and never inline.
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build();
    }
}

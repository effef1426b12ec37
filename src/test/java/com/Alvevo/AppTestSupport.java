package com.Alvevo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Alvevo.activity.AES;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the app's tests: the server stand-in, waiting on the main looper, following started screens. */
public final class AppTestSupport {
    private AppTestSupport() {}

    /** The host's part of an installed app: the server stand-in, a signed package, the permissions SplashVideo asks for. */
    public static void install() {
        server();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    public static void server() {
        try {
            StubServer.ensureStarted();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper, the clock moving 50 ms a turn, until the condition holds (network replies arrive on it),
     * or fails after 15 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screen the app started last (from any context), or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen named by an intent the app sent, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible TextViews (buttons included) under a view. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The app's calls to payment_details or notification that the server stand-in recorded, oldest first. */
    public static List<Map<String, String>> recorded(String call) {
        try (InputStream in = new URL("http://127.0.0.1:" + Integer.getInteger("stub.port", 8089) + "/recorded/" + call).openStream()) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<List<Map<String, String>>>() {}.getType());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A form POST to the server stand-in's API as the app makes them (fields as name, value, ...); its JSON reply. */
    public static com.google.gson.JsonObject apiCall(String call, String... fields) {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2)
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(java.net.URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL("http://127.0.0.1:" + Integer.getInteger("stub.port", 8089) + "/api/" + call).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), com.google.gson.JsonObject.class);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The password of the users signUp makes. */
    public static final String PASSWORD = "Secret#123";

    /** A user signed up on the server stand-in as SignupActivity does it (email name@example.com, password AES-encoded); the user id. */
    public static String signUp(String name, String dob) {
        return apiCall("signup", "userid", name, "email", name + "@example.com", "password", AES.encode("YOUR_AES_SECRET_KEY", PASSWORD),
                "dob", dob, "partnerid", "ott488").get("userid").getAsString();
    }

    /** A new user (date of birth 2000/01/01) in the session, as a login leaves it; the user id. */
    public static String logIn(String name) {
        String id = signUp(name, "2000/01/01");
        new SessionManager(RuntimeEnvironment.getApplication()).createuseridsession(id, false);
        return id;
    }

    /** The screen the app starts next, waiting for it. */
    public static Intent started() {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** The text of the screen's TextView with the id. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

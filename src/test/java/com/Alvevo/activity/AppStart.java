package com.Alvevo.activity;

import android.app.Activity;
import android.content.Intent;

import com.Alvevo.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.Alvevo.AppTestSupport.install;
import static com.Alvevo.AppTestSupport.open;
import static com.Alvevo.AppTestSupport.started;
import static com.Alvevo.AppTestSupport.texts;
import static com.Alvevo.AppTestSupport.waitFor;

/**
 * The app's start under Robolectric (the host's part only): launches SplashVideo as the launcher does, lets its timer run,
 * opens the screen it lands on and prints that screen and its visible texts. -Dsession.userid=ID starts with a saved session.
 * Run by `mvn -B test -Dtest=AppStart`; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        install();
        String user = System.getProperty("session.userid", "");
        if (!user.isEmpty()) new SessionManager(RuntimeEnvironment.getApplication()).createuseridsession(user, false);
        Robolectric.buildActivity(SplashVideo.class, new Intent(Intent.ACTION_MAIN)).setup();
        Activity screen = open(started());
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
        System.out.println("Landed on: " + screen.getClass().getSimpleName());
        for (String t : texts(screen.getWindow().getDecorView())) System.out.println("  " + t);
    }
}

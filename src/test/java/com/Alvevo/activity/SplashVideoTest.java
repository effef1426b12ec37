package com.Alvevo.activity;

import android.content.Intent;

import com.Alvevo.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.Alvevo.AppTestSupport.nextStarted;
import static com.Alvevo.AppTestSupport.install;
import static com.Alvevo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SplashVideoTest {
    @Before
    public void setUp() {
        install();
    }

    private String landing() {
        Robolectric.buildActivity(SplashVideo.class).setup();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null && !next[0].getComponent().getClassName().endsWith("Service"));
        return next[0].getComponent().getClassName();
    }

    @Test
    public void opensLoginWithoutSessionAndMainScreenWithOne() {
        assertEquals(LoginActivity.class.getName(), landing());
        new SessionManager(RuntimeEnvironment.getApplication()).createuseridsession("1", false);
        assertEquals(NavigationActivity.class.getName(), landing());
    }
}

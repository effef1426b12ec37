package com.Alvevo.activity;

import com.Alvevo.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.Alvevo.AppTestSupport.install;
import static com.Alvevo.AppTestSupport.started;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SplashVideoTest {
    @Before
    public void setUp() {
        install();
    }

    private String landing() {
        Robolectric.buildActivity(SplashVideo.class).setup();
        return started().getComponent().getClassName();
    }

    @Test
    public void opensLoginWithoutSessionAndMainScreenWithOne() {
        assertEquals(LoginActivity.class.getName(), landing());
        new SessionManager(RuntimeEnvironment.getApplication()).createuseridsession("1", false);
        assertEquals(NavigationActivity.class.getName(), landing());
    }
}

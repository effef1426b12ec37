/*
 * Checks that a refreshed push token is saved in the session and later sent with the new user's id
 * when sign-up succeeds. The service runs first so the token is stored before SignupActivity
 * submits; the test then polls the recorded notification calls until one carries the signed-up
 * user's id and compares its app_token with the token.
 */
package com.Alvevo.services;

import android.content.Intent;

import com.Alvevo.SessionManager;
import com.Alvevo.activity.SignupActivity;
import com.Alvevo.activity.SignupActivityTest;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.Alvevo.AppTestSupport.PASSWORD;
import static com.Alvevo.AppTestSupport.install;
import static com.Alvevo.AppTestSupport.recorded;
import static com.Alvevo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIDServiceTest {
    @Before
    public void setUp() {
        install();
    }

    @Test
    public void refreshedTokenIsKeptAndSentAtSignup() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, session.getNotiToken());

        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignupActivity.class)).setup().get();
        // The nanoTime suffix gives each run a fresh user name and email, so sign-up does not
        // collide with an account made by an earlier run.
        String name = "tok" + System.nanoTime() % 1000000000L;
        SignupActivityTest.submit(signup, name, name + "@example.com", PASSWORD, PASSWORD);

        // Both the session's user id and the recorded call are polled, since sign-up and the token
        // upload finish asynchronously.
        waitFor(() -> session.getuseridfromsession() != null
                && recorded("notification").stream().anyMatch(t -> session.getuseridfromsession().equals(t.get("userid"))));
        assertEquals(token, recorded("notification").stream()
                .filter(t -> session.getuseridfromsession().equals(t.get("userid"))).findFirst().get().get("app_token"));
    }
}

/*
 * Robolectric tests for sign-up, reached through the login screen's tv_signup link; submit fills
 * the five form fields and presses but_signup. The success test checks the started main screen,
 * the toast and the session flags. It also checks the recorded "notification" call and that the
 * server account holds the name and accepts the password. The refusal test walks one form through
 * an empty email, a password rule, a taken email and a taken user name.
 */
package com.Alvevo.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.Alvevo.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.Alvevo.AppTestSupport.PASSWORD;
import static com.Alvevo.AppTestSupport.apiCall;
import static com.Alvevo.AppTestSupport.install;
import static com.Alvevo.AppTestSupport.nextStarted;
import static com.Alvevo.AppTestSupport.open;
import static com.Alvevo.AppTestSupport.recorded;
import static com.Alvevo.AppTestSupport.signUp;
import static com.Alvevo.AppTestSupport.started;
import static com.Alvevo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J3 sign up, from the login screen's link. */
@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        install();
    }

    SignupActivity signup() {
        // Clicks the link on a built login screen and opens the intent it starts, so sign-up is
        // reached the way a user reaches it.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.tv_signup).performClick();
        return open(nextStarted());
    }

    /**
     * Public and static, so other test classes can call it; the birth date is always the same,
     * trailing space included, and the success test shows it is accepted.
     */
    public static void submit(SignupActivity s, String user, String email, String password, String confirm) {
        ((EditText) s.findViewById(R.id.et_user)).setText(user);
        ((EditText) s.findViewById(R.id.et_email)).setText(email);
        ((EditText) s.findViewById(R.id.et_dob)).setText("1999/12/31 ");
        ((EditText) s.findViewById(R.id.et_password)).setText(password);
        ((EditText) s.findViewById(R.id.et_cnf_password)).setText(confirm);
        s.findViewById(R.id.but_signup).performClick();
    }

    /** Status 1: session, the push-token call, the main screen; the account then logs in with that password. */
    @Test
    public void signsUp() {
        String name = "new" + System.nanoTime();
        submit(signup(), name, name + "@example.com", PASSWORD, PASSWORD);
        Intent main = started();
        assertEquals(NavigationActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast());
        SessionManager session = new SessionManager(app);
        String id = session.getuseridfromsession();
        assertTrue(session.isLoggedIn());
        assertFalse(session.getsoicial());
        // Scans the recorded "notification" calls for this user id; the matching call must carry
        // tag "new". The lambda returns false until that call has been recorded.
        waitFor(() -> {
            for (Map<String, String> call : recorded("notification")) if (id.equals(call.get("userid"))) return "new".equals(call.get("tag"));
            return false;
        });
        // The server profile holds the submitted user name.
        assertEquals(name, apiCall("profile_update", "uid", id, "tag", "view").get("username").getAsString());
        assertEquals(id, apiCall("login", "userEmail", name + "@example.com", "userpassword", AES.encode("YOUR_AES_SECRET_KEY", PASSWORD),
                "partnerid", "ott488").get("userid").getAsString());
    }

    /** Empty field, a field rule, taken email (2), taken user name (3): a message each, no session. */
    @Test
    public void refusesEmptyFieldBadFieldAndTakenAccount() {
        String name = "taken" + System.nanoTime();
        // Registers the name first, so both it and its email are taken for the attempts below.
        signUp(name, "2000/01/01");
        SignupActivity s = signup();
        // An empty email is caught on the device with a toast.
        submit(s, name + "x", "", PASSWORD, PASSWORD);
        assertEquals("All fields are required", ShadowToast.getTextOfLatestToast());
        // A password with no capital letter is reported as an error on the password field, not as
        // a toast.
        submit(s, name + "x", name + "x@example.com", "secret#123", "secret#123");
        assertEquals("Password must contain one capital letter", ((EditText) s.findViewById(R.id.et_password)).getError().toString());
        // New user name, existing email: the server refuses with status 2.
        submit(s, name + "x", name + "@example.com", PASSWORD, PASSWORD);
        waitFor(() -> "Email ID already exists".equals(ShadowToast.getTextOfLatestToast()));
        // Existing user name, new email: status 3.
        submit(s, name, name + "x@example.com", PASSWORD, PASSWORD);
        waitFor(() -> "Username already exists".equals(ShadowToast.getTextOfLatestToast()));
        // None of the attempts started another activity or created a session.
        assertNull(nextStarted());
        assertFalse(new SessionManager(app).isLoggedIn());
    }
}

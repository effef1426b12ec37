/*
 * Drives the forgot-password screen reached from the login screen: forgot() clicks the login link
 * and opens the started screen, and submit() types an address and presses submit. One test expects
 * a newly signed-up user's reset to return to login; the other checks field validation and the
 * server's refusal.
 */
package com.Alvevo.activity;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.Alvevo.AppTestSupport.install;
import static com.Alvevo.AppTestSupport.nextStarted;
import static com.Alvevo.AppTestSupport.open;
import static com.Alvevo.AppTestSupport.signUp;
import static com.Alvevo.AppTestSupport.started;
import static com.Alvevo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J4 reset password, from the login screen's link. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    @Before
    public void setUp() {
        install();
    }

    static ForgotPassword forgot() {
        // getNextStartedActivity removes the intent it returns, so this consumes the
        // ForgotPassword intent and later nextStarted calls see only screens started afterwards.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.tv_forgot).performClick();
        return open(nextStarted());
    }

    static void submit(ForgotPassword f, String email) {
        ((EditText) f.findViewById(R.id.et_email)).setText(email);
        f.findViewById(R.id.but_submit).performClick();
    }

    @Test
    public void sendsMailToRegisteredEmailAndReturnsToLogin() {
        // nanoTime gives each run a new user name, so the signup does not clash with users left on
        // the server by earlier runs.
        String name = "forgot" + System.nanoTime();
        signUp(name, "2000/01/01");
        submit(forgot(), name + "@example.com");
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("Email successfully sent", ShadowToast.getTextOfLatestToast());
    }

    /** A malformed address is refused on the field; an unknown one gets the server's answer. */
    @Test
    public void refusesMalformedAndUnknownEmail() {
        ForgotPassword f = forgot();
        submit(f, "not-an-email");
        EditText field = f.findViewById(R.id.et_email);
        // The error is read right after the click with no waiting, so the field's error must
        // already be set when the click returns.
        assertEquals(f.getString(R.string.msg_email), field.getError().toString());
        submit(f, "nobody" + System.nanoTime() + "@example.com");
        // The expected toast text ends in a space, and equals compares it exactly, so that space
        // must stay.
        waitFor(() -> "Email not registered ".equals(ShadowToast.getTextOfLatestToast()));
        // Null means nothing was started after the ForgotPassword screen, whose intent forgot()
        // already took.
        assertNull(nextStarted());
    }
}

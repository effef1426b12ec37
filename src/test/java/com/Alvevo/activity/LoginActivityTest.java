package com.Alvevo.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.Alvevo.SessionManager;
import com.facebook.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.Alvevo.AppTestSupport.apiCall;
import static com.Alvevo.AppTestSupport.install;
import static com.Alvevo.AppTestSupport.nextStarted;
import static com.Alvevo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 log in, J2 social login, J5 log out, J8 the date-of-birth prompt after login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    static final String PASSWORD = "Secret#123";
    final Application app = RuntimeEnvironment.getApplication();
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        install();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /** A user signed up on the server stand-in as SignupActivity does it (password AES-encoded); returns the email. */
    static String signUp(String name, String dob) {
        apiCall("signup", "userid", name, "email", name + "@example.com", "password", AES.encode("YOUR_AES_SECRET_KEY", PASSWORD),
                "dob", dob, "partnerid", "ott488");
        return name + "@example.com";
    }

    /** The login screen as SessionManager.checklogin opens it (or with the extras given). */
    LoginActivity login(Intent intent) {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    Intent loginIntent() {
        return new Intent(app, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    static void submit(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.but_login).performClick();
    }

    static Intent started() {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    NavigationActivity main(Intent intent) {
        assertEquals(NavigationActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<NavigationActivity> c = Robolectric.buildActivity(NavigationActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** J1 + J5: email and password → session and main screen; its menu's logout → login screen. */
    @Test
    public void logsInAndOut() {
        String email = signUp("login" + System.nanoTime(), "2000/01/01");
        submit(login(loginIntent()), email, PASSWORD);
        NavigationActivity nav = main(started());
        SessionManager session = new SessionManager(app);
        assertTrue(session.isLoggedIn());
        assertNotNull(session.getuseridfromsession());
        assertFalse(session.getsoicial());
        assertNotNull(session.getcodefromsession());

        shadowOf(nav).clickMenuItem(R.id.action_logout);
        Intent out = started();
        assertEquals(LoginActivity.class.getName(), out.getComponent().getClassName());
        assertTrue(out.getBooleanExtra("has_logged_out", false));
        assertFalse(session.isLoggedIn());
        assertNull(session.getuseridfromsession());
    }

    /** Opened from a video (VideoInfo's extras), a login returns to that video. */
    @Test
    public void returnsToTheVideoItCameFrom() {
        String email = signUp("back" + System.nanoTime(), "2000/01/01");
        Intent fromVideo = loginIntent().putExtra("thumburlT", "http://127.0.0.1:8089/img/0_s111b").putExtra("entryidT", "0_s111b");
        submit(login(fromVideo), email, PASSWORD);
        Intent video = started();
        assertEquals(VideoInfo.class.getName(), video.getComponent().getClassName());
        assertEquals("0_s111b", video.getStringExtra("entryid"));
        assertEquals("http://127.0.0.1:8089/img/0_s111b", video.getStringExtra("thumburl"));
    }

    /** Empty field, unknown email, wrong password: a message each and no session. */
    @Test
    public void refusesEmptyFieldUnknownUserAndWrongPassword() {
        String email = signUp("wrong" + System.nanoTime(), "2000/01/01");
        LoginActivity login = login(loginIntent());
        submit(login, email, "");
        assertEquals("All fields are required", ShadowToast.getTextOfLatestToast());
        submit(login, "nobody" + System.nanoTime() + "@example.com", PASSWORD);
        waitFor(() -> "Email not registered".equals(ShadowToast.getTextOfLatestToast()));
        submit(login, email, "Secret#124");
        waitFor(() -> "Invalid password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        assertFalse(new SessionManager(app).isLoggedIn());
    }

    /** J2: the sign-in stand-in's account → session with social=true; logout also ends the sign-in. */
    @Test
    public void logsInWithSocialAccountAndOutOfBoth() {
        login(loginIntent()).findViewById(R.id.but_social_login).performClick();
        AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout fields = (LinearLayout) shadowOf(signIn).getView();
        String name = "social" + System.nanoTime();
        ((EditText) fields.getChildAt(0)).setText("Sam Social");
        ((EditText) fields.getChildAt(1)).setText(name + "@example.com");
        signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NavigationActivity nav = main(started());
        SessionManager session = new SessionManager(app);
        assertTrue(session.isLoggedIn());
        assertTrue(session.getsoicial());
        assertEquals(name + "@example.com", apiCall("profile_update", "uid", session.getuseridfromsession(), "tag", "view")
                .get("useremail").getAsString());

        shadowOf(nav).clickMenuItem(R.id.action_logout);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertNull(LoginManager.getInstance().getCurrentUser());
    }

    /** J8: a logged-in user without a date of birth is asked for it; empty → message; a picked date → dob_update. */
    @Test
    public void asksForMissingDateOfBirth() {
        String name = "dob" + System.nanoTime();
        submit(login(loginIntent()), signUp(name, ""), PASSWORD);
        NavigationActivity nav = main(started());
        final Dialog[] shown = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.editDob) != null) shown[0] = d;
            return shown[0] != null;
        });
        Dialog prompt = shown[0];
        EditText dob = prompt.findViewById(R.id.editDob);
        assertEquals(View.VISIBLE, dob.getVisibility());
        prompt.findViewById(R.id.btn1).performClick();
        assertEquals("Please fill blank field.", ShadowToast.getTextOfLatestToast());

        dob.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2001, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> dob.getText().toString().equals("2001/03/05 "));
        prompt.findViewById(R.id.btn1).performClick();
        waitFor(() -> "Date of birth updated".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prompt.isShowing());
        String id = new SessionManager(nav).getuseridfromsession();
        assertEquals("2001/03/05", apiCall("profile_update", "uid", id, "tag", "view").get("dob").getAsString());
    }
}

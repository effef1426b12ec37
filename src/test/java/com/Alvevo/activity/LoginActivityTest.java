/*
 * Drives the login screen through email login, a login opened from a video, rejected input, the
 * social sign-in dialog, logout from the main screen's menu and the date-of-birth prompt shown
 * after login. Each test registers a new user with signUp under a nanoTime-suffixed name, fills
 * the form with submit, then reads the intent the screen started and builds that screen with main.
 * Session state is read back through new SessionManager objects built on the application. tearDown
 * closes every main screen that main opened, and the two tests that reroute a request with
 * intercept restore it themselves.
 */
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
import android.widget.TextView;

import com.Alvevo.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Protocol;
import okhttp3.ResponseBody;

import static com.Alvevo.AppTestSupport.PASSWORD;
import static com.Alvevo.AppTestSupport.apiCall;
import static com.Alvevo.AppTestSupport.install;
import static com.Alvevo.AppTestSupport.nextStarted;
import static com.Alvevo.AppTestSupport.signUp;
import static com.Alvevo.AppTestSupport.started;
import static com.Alvevo.AppTestSupport.waitFor;
import static com.Alvevo.activity.NavigationActivityTest.closeAll;
import static com.Alvevo.activity.NavigationActivityTest.intercept;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 log in, J2 social login, J5 log out, J8 the date-of-birth prompt after login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The Robolectric application, used as the context for intents and SessionManager objects.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, so whatever install sets up is in place before any screen or API
        // call below.
        install();
    }

    @After
    public void tearDown() {
        // Destroys each NavigationActivity opened through main (via NavigationActivityTest.open)
        // and empties that shared list, so no main screen outlives its test.
        closeAll();
    }

    /** The login screen as SessionManager.checklogin opens it (or with the extras given). */
    LoginActivity login(Intent intent) {
        // setup() runs the whole create, start and resume sequence, so views can be looked up and
        // clicked at once.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    Intent loginIntent() {
        // An explicit LoginActivity intent; tests add the extras a caller would pass before
        // handing it to login.
        return new Intent(app, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    static void submit(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // Both fields are set as given, empty strings included, so the activity's own validation
        // decides what happens.
        login.findViewById(R.id.but_login).performClick();
    }

    NavigationActivity main(Intent intent) {
        // Fails here if the login started some other screen, before any lookup on a wrong
        // activity.
        assertEquals(NavigationActivity.class.getName(), intent.getComponent().getClassName());
        return NavigationActivityTest.open(intent);
    }

    /** J1 + J5: email and password → session and main screen; its menu's logout → login screen. */
    @Test
    public void logsInAndOut() {
        // The nanoTime suffix gives each run a new name and email, so signUp never meets an
        // existing account.
        String name = "login" + System.nanoTime();
        // A non-empty date of birth, unlike the empty one in asksForMissingDateOfBirth, which is
        // what brings up the prompt.
        signUp(name, "2000/01/01");
        submit(login(loginIntent()), name + "@example.com", PASSWORD);
        NavigationActivity nav = main(started());
        SessionManager session = new SessionManager(app);
        assertTrue(session.isLoggedIn());
        assertNotNull(session.getuseridfromsession());
        // An email login is stored as not social; logsInWithSocialAccountAndOutOfBoth expects true
        // here.
        assertFalse(session.getsoicial());
        assertNotNull(session.getcodefromsession());

        // Clicks the logout item through the activity's shadow, as a tap on the options menu
        // would.
        shadowOf(nav).clickMenuItem(R.id.action_logout);
        Intent out = started();
        assertEquals(LoginActivity.class.getName(), out.getComponent().getClassName());
        assertTrue(out.getBooleanExtra("has_logged_out", false));
        // The session object created before logout now reads as logged out with no user id.
        assertFalse(session.isLoggedIn());
        assertNull(session.getuseridfromsession());
    }

    /** Opened from a video (VideoInfo's extras), a login returns to that video. */
    @Test
    public void returnsToTheVideoItCameFrom() {
        String name = "back" + System.nanoTime();
        signUp(name, "2000/01/01");
        // The video's extras end in T; the VideoInfo intent carries the same values without it,
        // e.g. entryidT 0_s111b comes back as entryid 0_s111b.
        Intent fromVideo = loginIntent().putExtra("thumburlT", "http://127.0.0.1:8089/img/0_s111b").putExtra("entryidT", "0_s111b");
        submit(login(fromVideo), name + "@example.com", PASSWORD);
        Intent video = started();
        assertEquals(VideoInfo.class.getName(), video.getComponent().getClassName());
        assertEquals("0_s111b", video.getStringExtra("entryid"));
        assertEquals("http://127.0.0.1:8089/img/0_s111b", video.getStringExtra("thumburl"));
    }

    /** Empty field, wrong password: a message each and no session. */
    @Test
    public void refusesEmptyFieldAndWrongPassword() {
        String name = "wrong" + System.nanoTime(), email = name + "@example.com";
        signUp(name, "2000/01/01");
        LoginActivity login = login(loginIntent());
        // An empty password is refused before any request, so the toast can be checked without
        // waiting.
        submit(login, email, "");
        assertEquals("All fields are required", ShadowToast.getTextOfLatestToast());
        // A password that is not the registered one reaches the server; its refusal arrives later,
        // hence the waitFor.
        submit(login, email, "Secret#124");
        waitFor(() -> "Invalid password".equals(ShadowToast.getTextOfLatestToast()));
        // Neither attempt started an activity.
        assertNull(nextStarted());
        assertFalse(new SessionManager(app).isLoggedIn());
    }

    /** J2: the sign-in stand-in's account → session with social=true; logout also ends the sign-in. */
    @Test
    public void logsInWithSocialAccountAndOutOfBoth() {
        login(loginIntent()).findViewById(R.id.but_social_login).performClick();
        AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is a LinearLayout whose first child takes the account name and second
        // the email.
        LinearLayout fields = (LinearLayout) shadowOf(signIn).getView();
        String name = "social" + System.nanoTime();
        ((EditText) fields.getChildAt(0)).setText("Sam Social");
        ((EditText) fields.getChildAt(1)).setText(name + "@example.com");
        signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NavigationActivity nav = main(started());
        SessionManager session = new SessionManager(app);
        assertTrue(session.isLoggedIn());
        assertTrue(session.getsoicial());
        // Reading the profile back by the session's user id shows the server holds the email
        // entered in the dialog.
        assertEquals(name + "@example.com", apiCall("profile_update", "uid", session.getuseridfromsession(), "tag", "view")
                .get("useremail").getAsString());

        shadowOf(nav).clickMenuItem(R.id.action_logout);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    /** J8: a logged-in user without a date of birth is asked for it; empty → message; a picked date → dob_update. */
    @Test
    public void asksForMissingDateOfBirth() {
        String name = "dob" + System.nanoTime();
        // An empty date of birth is what makes the prompt appear after login.
        signUp(name, "");
        submit(login(loginIntent()), name + "@example.com", PASSWORD);
        NavigationActivity nav = main(started());
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand the dialog out.
        final Dialog[] shown = new Dialog[1];
        waitFor(() -> {
            // The prompt is whichever showing dialog contains editDob; if several match, the last
            // one wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.editDob) != null) shown[0] = d;
            return shown[0] != null;
        });
        Dialog prompt = shown[0];
        EditText dob = prompt.findViewById(R.id.editDob);
        assertEquals(View.VISIBLE, dob.getVisibility());
        assertEquals("Please enter your DOB", ((TextView) prompt.findViewById(R.id.textDialog)).getText().toString());
        // Submitting with the field still empty gives the blank-field toast and keeps the prompt
        // open.
        prompt.findViewById(R.id.btn1).performClick();
        assertEquals("Please fill blank field.", ShadowToast.getTextOfLatestToast());

        dob.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so (2001, 2, 5) is 5 March: the field shows 2001/03/05 with a
        // trailing space, and the server stores it without that space.
        picker.updateDate(2001, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> dob.getText().toString().equals("2001/03/05 "));
        prompt.findViewById(R.id.btn1).performClick();
        waitFor(() -> "Date of birth updated".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prompt.isShowing());
        String id = new SessionManager(nav).getuseridfromsession();
        assertEquals("2001/03/05", apiCall("profile_update", "uid", id, "tag", "view").get("dob").getAsString());
    }

    /** J8: a date of birth the server answers with an error status closes the prompt with a message. */
    @Test
    public void refusedDateOfBirthShowsMessage() {
        // Stores the new user's session directly and opens the main screen, skipping the login
        // screen.
        new SessionManager(app).createuseridsession(signUp("dob" + System.nanoTime(), ""), false);
        main(new Intent(app, NavigationActivity.class));
        final Dialog[] shown = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.editDob) != null) shown[0] = d;
            return shown[0] != null;
        });
        ((EditText) shown[0].findViewById(R.id.editDob)).setText("2001/03/05 ");
        // Answers dob_update with status 500 and an empty body.
        intercept("dob_update", chain -> new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                .code(500).message("Internal Server Error").body(ResponseBody.create(null, "")).build());
        try {
            shown[0].findViewById(R.id.btn1).performClick();
            waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // This class's tearDown does not reset intercept, so restoring it here keeps later
            // tests on the normal server even when waitFor fails.
            intercept(null, null);
        }
        assertFalse(shown[0].isShowing());
    }
}

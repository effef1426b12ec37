/*
 * Robolectric tests for the profile screen and its editor, each run as a fresh user logged in
 * through logIn. The profile tests check which rows show when only a name, email and birth date
 * are set, and that a screen destroyed during a slowed "profile_update" reply leaves its birth
 * date empty. The edit test goes from the profile's edit icon into EditProfileActivity and fills
 * the fields. It changes the password with a wrong and then the right old one, uploads a picked
 * image, saves, and reads the values back from a reopened profile. The last test covers a refused
 * save and Back.
 */
package com.Alvevo.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.Alvevo.SessionManager;
import com.Alvevo.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

import static com.Alvevo.AppTestSupport.PASSWORD;
import static com.Alvevo.AppTestSupport.apiCall;
import static com.Alvevo.AppTestSupport.install;
import static com.Alvevo.AppTestSupport.logIn;
import static com.Alvevo.AppTestSupport.nextStarted;
import static com.Alvevo.AppTestSupport.open;
import static com.Alvevo.AppTestSupport.started;
import static com.Alvevo.AppTestSupport.text;
import static com.Alvevo.AppTestSupport.waitFor;
import static com.Alvevo.activity.NavigationActivityTest.SLOW;
import static com.Alvevo.activity.NavigationActivityTest.intercept;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6 view profile, J7 edit profile (fields, states, password, photo). */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    /**
     * Builds the intents and supplies the content resolver and the SessionManager context.
     */
    final Application app = RuntimeEnvironment.getApplication();
    String id, email;

    @Before
    public void setUp() {
        install();
        String name = "profile" + System.nanoTime();
        id = logIn(name);
        // The same address the profile shows as username plus "@example.com"; the password test
        // logs in with it.
        email = name + "@example.com";
    }

    /** As NavigationActivity.showprofile opens it. */
    ProfileActivity profile() {
        // setup() runs the activity through resume, so its profile request is sent before the test
        // reads anything.
        return Robolectric.buildActivity(ProfileActivity.class, new Intent(app, ProfileActivity.class)).setup().get();
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE.
     */
    static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** J6: set values shown, unset ones' rows hidden. */
    @Test
    public void showsSetValuesAndHidesUnsetRows() {
        ProfileActivity p = profile();
        // The birth date appearing marks the profile reply as bound, so the other fields can be
        // read after it.
        waitFor(() -> text(p, R.id.edtdob).equals("2000/01/01"));
        assertTrue(text(p, R.id.edtusername).startsWith("profile"));
        assertEquals(text(p, R.id.edtusername) + "@example.com", text(p, R.id.edtemail));
        for (int row : new int[]{R.id.rowcontact, R.id.rowstate, R.id.rowcountry, R.id.rowgender, R.id.rowinterest})
            assertEquals(View.GONE, shown(p, row));
        // INVISIBLE rather than GONE keeps the name view's space in the layout while it is empty.
        assertEquals(View.INVISIBLE, shown(p, R.id.txtname));
    }

    /** J6: a profile screen closed before its reply arrives drops the reply. */
    @Test
    public void replyAfterClosingIsDropped() {
        // The finally block removes the interception, so later tests get normal replies.
        intercept("profile_update", SLOW);
        try {
            // Only create() runs before destroy(), so the profile request is still in flight when
            // the activity is gone.
            ActivityController<ProfileActivity> closed = Robolectric.buildActivity(ProfileActivity.class, new Intent(app, ProfileActivity.class)).create().destroy();
            long end = System.currentTimeMillis() + 2000;
            // Polls the clock for two seconds, giving the slowed reply time to arrive; had it been
            // bound, edtdob would not be empty.
            waitFor(() -> System.currentTimeMillis() > end);
            assertEquals("", text(closed.get(), R.id.edtdob));
        } finally {
            intercept(null, null);
        }
    }

    /** J7: edit → the profile shows the new values; states follow the country; password change; photo upload. */
    @Test
    public void editsProfileChangesPasswordAndUploadsPhoto() throws Exception {
        // The edit icon starts the editor; nextStarted takes that intent and open builds the
        // activity from it.
        profile().findViewById(R.id.imgedit).performClick();
        EditProfileActivity e = open(nextStarted());
        EditText dob = e.findViewById(R.id.ep_dob), country = e.findViewById(R.id.ep_country);
        // The stored birth date appearing shows the editor's profile reply has been bound before
        // any field is changed.
        waitFor(() -> dob.getText().toString().equals("2000/01/01"));
        // Focus moves onto the country field, its text is set, then focus leaves it; the test then
        // waits for the state spinner to fill.
        country.requestFocus();
        country.setText("IN");
        e.findViewById(R.id.ep_mobile).requestFocus();
        Spinner states = e.findViewById(R.id.ep_state);
        // For "IN" the spinner gets five entries; position 2 is later read back as "Karnataka".
        waitFor(() -> states.getCount() == 5);
        states.setSelection(2);
        ((EditText) e.findViewById(R.id.ep_name)).setText("Pat Doe");
        ((EditText) e.findViewById(R.id.ep_mobile)).setText("555-1234567");
        ((EditText) e.findViewById(R.id.ep_interest)).setText("Drama");
        ((RadioGroup) e.findViewById(R.id.ep_gender)).check(R.id.ep_female);

        ((EditText) e.findViewById(R.id.ep_old_password)).setText("Wrong#123");
        ((EditText) e.findViewById(R.id.ep_new_password)).setText("Better#456");
        ((EditText) e.findViewById(R.id.ep_confirm_password)).setText("Better#456");
        // With a wrong old password the change is refused with a toast.
        e.findViewById(R.id.ep_change_password).performClick();
        waitFor(() -> "Old password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) e.findViewById(R.id.ep_old_password)).setText(PASSWORD);
        e.findViewById(R.id.ep_change_password).performClick();
        waitFor(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Logging in with the new password returns the same user id; the password is AES-encoded
        // before it is sent, as the login call expects.
        assertEquals(id, apiCall("login", "userEmail", email, "userpassword", AES.encode("YOUR_AES_SECRET_KEY", "Better#456"),
                "partnerid", "ott488").get("userid").getAsString());

        e.findViewById(R.id.ep_photo).performClick();
        // The photo button starts a GET_CONTENT request for a result, which the test answers
        // itself below.
        Intent pick = shadowOf(e).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/1");
        try (InputStream in = new URL("http://127.0.0.1:8089/img/photo").openStream()) {
            // The fetched image bytes are registered under the picture URI, so the app reading
            // that URI through the content resolver gets them.
            shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(in.readAllBytes()));
        }
        // Delivering RESULT_OK with the URI as data runs the editor's result handling, which
        // uploads the image.
        shadowOf(e).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        waitFor(() -> "Image uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        // After the upload the server's image_url equals Constants.IMG_URL.
        assertEquals(apiCall("profile_update", "uid", id, "tag", "view").get("image_url").getAsString(), Constants.IMG_URL);

        e.findViewById(R.id.ep_save).performClick();
        waitFor(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Saving starts ProfileActivity; started() returns that intent.
        Intent back = started();
        assertEquals(ProfileActivity.class.getName(), back.getComponent().getClassName());
        ProfileActivity p = open(back);
        waitFor(() -> text(p, R.id.txtname).equals("Pat Doe"));
        assertEquals("555-1234567", text(p, R.id.edtmobile));
        assertEquals("IN", text(p, R.id.spncntry));
        assertEquals("Karnataka", text(p, R.id.spnstate));
        assertEquals("Female", text(p, R.id.txtgender));
        assertEquals(View.VISIBLE, shown(p, R.id.rowinterest));
        ImageView photo = p.findViewById(R.id.circle);
        // A RoundedBitmapDrawable in the circle view shows the photo has been loaded and rounded.
        waitFor(() -> photo.getDrawable() instanceof RoundedBitmapDrawable);
    }

    /** J7: a refused update is not shown as saved; Back leaves the editor without reopening the profile. */
    @Test
    public void refusedUpdateIsNotSavedAndBackLeaves() {
        // A session for user id "0", whose update the test expects the server to refuse.
        new SessionManager(app).createuseridsession("0", false);
        EditProfileActivity e = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        e.findViewById(R.id.ep_save).performClick();
        waitFor(() -> "Something went wrong,Try Again".equals(ShadowToast.getTextOfLatestToast()));
        // Back only finishes the editor; no profile screen is started.
        e.onBackPressed();
        assertTrue(e.isFinishing());
        assertNull(nextStarted());
    }
}

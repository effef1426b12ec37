/*
 * Robolectric tests for the splash screen's routing and for parceling the ad configuration it
 * reads. landing() builds SplashVideo and returns the class name of the activity it starts: first
 * with no session, then after a session is created. The second test builds an AdConfigModel with
 * Gson and round-trips it through a Parcel.
 */
package com.Alvevo.activity;

import android.os.Parcel;

import com.Alvevo.SessionManager;
import com.Alvevo.models.AdConfigModel;
import com.google.gson.Gson;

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
        // setup() runs the activity through resume; started() returns the intent it launched.
        return started().getComponent().getClassName();
    }

    @Test
    public void opensLoginWithoutSessionAndMainScreenWithOne() {
        assertEquals(LoginActivity.class.getName(), landing());
        // A session for user id "1" with the social flag false sends the next launch to the main
        // screen.
        new SessionManager(RuntimeEnvironment.getApplication()).createuseridsession("1", false);
        assertEquals(NavigationActivity.class.getName(), landing());
    }

    /** The ad configuration SplashVideo reads comes back whole from a parcel. */
    @Test
    public void adConfigSurvivesAParcel() {
        AdConfigModel config = new Gson().fromJson("{\"Adv_details\":[{\"adv_name\":\"ADMOB\",\"banner\":1}]}", AdConfigModel.class);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(config, 0);
        // The read position is reset to 0; otherwise reading would start after the data just
        // written.
        parcel.setDataPosition(0);
        AdConfigModel back = parcel.readParcelable(AdConfigModel.class.getClassLoader());
        assertEquals("ADMOB", back.getAdvDetails().get(0).getAdvName());
        // The banner comes back as a boxed Integer, so it is compared with Integer.valueOf(1).
        assertEquals(Integer.valueOf(1), back.getAdvDetails().get(0).getBanner());
    }
}

/*
 * Tests how incoming push messages become notifications and what each notification opens.
 * receive() starts the messaging service with a fixed set of extras, which callers override in
 * key/value pairs, and returns the single notification then present; opens() reads the Intent
 * stored in that notification's PendingIntent. A signed-in session makes a data message open
 * VideoInfo for its entry, while a guest, or a message carrying gcm.notification.body, gets
 * NavigationActivity.
 */
package com.Alvevo.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.Alvevo.SessionManager;
import com.Alvevo.activity.NavigationActivity;
import com.Alvevo.activity.VideoInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.Alvevo.AppTestSupport.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private NotificationManager manager;

    @Before
    public void setUp() {
        install();
        // The shadow of this manager lists the notifications posted, which receive() inspects.
        manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Delivers a push message the way the push stand-in does: as the extras of the Intent that starts the service. */
    private Notification receive(String... extras) {
        Intent message = new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class)
                .putExtra("from", "1234567890")
                .putExtra("title", "New episode")
                .putExtra("message", "Watch it now")
                .putExtra("image", "http://127.0.0.1:8089/img/push")
                .putExtra("entryid", "0_vid001");
        // Extras come in key/value pairs, so an odd count fails on extras[i + 1]; a pair whose key
        // is already set overrides the default, and a null value leaves that extra null.
        for (int i = 0; i < extras.length; i += 2) message.putExtra(extras[i], extras[i + 1]);
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // A second receive() in the same test also expects exactly one notification, so a later
        // message's notification takes the place of the earlier one.
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private static Intent opens(Notification n) {
        // getSavedIntent exposes the Intent the PendingIntent would deliver, without sending it.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void dataMessageForSignedInUserOpensTheVideo() {
        // A session with user id 1 is the signed-in case, in which the message leads to the video.
        new SessionManager(RuntimeEnvironment.getApplication()).createuseridsession("1", false);
        Notification n = receive();
        assertEquals("New episode", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Watch it now", n.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        assertNotNull(manager.getNotificationChannel(n.getChannelId()));
        // isImmutable holds when the PendingIntent was created with FLAG_IMMUTABLE.
        assertTrue(shadowOf(n.contentIntent).isImmutable());
        Intent video = opens(n);
        assertEquals(VideoInfo.class.getName(), video.getComponent().getClassName());
        assertEquals("0_vid001", video.getStringExtra("entryid"));
        assertTrue(video.getBooleanExtra("back", false));
    }

    /** A message without an image is still shown; a later message's notification opens its own video. */
    @Test
    public void messageWithoutImageShowsAndEachOpensItsVideo() {
        new SessionManager(RuntimeEnvironment.getApplication()).createuseridsession("1", false);
        // Passing image with a null value overrides the default image extra, so the notification
        // is built without a picture.
        Notification plain = receive("image", null);
        assertEquals("New episode", plain.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("0_vid001", opens(plain).getStringExtra("entryid"));
        // The second message differs only in entryid, and its notification opens 0_vid002.
        assertEquals("0_vid002", opens(receive("entryid", "0_vid002")).getStringExtra("entryid"));
    }

    @Test
    public void guestOrNotificationMessageOpensTheMainScreen() {
        // No session exists yet at this first receive(), so this is the guest case.
        assertEquals(NavigationActivity.class.getName(), opens(receive()).getComponent().getClassName());
        new SessionManager(RuntimeEnvironment.getApplication()).createuseridsession("1", false);
        // The gcm.notification.body extra marks a notification message, which opens the main
        // screen even for a signed-in user.
        assertEquals(NavigationActivity.class.getName(),
                opens(receive("gcm.notification.body", "Watch it now")).getComponent().getClassName());
    }
}

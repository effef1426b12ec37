/*
 * Drives the VideoInfo screen under Robolectric from start to finish. Most tests build the
 * activity through open, which passes an entry id and a thumbnail URL on the local test server.
 * They then click its views, wait for results that arrive later, and check text, visibility,
 * started intents, dialogs, toasts and Analytics log lines. Effects on the server side, such as
 * continue-watching entries, watched time and playlists, are read back through apiCall, wrapped by
 * continueWatching and watched. Tests that need a signed-in user call logIn with a name built from
 * System.nanoTime, so each run gets a new account instead of sharing one whose state earlier tests
 * changed.
 */
package com.Alvevo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Alvevo.SessionManager;
import com.brightcove.player.view.BaseVideoView;
import com.elmelia.ads.lw.InterstitialPlaceholderActivity;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.Alvevo.AppTestSupport.apiCall;
import static com.Alvevo.AppTestSupport.install;
import static com.Alvevo.AppTestSupport.logIn;
import static com.Alvevo.AppTestSupport.nextStarted;
import static com.Alvevo.AppTestSupport.started;
import static com.Alvevo.AppTestSupport.text;
import static com.Alvevo.AppTestSupport.texts;
import static com.Alvevo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under the Robolectric runner so Android views, dialogs, toasts, the main looper and the log
 * can be driven and inspected on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoInfoTest {
    /**
     * install runs before every test in this class; the tests then create their own users through
     * logIn rather than reusing one.
     */
    @Before
    public void setUp() {
        install();
    }

    /** J16: a home tile opens the details; the stream plays after the preroll; related videos, share, expand. */
    @Test
    public void showsDetailsPlaysAndOffersRelated() {
        // setup takes the activity through create, start and resume, and get returns it so its
        // views can be looked up.
        VideoInfo v = open("0_s111a").get();
        TextView name = v.findViewById(R.id.name);
        // The title is filled in after the screen appears, so the test waits for it instead of
        // asserting at once.
        waitFor(() -> "River Town Episode 1".equals(name.getText().toString()));
        assertEquals("Free", text(v, R.id.tv_prem));
        // getCreatedFromResId reports which resource built the drawable, so this checks the poster
        // comes from the g_image drawable.
        assertEquals(R.drawable.g_image, shadowOf(((ImageView) v.findViewById(R.id.revie_img)).getDrawable()).getCreatedFromResId());
        BaseVideoView player = v.findViewById(R.id.brightcove_video_view);
        // Playback counts only once the ad layout is gone and the player is running, that is,
        // after the preroll has finished.
        waitFor(() -> v.findViewById(R.id.adLayout).getVisibility() == View.GONE && player.isPlaying());
        player.findViewWithTag("full_screen").performClick();
        // Robolectric does not rotate by itself, so a landscape copy of the current configuration
        // is delivered by hand after the full-screen click; linearmid must then be hidden, and a
        // second full-screen click must show it again.
        Configuration land = new Configuration(v.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        v.onConfigurationChanged(land);
        assertEquals(View.GONE, v.findViewById(R.id.linearmid).getVisibility());
        player.findViewWithTag("full_screen").performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.linearmid).getVisibility());

        // The expand control must reveal the linearcast section.
        v.findViewById(R.id.imgexpend).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.linearcast).getVisibility());
        v.findViewById(R.id.imgshare).performClick();
        // The share click starts a chooser; the intent inside it under EXTRA_INTENT carries the
        // text "Watch", the title, "at", a newline and the watch link ending in the entry id, with
        // the app name as subject.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Watch River Town Episode 1 at\nhttp://videos.example/watch/0_s111a", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(v.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));

        RecyclerView related = v.findViewById(R.id.relatedvideo);
        waitFor(() -> related.getChildCount() > 0);
        // View all starts ViewRelatedVideo with the related list under relatedlist, so its size
        // must equal the adapter's item count.
        v.findViewById(R.id.viewall).performClick();
        Intent all = nextStarted();
        assertEquals(ViewRelatedVideo.class.getName(), all.getComponent().getClassName());
        assertEquals(related.getAdapter().getItemCount(), all.getParcelableArrayListExtra("relatedlist").size());
        // Tapping the first related thumbnail loads that video in the same activity; the title
        // changes to the second episode and the player's list must then be empty.
        related.getChildAt(0).findViewById(R.id.img_thumb_nail).performClick();
        waitFor(() -> "River Town Episode 2".equals(name.getText().toString()));
        assertTrue(player.getList().isEmpty());
    }

    /** J16: each status of `videoinfo` and a missing stream. */
    @Test
    public void answersEachStatus() {
        // A guest sees a dialog whose button reads Sign In and opens LoginActivity, carrying the
        // entry id and thumbnail URL under the entryidT and thumburlT extras.
        open("0_s111b");
        assertEquals("Sign In", dialogButton("You must be logged In...").getText().toString());
        dialogButton("You must be logged In...").performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("0_s111b", login.getStringExtra("entryidT"));
        assertEquals("http://127.0.0.1:8089/img/0_s111b", login.getStringExtra("thumburlT"));

        // A newly signed-in user without a subscription gets the subscribe dialog instead; its
        // button opens Subscription and shows a toast.
        logIn("watch" + System.nanoTime());
        open("0_s111b");
        dialogButton("To Watch this video Please").performClick();
        assertEquals(Subscription.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Going on Subscribe Screen", ShadowToast.getTextOfLatestToast());

        // This entry is refused for the region, which is reported only through a toast.
        open("0_c122b");
        waitFor(() -> "Content not Available for this region".equals(ShadowToast.getTextOfLatestToast()));

        // The session is switched to user id 1 through SessionManager; for that user the screen
        // must show the deactivated-account message and leave the player's list empty.
        new SessionManager(RuntimeEnvironment.getApplication()).createuseridsession("1", false);
        VideoInfo blocked = open("0_s111a").get();
        waitFor(() -> texts(blocked.getWindow().getDecorView()).contains("Your acccount is deactivtae"));
        assertTrue(((BaseVideoView) blocked.findViewById(R.id.brightcove_video_view)).getList().isEmpty());

        // An unknown entry id gives a not-found dialog whose button finishes the activity.
        VideoInfo missing = open("0_none").get();
        dialogButton("Video not found").performClick();
        waitFor(missing::isFinishing);
    }

    /** J17: like and dislike change the counts and colours; a guest is sent to log in. */
    @Test
    public void likesAndDislikes() {
        // A guest tapping like is sent to log in, and the started intent carries the entry id.
        VideoInfo guest = open("0_m222b").get();
        waitFor(() -> text(guest, R.id.name).equals("Late Checkout"));
        guest.findViewById(R.id.imglike).performClick();
        assertEquals("0_m222b", nextStarted().getStringExtra("entryidT"));

        logIn("watch" + System.nanoTime());
        VideoInfo v = open("0_m222b").get();
        waitFor(() -> text(v, R.id.name).equals("Late Checkout"));
        // The starting counts are read after the title arrives; each vote is then checked against
        // them, for example likes 5 becoming 6.
        int likes = Integer.parseInt(text(v, R.id.txtlike)), dislikes = Integer.parseInt(text(v, R.id.txtdislike));
        ImageView like = v.findViewById(R.id.imglike), dislike = v.findViewById(R.id.imgdislike);
        like.performClick();
        waitFor(() -> text(v, R.id.txtlike).equals("" + (likes + 1)));
        // A chosen thumb is tinted with RED.
        assertEquals(RED, like.getColorFilter());
        // Disliking after liking moves the vote: with 5 likes and 2 dislikes, the like makes 6,
        // then the dislike makes 3 dislikes and brings likes back to 5, and the like icon turns
        // white again.
        dislike.performClick();
        waitFor(() -> text(v, R.id.txtdislike).equals("" + (dislikes + 1)));
        assertEquals("" + likes, text(v, R.id.txtlike));
        assertEquals(RED, dislike.getColorFilter());
        assertEquals(new PorterDuffColorFilter(v.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP), like.getColorFilter());
    }

    /** J18: watch later and favourite show the server's message. */
    @Test
    public void addsToWatchLaterAndFavourites() {
        logIn("watch" + System.nanoTime());
        VideoInfo v = open("0_s112a").get();
        waitFor(() -> text(v, R.id.name).equals("Office Hours"));
        // imgplus opens the add-to dialog; radioButton3 chooses watch later and radioButton4
        // favourites, and the server's message is looked for anywhere in the window's text.
        v.findViewById(R.id.imgplus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.radioButton3).performClick();
        waitFor(() -> texts(v.getWindow().getDecorView()).contains("Video added to watch later"));
        v.findViewById(R.id.imgplus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.radioButton4).performClick();
        waitFor(() -> texts(v.getWindow().getDecorView()).contains("Video added to favourites"));
    }

    /** J19: create a playlist (name rules) and add a video to an existing one. */
    @Test
    public void createsPlaylistsAndAddsToThem() {
        logIn("watch" + System.nanoTime());
        VideoInfo v = open("0_s111a").get();
        waitFor(() -> text(v, R.id.name).equals("River Town Episode 1"));
        // A new user has no playlists, so choosing radioButton1 and then radioButton2 lists none
        // and shows the empty status.
        v.findViewById(R.id.imgplus).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.radioButton1).performClick();
        d.findViewById(R.id.radioButton2).performClick();
        waitFor(() -> "No Playlist Available..".equals(((TextView) d.findViewById(R.id.textstatus)).getText().toString()));

        v.findViewById(R.id.imgplus).performClick();
        Dialog n = ShadowDialog.getLatestDialog();
        // radioButton0 switches to creating a playlist: an empty name is refused with a toast, a
        // name with a space is refused with an error on the field, and Mylist1 is accepted.
        n.findViewById(R.id.radioButton1).performClick();
        n.findViewById(R.id.radioButton0).performClick();
        n.findViewById(R.id.btngo).performClick();
        assertEquals("Please Enter Playlist Name", ShadowToast.getTextOfLatestToast());
        EditText edit = n.findViewById(R.id.editText1);
        edit.setText("My list");
        n.findViewById(R.id.btngo).performClick();
        assertEquals("Playlist must be alphanumeric", edit.getError().toString());
        edit.setText("Mylist1");
        n.findViewById(R.id.btngo).performClick();
        waitFor(() -> "Successfully Created".equals(((TextView) n.findViewById(R.id.textstatus)).getText().toString()));

        // On another video the new playlist is the only row; ticking shows the add button,
        // unticking hides it, and ticking again before adding inserts the video.
        VideoInfo other = open("0_s112a").get();
        waitFor(() -> text(other, R.id.name).equals("Office Hours"));
        other.findViewById(R.id.imgplus).performClick();
        Dialog e = ShadowDialog.getLatestDialog();
        e.findViewById(R.id.radioButton1).performClick();
        e.findViewById(R.id.radioButton2).performClick();
        RecyclerView lists = e.findViewById(R.id.RecyclerView);
        waitFor(() -> lists.getChildCount() == 1);
        CheckBox box = lists.getChildAt(0).findViewById(R.id.chk1);
        View add = e.findViewById(R.id.btnOK1);
        box.performClick();
        assertEquals(View.VISIBLE, add.getVisibility());
        box.performClick();
        assertEquals(View.GONE, add.getVisibility());
        box.performClick();
        add.performClick();
        waitFor(() -> "Video inserted Successfully in Playlist".equals(((TextView) e.findViewById(R.id.textstatus)).getText().toString()));
    }

    /** J19: in a long playlist list the ticks stay with their names when scrolled; unticking a name leaves a longer one ticked. */
    @Test
    public void playlistTicksStayWithTheirNames() {
        String user = logIn("watch" + System.nanoTime());
        // Twenty playlists are made through the API, Mix2, Mix, then List3 to List20, more than
        // fit on screen; Mix is a prefix of Mix2, so a tick kept by name prefix would show up on
        // the wrong row.
        List<String> names = new ArrayList<>(Arrays.asList("Mix2", "Mix"));
        for (int i = 3; i <= 20; i++) names.add("List" + i);
        for (String name : names)
            apiCall("playlist", "partnerid", "ott488", "userid", user, "countrycode", "IN", "tag", "new", "playlist", name, "entryid", "", "pid", "");
        VideoInfo v = open("0_s112a").get();
        waitFor(() -> text(v, R.id.name).equals("Office Hours"));
        v.findViewById(R.id.imgplus).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.radioButton1).performClick();
        d.findViewById(R.id.radioButton2).performClick();
        RecyclerView lists = d.findViewById(R.id.RecyclerView);
        waitFor(() -> lists.getAdapter() != null && lists.getChildCount() > 0);
        // The later checks treat rows 0 and 1 as Mix2 and Mix: Mix2 is ticked, and Mix is ticked
        // and then unticked, so only Mix2 may stay ticked.
        box(lists, 0).performClick();
        box(lists, 1).performClick();
        box(lists, 1).performClick();
        // After each step every visible row must be ticked exactly when its first text is Mix2; a
        // tick left on a recycled row view would appear under another name.
        for (int p = 0; p < names.size(); p++) {
            box(lists, p); // scrolled a row at a time, so rows that left the screen come back for others
            for (int i = 0; i < lists.getChildCount(); i++)
                assertEquals(texts(lists.getChildAt(i)).get(0).equals("Mix2"), ((CheckBox) lists.getChildAt(i).findViewById(R.id.chk1)).isChecked());
        }
        assertTrue(box(lists, 0).isChecked());
        d.findViewById(R.id.btnOK1).performClick();
        waitFor(() -> "Video inserted Successfully in Playlist".equals(((TextView) d.findViewById(R.id.textstatus)).getText().toString()));
        // Adding then saves only Mix2: the playlist view reports a count of 1 for it and NULL for
        // Mix.
        JsonArray saved = apiCall("playlistview", "partnerid", "ott488", "userid", user, "countrycode", "IN").getAsJsonArray("UserView");
        assertEquals("1", saved.get(0).getAsJsonObject().get("count").getAsString()); // Mix2
        assertEquals("NULL", saved.get(1).getAsJsonObject().get("count").getAsString()); // Mix
    }

    static CheckBox box(RecyclerView list, int position) {
        // Finds the chk1 checkbox in the row that NavigationActivityTest.row returns for the
        // position.
        return NavigationActivityTest.row(list, position).findViewById(R.id.chk1);
    }

    /** J20: pausing past 10 % saves the position and the watched time; continue watching resumes there; completion removes it. */
    @Test
    public void savesResumesAndClearsContinueWatching() {
        String user = logIn("watch" + System.nanoTime());
        // The activity is paused through the controller after more than three seconds of content;
        // the pause position must be saved as played_duration, the watched total must reach it,
        // and an event joining title, entry id, partner and user with bars must be logged.
        ActivityController<VideoInfo> c = open("0_s112b");
        BaseVideoView player = c.get().findViewById(R.id.brightcove_video_view);
        waitFor(() -> c.get().findViewById(R.id.adLayout).getVisibility() == View.GONE && player.getCurrentPosition() > 3000);
        c.pause();
        int saved = player.getCurrentPosition();
        waitFor(() -> continueWatching(user).contains("\"played_duration\":" + saved));
        waitFor(() -> watched(user) >= saved);
        assertTrue(tracked("event " + c.get().getString(R.string.CategoryName) + " / Video added to continue watching / Office Hours Returns|0_s112b|ott488|" + user));
        // The first screen is stopped and destroyed before a second one is built, so two screens
        // never play the same entry at once.
        c.stop().destroy();

        // The second screen gets the extras that mark a continue-watching start (refresh, fromCon,
        // Page continue) and playminute set to the saved position, so playback must begin at or
        // after it.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoInfo.class);
        i.putExtra("thumburl", "http://127.0.0.1:8089/img/0_s112b");
        i.putExtra("refresh", "True");
        i.putExtra("fromCon", "True");
        i.putExtra("Page", "continue");
        i.putExtra("entryid", "0_s112b");
        i.putExtra("playminute", saved);
        VideoInfo v = Robolectric.buildActivity(VideoInfo.class, i).setup().get();
        BaseVideoView resumed = v.findViewById(R.id.brightcove_video_view);
        waitFor(() -> resumed.isPlaying() && resumed.getDuration() > 0);
        assertTrue(resumed.getCurrentPosition() >= saved);
        // Once the video plays on, its entry must disappear from continue watching and the
        // percent100 event must be logged.
        waitFor(() -> !continueWatching(user).contains("0_s112b"));
        assertTrue(tracked("event " + v.getString(R.string.CategoryName) + " / "
                + v.getString(R.string.percent100) + " / Office Hours Returns|0_s112b|ott488|" + user));
    }

    /** J20: pausing, resuming and leaving report each watched stretch once; a related video played in place too. */
    @Test
    public void reportsEachStretchOnce() {
        String user = logIn("watch" + System.nanoTime());
        ActivityController<VideoInfo> c = open("0_s112a");
        BaseVideoView player = c.get().findViewById(R.id.brightcove_video_view);
        waitFor(() -> c.get().findViewById(R.id.adLayout).getVisibility() == View.GONE && player.getCurrentPosition() > 1000);
        // Here the player is paused directly rather than the activity, and the watched total must
        // reach the first stretch.
        player.pause();
        int first = player.getCurrentPosition();
        waitFor(() -> watched(user) >= first);
        player.start();
        waitFor(() -> player.getCurrentPosition() > first + 1000);
        // The total must equal the end position exactly: stretches of 0 to 1200 ms and 1200 to
        // 2500 ms add up to 2500, while reporting the first one twice would give 3700.
        c.pause().stop();
        int end = player.getCurrentPosition();
        waitFor(() -> watched(user) >= end);
        assertEquals(end, watched(user));
        c.destroy();

        // A related video played in place goes through its own preroll, shown by the ad layout
        // becoming visible again, before it plays.
        VideoInfo v = open("0_s112a").get();
        BaseVideoView other = v.findViewById(R.id.brightcove_video_view);
        RecyclerView related = v.findViewById(R.id.relatedvideo);
        waitFor(() -> related.getChildCount() > 0 && v.findViewById(R.id.adLayout).getVisibility() == View.GONE && other.isPlaying());
        related.getChildAt(0).findViewById(R.id.img_thumb_nail).performClick();
        waitFor(() -> text(v, R.id.name).equals("River Town Episode 1") && v.findViewById(R.id.adLayout).getVisibility() == View.VISIBLE);
        waitFor(() -> v.findViewById(R.id.adLayout).getVisibility() == View.GONE && other.isPlaying() && other.getDuration() > 0);
        // Pausing at half the duration must log the continue-watching event for the related video
        // exactly once.
        other.seekTo(other.getDuration() / 2);
        other.pause();
        String added = "event " + v.getString(R.string.CategoryName) + " / Video added to continue watching / River Town Episode 1|0_s111a|ott488|" + user;
        assertEquals(1, ShadowLog.getLogsForTag("Analytics").stream().filter(l -> added.equals(l.msg)).count());
    }

    /** J21: the preroll shows while the content waits, then it plays; leaving ends the screen, then the interstitial
     *  shows in a screen of its own until dismissed; leaving during the preroll saves and reports nothing. */
    @Test
    public void showsPrerollThenContentAndInterstitialOnLeaving() {
        String user = logIn("ads" + System.nanoTime());
        // Leaving with back while the preroll shows finishes the screen; after the interstitial is
        // closed, nothing may be in continue watching and the watched total must be 0.
        ActivityController<VideoInfo> early = open("0_m212a");
        waitFor(() -> early.get().findViewById(R.id.adLayout).getVisibility() == View.VISIBLE);
        early.get().onBackPressed();
        assertTrue(early.get().isFinishing());
        early.pause().stop().destroy();
        interstitial().finish();
        assertTrue(!continueWatching(user).contains("0_m212a") && watched(user) == 0);

        ActivityController<VideoInfo> c = open("0_c122a");
        VideoInfo v = c.get();
        View ad = v.findViewById(R.id.adLayout);
        BaseVideoView player = v.findViewById(R.id.brightcove_video_view);
        // While the preroll shows, the player is hidden and its position must not move over four
        // seconds of idle main looper.
        waitFor(() -> ad.getVisibility() == View.VISIBLE && player.getVisibility() == View.GONE);
        int atAd = player.getCurrentPosition();
        idle(4000);
        assertEquals(atAd, player.getCurrentPosition());
        // After the ad the player shows and must advance at least 1000 ms during one second of
        // idle time.
        waitFor(() -> ad.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, player.getVisibility());
        idle(1000);
        assertTrue(player.isPlaying() && player.getCurrentPosition() >= atAd + 1000);
        // The back icon finishes the screen, and destroying it must leave no observer on the
        // accelerometer-rotation setting.
        v.findViewById(R.id.iv_back).performClick();
        assertTrue(v.isFinishing());
        c.pause().stop().destroy();
        assertTrue(shadowOf(v.getContentResolver()).getContentObservers(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)).isEmpty());
        InterstitialPlaceholderActivity shown = interstitial();
        // The interstitial must finish itself within five seconds, and the left screen's player
        // must not resume.
        idle(5000);
        assertTrue(shown.isFinishing() && !player.isPlaying());
    }

    /** The interstitial's placeholder screen, once the app has started it. */
    static InterstitialPlaceholderActivity interstitial() {
        // The last started intent must name the placeholder activity; that activity is then built
        // and its content's first child must be visible.
        Intent i = started();
        assertEquals(InterstitialPlaceholderActivity.class.getName(), i.getComponent().getClassName());
        InterstitialPlaceholderActivity a = Robolectric.buildActivity(InterstitialPlaceholderActivity.class, i).setup().get();
        assertEquals(View.VISIBLE, ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0).getVisibility());
        return a;
    }

    static String continueWatching(String user) {
        // Returns the whole continue-watching response as JSON text, so callers can search it for
        // an entry id or a played_duration value.
        return apiCall("continue_watching", "userid", user, "tag", "view").toString();
    }

    static long watched(String user) {
        // Reads the total field from an insert of duration 0, so reading the watched total does
        // not add to the number the tests compare.
        return apiCall("videoduration", "userid", user, "tag", "insert", "duration", "0").get("total").getAsLong();
    }

    /**
     * The tint of a chosen like or dislike icon: pure red applied over the image with SRC_ATOP.
     */
    static final PorterDuffColorFilter RED = new PorterDuffColorFilter(Color.rgb(255, 0, 0), PorterDuff.Mode.SRC_ATOP);

    /** Whether AnalyticsApplication has logged the entry. */
    static boolean tracked(String entry) {
        // The message must match the whole entry exactly, so a partial entry does not count as
        // logged.
        return ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> entry.equals(l.msg));
    }

    /** The button of the app's message dialog once it shows the message. */
    static Button dialogButton(String message) {
        // Checking the text in textDialog keeps an earlier dialog that is still the latest one
        // from being taken for the expected dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textDialog)).getText().toString()));
        // btn1 is the dialog's single action button that the tests click.
        return ShadowDialog.getLatestDialog().findViewById(R.id.btn1);
    }

    static ActivityController<VideoInfo> open(String entryid) {
        // Only the entry id and the thumbnail URL on the local test server are passed; callers use
        // get for the activity or keep the controller to drive later lifecycle steps.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoInfo.class);
        i.putExtra("thumburl", "http://127.0.0.1:8089/img/" + entryid);
        i.putExtra("entryid", entryid);
        return Robolectric.buildActivity(VideoInfo.class, i).setup();
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs the tasks due in that time, so ad and
        // playback timing can be checked without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}

/*
 * Robolectric tests drive PlaylistPlayer against playlists built on the server with apiCall.
 * Helpers create a playlist from entry ids, launch the activity with its id in the "playlist_id"
 * extra, and read a row's player state from the activity's recy_Item_List. Each check polls those
 * row states with waitFor, because playback moves on asynchronously. The first test checks play
 * order, pausing, the two control buttons and a row tap; the second checks the message for a
 * playlist made only of "0_s111b".
 */
package com.Alvevo.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brightcove.player.view.BaseVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.Alvevo.AppTestSupport.apiCall;
import static com.Alvevo.AppTestSupport.install;
import static com.Alvevo.AppTestSupport.logIn;
import static com.Alvevo.AppTestSupport.texts;
import static com.Alvevo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlaylistPlayerTest {
    @Before
    public void setUp() {
        install();
    }

    /** J22: the playable videos of a playlist play in order; pause, next, previous (below the player's bar) and a row tap
     *  switch; each row shows its state. */
    @Test
    public void playsPlaylistInOrder() {
        // The nanoTime suffix gives each run a fresh user, so its playlists never meet those of
        // earlier runs.
        String user = logIn("watch" + System.nanoTime());
        // Four entries go in, but the wait below expects three rows; the loop after it shows
        // "0_s111b" is left out and the other three keep their insertion order.
        String pid = playlist(user, "0_s111a", "0_s111b", "0_s112a", "0_c122a");
        PlaylistPlayer p = open(pid);
        BaseVideoView player = p.findViewById(R.id.brightcove_video_view);
        RecyclerView rows = p.findViewById(R.id.RecyclerView);
        // The adapter is checked for null first, because it is unset until the playlist reply has
        // been bound.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3 && player.isPlaying() && status(p, 0).equals("isplaying"));
        for (int i = 0; i < 3; i++)
            assertTrue(player.getList().get(i).getUrl().contains(new String[]{"0_s111a", "0_s112a", "0_c122a"}[i]));
        View pause = player.findViewWithTag("play");
        // The pause button's parent bar is compared in window coordinates, so the layouts that
        // hold each view do not affect the check.
        for (int id : new int[]{R.id.video_controls1, R.id.video_controls2})
            assertFalse(Rect.intersects(inWindow((View) pause.getParent()), inWindow(p.findViewById(id))));
        // The first click pauses; the second resumes, so the next steps start from playback.
        pause.performClick();
        assertFalse(player.isPlaying());
        pause.performClick();

        // Moving to the next video marks the row it leaves as complete.
        p.findViewById(R.id.video_controls1).performClick();
        waitFor(() -> status(p, 1).equals("isplaying"));
        assertEquals("iscomplete", status(p, 0));
        // Going back returns both the row state and the player's current index to the first video.
        p.findViewById(R.id.video_controls2).performClick();
        waitFor(() -> status(p, 0).equals("isplaying"));
        assertEquals(0, player.getCurrentIndex());

        // Row 2 has no view holder until it is scrolled into view, so the test waits for one
        // before tapping it.
        rows.scrollToPosition(2);
        waitFor(() -> rows.findViewHolderForAdapterPosition(2) != null);
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.relmain).performClick();
        waitFor(() -> status(p, 2).equals("isplaying"));
        // Row 2 is then left to play to its end.
        waitFor(() -> status(p, 2).equals("iscomplete"));
        assertEquals("iscomplete", status(p, 1));
    }

    /** J22: a list whose videos all need a plan. */
    @Test
    public void saysWhenOnlyPaidVideos() {
        String user = logIn("watch" + System.nanoTime());
        PlaylistPlayer p = open(playlist(user, "0_s111b"));
        waitFor(() -> texts(p.getWindow().getDecorView()).contains("Paid Videos in playlist"));
    }

    /**
     * Tag "new" creates the playlist and returns its pid; each further entry is added with tag
     * "insert" under the same name. At least one entry id is needed, since entryids[0] is read
     * unconditionally.
     */
    static String playlist(String user, String... entryids) {
        String name = "list" + System.nanoTime();
        String pid = apiCall("playlist", "userid", user, "tag", "new", "playlist", name, "entryid", entryids[0]).get("pid").getAsString();
        for (int i = 1; i < entryids.length; i++) apiCall("playlist", "userid", user, "tag", "insert", "playlist", name, "entryid", entryids[i]);
        return pid;
    }

    static PlaylistPlayer open(String pid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PlaylistPlayer.class);
        i.putExtra("playlist_id", pid);
        // setup() runs create, start and resume, so the views exist on return.
        return Robolectric.buildActivity(PlaylistPlayer.class, i).setup().get();
    }

    static Rect inWindow(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // A view at (10, 20) that is 100 by 40 gives Rect(10, 20, 110, 60).
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    static String status(PlaylistPlayer p, int row) {
        return p.recy_Item_List.get(row).getPlayerstatus();
    }
}

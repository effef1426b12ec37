/*
 * Opens VideoPlayerLive with the extras for a live channel: entry id, the Live fragment type, an
 * HLS stream on the local test server and a description. It then checks that tapping the player's
 * play control stops playback and adds exactly the pause position to the user's watched total,
 * read through VideoInfoTest.watched.
 */
package com.Alvevo.activity;

import android.content.Intent;

import com.brightcove.player.view.BaseVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.Alvevo.AppTestSupport.install;
import static com.Alvevo.AppTestSupport.logIn;
import static com.Alvevo.AppTestSupport.waitFor;
import static com.Alvevo.activity.VideoInfoTest.watched;
import static org.junit.Assert.assertEquals;

/**
 * Robolectric runs the activity and its player view on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerLiveTest {
    @Before
    public void setUp() {
        install();
    }

    /** J11: a live tile plays the channel; pausing reports the position as watched time. */
    @Test
    public void playsChannelAndReportsPositionOnPause() {
        String user = logIn("watch" + System.nanoTime());
        // The total is read first so the check is on the increase: a total of 0 and a pause at
        // 2400 ms must give exactly 2400.
        long before = watched(user);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerLive.class);
        i.putExtra("thumburl", "http://127.0.0.1:8089/img/live_news");
        i.putExtra("entryid", "live_news");
        i.putExtra("fragmenttype", "Live");
        i.putExtra("Downloadurl", "http://127.0.0.1:8089/hls/live_news/index.m3u8");
        i.putExtra("Description", "News around the clock.");
        VideoPlayerLive live = Robolectric.buildActivity(VideoPlayerLive.class, i).setup().get();
        BaseVideoView player = live.findViewById(R.id.brightcove_video_view);
        waitFor(() -> player.isPlaying() && player.getCurrentPosition() > 2000);
        // Clicking the control tagged play while the stream runs pauses it.
        player.findViewWithTag("play").performClick();
        int position = player.getCurrentPosition();
        waitFor(() -> watched(user) == before + position);
        assertEquals(false, player.isPlaying());
    }
}

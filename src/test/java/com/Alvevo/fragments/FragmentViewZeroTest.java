/*
 * Robolectric tests for the main screen's first tab, a grid of live channels. One test taps
 * channels and checks the Intent or toast that follows; the other rebuilds the tab offline, then
 * against an address where nothing answers, and checks that its progress stops each time. tearDown
 * both closes every screen and resets apiBase to null, so the unreachable address set in the
 * second test does not reach later tests.
 */
package com.Alvevo.fragments;

import android.content.Intent;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.Alvevo.activity.R;
import com.Alvevo.activity.VideoPlayerLive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.Alvevo.AppTestSupport.install;
import static com.Alvevo.AppTestSupport.nextStarted;
import static com.Alvevo.AppTestSupport.waitFor;
import static com.Alvevo.activity.MyAccountActivityTest.apiBase;
import static com.Alvevo.activity.NavigationActivityTest.closeAll;
import static com.Alvevo.activity.NavigationActivityTest.row;
import static com.Alvevo.activity.NavigationActivityTest.start;
import static com.Alvevo.activity.NavigationActivityTest.tab;
import static com.Alvevo.activity.NavigationActivityTest.tabs;
import static com.Alvevo.fragments.FragmentOnDemandTest.connectivity;
import static com.Alvevo.fragments.FragmentOnDemandTest.offline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentViewZeroTest {
    @Before
    public void setUp() {
        install();
    }

    @After
    public void tearDown() {
        closeAll();
        apiBase(null);
    }

    /** J11: the live tab lists the channels; status 0 starts VideoPlayerLive, a channel of another region only says so. */
    @Test
    public void liveChannelOpensPlayerOrTellsRegion() {
        // Index 0 of the main pager holds the live grid, which is expected to list three channels.
        ViewPager tabs = tabs(start());
        RecyclerView grid = tab(tabs, 0).getView().findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getItemCount());
        row(grid, 0).findViewById(R.id.rl_sub).performClick();
        Intent live = nextStarted();
        assertEquals(VideoPlayerLive.class.getName(), live.getComponent().getClassName());
        // The player receives the channel's entry id, the Live fragment type, its HLS playlist URL
        // on the local host and its description as extras.
        assertEquals("live_news", live.getStringExtra("entryid"));
        assertEquals("Live", live.getStringExtra("fragmenttype"));
        assertEquals("http://127.0.0.1:8089/hls/live_news/index.m3u8", live.getStringExtra("Downloadurl"));
        assertEquals("News around the clock.", live.getStringExtra("Description"));

        // The second channel belongs to another region: no activity starts, so nextStarted()
        // returns null, and only the toast tells the user.
        row(grid, 1).findViewById(R.id.rl_sub).performClick();
        assertNull(nextStarted());
        assertEquals("Content not Available for this region", ShadowToast.getTextOfLatestToast());
    }

    /** J11: the live tab built again without a connection, or when its request fails, stops its progress and says so. */
    @Test
    public void noConnectionOrFailedRequestStopsProgress() {
        ViewPager tabs = tabs(start());
        tabs.setCurrentItem(3, false); // the live tab's view goes
        // Going offline between the two switches means the rebuilt live view loads with no
        // connection; the previous NetworkInfo is kept for restoring.
        NetworkInfo online = offline();
        tabs.setCurrentItem(0, false);
        View live = tab(tabs, 0).getView();
        assertEquals(View.GONE, live.findViewById(R.id.pbar).getVisibility());
        assertEquals("Internet Connection not present!", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity()).setActiveNetworkInfo(online);
        apiBase("http://127.0.0.1:9/"); // nothing answers there
        // Switching away and back again rebuilds the live tab, so it sends a fresh request to the
        // unreachable base.
        tabs.setCurrentItem(3, false);
        tabs.setCurrentItem(0, false);
        View failed = tab(tabs, 0).getView();
        // The failure arrives asynchronously, so the progress bar is polled; once it is gone the
        // tab shows its empty-text view.
        waitFor(() -> failed.findViewById(R.id.pbar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tv_empty_text).getVisibility());
    }
}

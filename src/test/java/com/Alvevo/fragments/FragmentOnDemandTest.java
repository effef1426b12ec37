/*
 * Robolectric tests for the on-demand tab and the ViewAllActivity list it opens. Each test starts
 * the main screen or the list activity through shared helpers, drives taps or connectivity, then
 * waits on adapters, intents or toasts. install() in setUp prepares the environment before every
 * test, and closeAll() in tearDown closes every screen so nothing carries into the next test.
 * Tests that route mediainfo replies through intercept reset it in a finally block, so a rewriting
 * or failing interceptor cannot reach later tests. connectivity, offline and shown are reused by
 * the movies and live tab tests in the same package.
 */
package com.Alvevo.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.Alvevo.activity.NavigationActivity;
import com.Alvevo.activity.R;
import com.Alvevo.activity.VideoInfo;
import com.Alvevo.activity.ViewAllActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import okhttp3.ResponseBody;

import static com.Alvevo.AppTestSupport.install;
import static com.Alvevo.AppTestSupport.nextStarted;
import static com.Alvevo.AppTestSupport.open;
import static com.Alvevo.AppTestSupport.texts;
import static com.Alvevo.AppTestSupport.waitFor;
import static com.Alvevo.activity.NavigationActivityTest.NO_CONNECTION;
import static com.Alvevo.activity.NavigationActivityTest.SLOW;
import static com.Alvevo.activity.NavigationActivityTest.closeAll;
import static com.Alvevo.activity.NavigationActivityTest.intercept;
import static com.Alvevo.activity.NavigationActivityTest.row;
import static com.Alvevo.activity.NavigationActivityTest.start;
import static com.Alvevo.activity.NavigationActivityTest.tab;
import static com.Alvevo.activity.NavigationActivityTest.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentOnDemandTest {
    @Before
    public void setUp() {
        install();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /**
     * J12: the on-demand tab lists categories and the first one's subcategories; a category shows its own; a subcategory
     * opens ViewAllActivity, which pages `mediainfo` while the server says "Next" and stops at the last page.
     */
    @Test
    public void categoriesSubcategoriesAndPagedList() {
        // Index 2 of the main pager holds the on-demand tab.
        ViewPager tabs = tabs(start());
        tabs.setCurrentItem(2);
        View onDemand = tab(tabs, 2).getView();
        RecyclerView cats = onDemand.findViewById(R.id.rv_category), subs = onDemand.findViewById(R.id.rv_subcategory);
        // Rows in the subcategory list mean the first category's subcategories have arrived, so
        // the category texts are read right after without a separate wait.
        waitFor(() -> subs.getAdapter() != null && subs.getChildCount() > 0);
        assertEquals(Arrays.asList("Series", "Music"), texts(cats));
        assertTrue(texts(subs).containsAll(Arrays.asList("Drama Series", "Comedy Series")));
        // Tapping the second category and then the first again checks that the subcategory list
        // follows the tapped category each time; both checks poll because the replies arrive
        // asynchronously.
        row(cats, 1).findViewById(R.id.lin).performClick();
        waitFor(() -> texts(subs).containsAll(Arrays.asList("Concerts", "Music Videos")));
        row(cats, 0).findViewById(R.id.lin).performClick();
        waitFor(() -> texts(subs).contains("Drama Series"));

        row(subs, 0).findViewById(R.id.rl_sub).performClick();
        Intent all = nextStarted();
        assertEquals(ViewAllActivity.class.getName(), all.getComponent().getClassName());
        // The tapped subcategory's id travels as the cat_id extra, and 111 is the id the other
        // list tests below open directly.
        assertEquals("111", all.getStringExtra("cat_id"));
        ViewAllActivity list = open(all);
        assertNull(list.getSupportActionBar());
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        // row(grid, 2) brings the last tile into view, the point where another page would be
        // requested if the server said one follows; the one-second idle wait then shows that none
        // arrives and the count stays at 3.
        row(grid, 2);
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.p_bar_vall).getVisibility());
        row(grid, 2).findViewById(R.id.card_view).performClick();
        Intent video = nextStarted();
        assertEquals(VideoInfo.class.getName(), video.getComponent().getClassName());
        assertEquals("0_s111c", video.getStringExtra("entryid"));
    }

    /** J12: a further page goes into the list shown, not into a new one; a first page marked "NEXT" is shown too. */
    @Test
    public void furtherPagesGoIntoTheShownList() {
        // The list is opened straight from an Intent carrying cat_id 111, without going through
        // the main screen.
        Intent all = new Intent(RuntimeEnvironment.getApplication(), ViewAllActivity.class).putExtra("cat_id", "111");
        // With the SLOW interceptor on mediainfo, the adapter is captured as soon as it is set and
        // before its three items are counted, so assertSame can show the page went into that same
        // adapter.
        intercept("mediainfo", SLOW);
        try {
            RecyclerView grid = open(all).findViewById(R.id.recycler_view);
            waitFor(() -> grid.getAdapter() != null);
            RecyclerView.Adapter<?> firstPage = grid.getAdapter();
            waitFor(() -> firstPage.getItemCount() == 3);
            assertSame(firstPage, grid.getAdapter());
            // The second interceptor lets each mediainfo reply through but rewrites the quoted
            // Next marker to NEXT; body().string() consumes the original body, so a new body is
            // built from the edited text with the same content type.
            intercept("mediainfo", chain -> {
                okhttp3.Response page = chain.proceed(chain.request());
                return page.newBuilder().body(ResponseBody.create(page.body().contentType(), page.body().string().replace("\"Next\"", "\"NEXT\""))).build();
            });
            RecyclerView marked = open(all).findViewById(R.id.recycler_view);
            // Even with the marker rewritten the first page must be shown, here as 2 items.
            waitFor(() -> marked.getAdapter() != null && marked.getAdapter().getItemCount() == 2);
        } finally {
            // intercept(null, null) removes the interceptor even when an assertion above fails.
            intercept(null, null);
        }
    }

    /** J12: a page request that fails hides the progress bar with a message. */
    @Test
    public void failedPageHidesProgressWithMessage() {
        // NO_CONNECTION makes the mediainfo requests fail, so the list's failure path runs instead
        // of its page handling.
        intercept("mediainfo", NO_CONNECTION);
        try {
            ViewAllActivity list = open(new Intent(RuntimeEnvironment.getApplication(), ViewAllActivity.class).putExtra("cat_id", "111"));
            // The toast is polled rather than read once, since the failure is reported after the
            // request returns.
            waitFor(() -> "No response from server".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, list.findViewById(R.id.p_bar_vall).getVisibility());
        } finally {
            intercept(null, null);
        }
    }

    /**
     * J12: opened without a connection, the tab stops its progress and says so; a category without subcategories
     * lists none.
     */
    @Test
    public void noConnectionOrNoSubcategories() {
        NavigationActivity nav = start();
        ViewPager tabs = tabs(nav);
        // offline() hands back the connection it removed so it can be restored further down.
        NetworkInfo online = offline();
        // The tab is selected only after going offline, so its first load sees no connection.
        tabs.setCurrentItem(2);
        // The cast reaches the tab's prgDialog, which must already be dismissed once the missing
        // connection is reported.
        assertFalse(((FragmentOnDemand) tab(tabs, 2)).prgDialog.isShowing());
        assertEquals("Internet Connection not present!", ShadowToast.getTextOfLatestToast());

        // Restoring the saved NetworkInfo brings the connection back before a second
        // FragmentOnDemand is shown with KEY_CATID 111.
        shadowOf(connectivity()).setActiveNetworkInfo(online);
        FragmentOnDemand drama = shown(nav, new FragmentOnDemand(), "KEY_CATID", 111);
        RecyclerView cats = drama.getView().findViewById(R.id.rv_category);
        waitFor(() -> cats.getAdapter() != null);
        // An adapter that is set but holds zero items means category 111 has no subcategories to
        // list.
        assertEquals(0, cats.getAdapter().getItemCount());
    }

    /**
     * Looks the ConnectivityManager up on every call; its shadow is what offline() and the tests
     * change.
     */
    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The device loses its connection; the connection it had. */
    static NetworkInfo offline() {
        // The active network is read before it is cleared, since after setActiveNetworkInfo(null)
        // it could no longer be returned.
        NetworkInfo had = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        return had;
    }

    /** The fragment, with the int argument, shown over the screen. */
    static <T extends Fragment> T shown(NavigationActivity nav, T f, String key, int value) {
        Bundle args = new Bundle();
        args.putInt(key, value);
        f.setArguments(args);
        nav.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }
}

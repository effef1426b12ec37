/*
 * Checks the home tab of NavigationActivity. Its page at index 1 lists rows titled Recommended and
 * Trending Now, and a tile opens VideoInfo with its entry id. The Trending Now row's See all link
 * opens HomeViewallActivity, whose grid cards also open VideoInfo. The helpers for the pager and
 * rows come from NavigationActivityTest, and closeAll from that class runs after each test.
 */
package com.Alvevo.fragments;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Alvevo.activity.HomeViewallActivity;
import com.Alvevo.activity.NavigationActivity;
import com.Alvevo.activity.R;
import com.Alvevo.activity.VideoInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.Alvevo.AppTestSupport.install;
import static com.Alvevo.AppTestSupport.nextStarted;
import static com.Alvevo.AppTestSupport.open;
import static com.Alvevo.activity.NavigationActivityTest.closeAll;
import static com.Alvevo.activity.NavigationActivityTest.row;
import static com.Alvevo.activity.NavigationActivityTest.start;
import static com.Alvevo.activity.NavigationActivityTest.tab;
import static com.Alvevo.activity.NavigationActivityTest.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest {
    @Before
    public void setUp() {
        // install runs before the test so the app has what it needs to start.
        install();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** J10: the home tab's rows; a tile opens VideoInfo; "See all" lists the row in HomeViewallActivity, whose tiles open VideoInfo. */
    @Test
    public void homeRowsOpenVideosAndSeeAll() {
        NavigationActivity nav = start();
        ViewPager tabs = tabs(nav);
        // The home tab sits at pager index 1, not 0, so the test moves there before reading its
        // fragment's list.
        tabs.setCurrentItem(1);
        RecyclerView rows = tab(tabs, 1).getView().findViewById(R.id.recycler_view);
        assertEquals("Recommended", text(row(rows, 0), R.id.tv_label_priority_one));
        View trending = row(rows, 1);
        assertEquals("Trending Now", text(trending, R.id.tv_label_priority_one));
        // The first tile of Trending Now must carry entry 0_s111a in the started intent.
        row(trending.findViewById(R.id.rl_priority_one), 0).findViewById(R.id.img_thumb_nail).performClick();
        Intent video = nextStarted();
        assertEquals(VideoInfo.class.getName(), video.getComponent().getClassName());
        assertEquals("0_s111a", video.getStringExtra("entryid"));

        trending.findViewById(R.id.txtview).performClick();
        Intent all = nextStarted();
        assertEquals(HomeViewallActivity.class.getName(), all.getComponent().getClassName());
        // The list screen has no support action bar, shows the row's tag in lower case, and holds
        // four items; the second card opens 0_s112a.
        HomeViewallActivity list = open(all);
        assertNull(list.getSupportActionBar());
        assertEquals("trending now", ((TextView) list.findViewById(R.id.txttag)).getText().toString());
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        assertEquals(4, grid.getAdapter().getItemCount());
        row(grid, 1).findViewById(R.id.card_view).performClick();
        assertEquals("0_s112a", nextStarted().getStringExtra("entryid"));
    }

    static String text(View v, int id) {
        // Reads the text of a TextView inside any view, such as a row; the id must name a
        // TextView, or the cast fails.
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}

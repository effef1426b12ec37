package com.Alvevo.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.Alvevo.activity.R;
import com.Alvevo.activity.VideoInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.Alvevo.AppTestSupport.install;
import static com.Alvevo.AppTestSupport.nextStarted;
import static com.Alvevo.AppTestSupport.texts;
import static com.Alvevo.AppTestSupport.waitFor;
import static com.Alvevo.activity.NavigationActivityTest.closeAll;
import static com.Alvevo.activity.NavigationActivityTest.row;
import static com.Alvevo.activity.NavigationActivityTest.start;
import static com.Alvevo.activity.NavigationActivityTest.tab;
import static com.Alvevo.activity.NavigationActivityTest.tabs;
import static com.Alvevo.activity.NavigationActivityTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentMoviesTest {
    @Before
    public void setUp() {
        install();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /**
     * J13: the movies tab has a tab per category and a sub-tab per subcategory; each sub-tab's grid loads its own
     * category's next page as it nears its end (the neighbouring sub-tab is alive too); a tile opens VideoInfo.
     */
    @Test
    public void categoryTabsSubTabsAndEndlessGrid() {
        ViewPager tabs = tabs(start());
        tabs.setCurrentItem(3);
        Fragment movies = tab(tabs, 3);
        ViewPager cats = pager(movies);
        assertEquals(Arrays.asList("Action", "Comedy"), titles(cats));
        assertEquals(2, ((TabLayout) movies.getView().findViewById(R.id.tab_layout)).getTabCount());
        ViewPager subs = pager(child(movies, 21));
        assertEquals(Arrays.asList("Action Hindi", "Action English"), titles(subs));
        child(child(movies, 21), 212);
        View hindi = child(child(movies, 21), 211).getView();
        RecyclerView grid = hindi.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        assertTrue(texts(grid).contains("Iron Road"));
        assertEquals(View.VISIBLE, hindi.findViewById(R.id.rl_data).getVisibility());
        row(grid, 2).findViewById(R.id.rl_sub).performClick();
        assertEquals(VideoInfo.class.getName(), nextStarted().getComponent().getClassName());
    }

    static ViewPager pager(Fragment f) {
        ViewPager p = f.getView().findViewById(R.id.pager);
        waitFor(() -> p.getAdapter() != null);
        return p;
    }

    /** The page of a nested pager that shows the category, once created. */
    static Fragment child(Fragment f, int category) {
        final Fragment[] c = new Fragment[1];
        waitFor(() -> {
            for (Fragment k : f.getChildFragmentManager().getFragments())
                if (k.getArguments().getInt("page_position") == category && k.getView() != null) c[0] = k;
            return c[0] != null;
        });
        return c[0];
    }
}

package com.Alvevo.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.Alvevo.activity.NavigationActivity;
import com.Alvevo.activity.R;
import com.Alvevo.activity.VideoInfo;
import com.Alvevo.models.VideoListResponse;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

import static com.Alvevo.AppTestSupport.apiCall;
import static com.Alvevo.AppTestSupport.install;
import static com.Alvevo.AppTestSupport.nextStarted;
import static com.Alvevo.AppTestSupport.texts;
import static com.Alvevo.AppTestSupport.waitFor;
import static com.Alvevo.activity.MyAccountActivityTest.apiBase;
import static com.Alvevo.activity.NavigationActivityTest.closeAll;
import static com.Alvevo.activity.NavigationActivityTest.row;
import static com.Alvevo.activity.NavigationActivityTest.start;
import static com.Alvevo.activity.NavigationActivityTest.tab;
import static com.Alvevo.activity.NavigationActivityTest.tabs;
import static com.Alvevo.activity.NavigationActivityTest.titles;
import static com.Alvevo.fragments.FragmentOnDemandTest.offline;
import static com.Alvevo.fragments.FragmentOnDemandTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        apiBase(null);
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

    /** J13: a further page keeps the grid where the user scrolled it, and an empty further page keeps the grid shown. */
    @Test
    public void furtherPagesKeepTheGrid() {
        ViewPager tabs = tabs(start());
        tabs.setCurrentItem(3);
        FragmentOnMovies hindi = (FragmentOnMovies) child(child(tab(tabs, 3), 21), 211);
        RecyclerView grid = hindi.getView().findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        grid.scrollBy(0, grid.getHeight()); // to the end
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        int first = layout.findFirstCompletelyVisibleItemPosition();
        assertTrue(first > 0);
        hindi.makeData(page("211", 0));
        waitFor(() -> grid.getAdapter().getItemCount() == 5 && !grid.isLayoutRequested() && grid.getChildCount() > 0);
        assertEquals(first, layout.findFirstCompletelyVisibleItemPosition());
        hindi.makeData(page("211", 9));
        assertEquals(View.VISIBLE, hindi.getView().findViewById(R.id.rl_data).getVisibility());
        assertEquals(View.GONE, hindi.getView().findViewById(R.id.tv_no_data).getVisibility());
    }

    /** The server's page of a category's videos. */
    static Response<VideoListResponse> page(String category, int page) {
        return Response.success(new Gson().fromJson(apiCall("mediainfo", "category_id", category, "partnerid", "ott488", "page", "" + page),
                VideoListResponse.class));
    }

    /** J13: leaving the main screen while the movies tab, then a category page, waits for its categories drops the reply. */
    @Test
    public void leavingBeforeCategoriesArriveDropsThem() {
        ViewPager tabs = tabs(start());
        List<Runnable> held = Collections.synchronizedList(new ArrayList<>());
        apiBase(API, held::add); // the replies wait until the screen is closed
        tabs.setCurrentItem(3); // the on-demand and movies tabs ask for their categories
        waitFor(() -> held.size() == 2);
        closeAll();
        new ArrayList<>(held).forEach(Runnable::run);

        apiBase(null);
        tabs = tabs(start());
        tabs.setCurrentItem(3);
        Fragment movies = tab(tabs, 3);
        held.clear();
        apiBase(API, held::add);
        pager(movies); // the movies tab's two category pages ask for theirs, the on-demand tab for its subcategories
        waitFor(() -> held.size() == 3);
        closeAll();
        new ArrayList<>(held).forEach(Runnable::run);
    }

    static final String API = "http://127.0.0.1:8089/api/";

    /** J13: without a connection a category page and a grid stop their progress and say so. */
    @Test
    public void noConnectionIsTold() {
        NavigationActivity nav = start();
        ViewPager tabs = tabs(nav);
        tabs.setCurrentItem(3);
        offline();
        Movies_cat_fragment action = (Movies_cat_fragment) child(tab(tabs, 3), 21);
        assertFalse(action.prgDialog.isShowing());
        assertEquals("Internet Connection not present!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        View grid = shown(nav, new FragmentOnMovies(), "page_position", 211).getView();
        assertEquals(View.GONE, grid.findViewById(R.id.pbar).getVisibility());
        assertEquals("Internet Connection not present!", ShadowToast.getTextOfLatestToast());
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

package com.Alvevo.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.models.Carousel;
import com.Alvevo.retrofitClient.DrawerApiInterface;
import com.Alvevo.services.NetworkService;
import com.Alvevo.systemBus.DataBus;
import com.Alvevo.systemBus.NotifyService;
import com.squareup.otto.DeadEvent;
import com.squareup.otto.Subscribe;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import static com.Alvevo.AppTestSupport.install;
import static com.Alvevo.AppTestSupport.logIn;
import static com.Alvevo.AppTestSupport.nextStarted;
import static com.Alvevo.AppTestSupport.started;
import static com.Alvevo.AppTestSupport.texts;
import static com.Alvevo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {
    @Before
    public void setUp() {
        install();
    }

    @After
    public void tearDown() {
        closeAll();
        intercept(null, null);
    }

    /** J9: the menu gives one tab a page entry; recommend + home give the carousel (by priority, with its indicator, advancing) and the home rows. */
    @Test
    public void mainScreenHasMenuTabsCarouselAndHomeRows() {
        NavigationActivity nav = start();
        ViewPager tabs = tabs(nav);
        assertEquals(Arrays.asList("Live", "Home", "On Demand", "Movies"), titles(tabs));
        assertEquals(4, ((TabLayout) nav.findViewById(R.id.pagertrip)).getTabCount());
        ViewPager carousel = nav.findViewById(R.id.pager);
        assertEquals(3, carousel.getAdapter().getCount());
        assertEquals("River Town: new series", shownSlide(carousel));
        CirclePageIndicator indicator = nav.findViewById(R.id.indicator);
        assertEquals(5 * nav.getResources().getDisplayMetrics().density, indicator.getRadius(), 0.01f);
        waitFor(() -> carousel.getCurrentItem() != 0);
        tabs.setCurrentItem(1);
        waitFor(() -> texts(tabs).containsAll(Arrays.asList("Recommended", "Trending Now")));
    }

    /**
     * J9: when SplashVideo's prefetch (NetworkService) holds the home data first, it reaches the screen over the bus;
     * once the service has ended, a later main screen's request reaches no one.
     */
    @Test
    public void prefetchedHomeDataArrivesOverTheBus() throws Exception {
        Intent main = launch();
        ServiceController<NetworkService> service = Robolectric.buildService(NetworkService.class, prefetch).create().startCommand(0, 1);
        Field carouselData = NetworkService.class.getDeclaredField("rootCarousel");
        carouselData.setAccessible(true);
        waitFor(() -> {
            try {
                return !((List<?>) carouselData.get(service.get())).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        NavigationActivity nav = open(main);
        ViewPager carousel = nav.findViewById(R.id.pager);
        assertEquals(3, carousel.getAdapter().getCount());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        List<Object> unanswered = new ArrayList<>();
        Object probe = new Object() {
            @Subscribe
            public void on(DeadEvent e) {
                unanswered.add(e.event);
            }
        };
        DataBus.getInstance().register(probe);
        open(main);
        DataBus.getInstance().unregister(probe);
        assertTrue(unanswered.size() == 1 && unanswered.get(0) instanceof NotifyService);
        ViewPager tabs = tabs(nav);
        assertEquals(4, tabs.getAdapter().getCount());
        assertEquals("River Town: new series", shownSlide(carousel));
        tabs.setCurrentItem(1);
        waitFor(() -> texts(tabs).containsAll(Arrays.asList("Recommended", "Trending Now")));
    }

    /**
     * J9: offline, the prefetch still asks for the home data after the recommendations fail, gives up after three
     * attempts and ends on the next request; a home reply with its lists null leaves it without data.
     */
    @Test
    public void prefetchEndsOfflineAndWithNullLists() {
        List<String> asked = new CopyOnWriteArrayList<>();
        ServiceController<NetworkService> offline = prefetchThrough("recommend|home", chain -> {
            asked.add(chain.request().url().encodedPath());
            throw new IOException("offline");
        });
        waitFor(() -> asked.size() == 4);
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(Arrays.asList("/api/recommend", "/api/home", "/api/home", "/api/home"), asked);
        DataBus.getInstance().post(new NotifyService(true));
        assertTrue(shadowOf(offline.get()).isStoppedBySelf());
        offline.destroy();

        ServiceController<NetworkService> nulls = prefetchThrough("home", chain -> new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.get("application/json"), "{\"Home\":null,\"Carousel\":null}")).build());
        long later = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > later);
        DataBus.getInstance().post(new NotifyService(true));
        assertTrue(shadowOf(nulls.get()).isStoppedBySelf());
        nulls.destroy();
    }

    /** Starts the prefetch service with the app's API calls named calls going through the interceptor (until tearDown). */
    static ServiceController<NetworkService> prefetchThrough(String calls, Interceptor interceptor) {
        intercept(calls, interceptor);
        return Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
    }

    /** J9: a drawer row selects its tab (About us and FAQs: AboutUsTest). */
    @Test
    public void drawerRowSelectsItsTab() {
        NavigationActivity nav = start();
        ViewPager tabs = tabs(nav);
        drawerRow(nav, "Movies").performClick();
        assertEquals(3, tabs.getCurrentItem());
        assertEquals("Movies", nav.getTitle().toString());
    }

    /** J14: a query lists the matching videos, a tap opens VideoInfo, clearing the query shows the tabs again. */
    @Test
    public void searchListsResultsAndOpensVideo() {
        NavigationActivity nav = start();
        waitFor(() -> nav.searchView != null);
        nav.searchView.setQuery("river town", true);
        RecyclerView results = nav.findViewById(R.id.rv_search);
        waitFor(() -> results.getAdapter() != null && results.getChildCount() > 0);
        assertEquals(3, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, nav.findViewById(R.id.cl_search).getVisibility());
        assertEquals(View.GONE, nav.findViewById(R.id.cl_search).findViewById(R.id.tv_empty_text).getVisibility());
        assertTrue(texts(results).contains("River Town Episode 1"));
        row(results, 0).performClick();
        Intent video = nextStarted();
        assertEquals(VideoInfo.class.getName(), video.getComponent().getClassName());
        assertEquals("0_s111a", video.getStringExtra("entryid"));
        assertTrue((video.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        nav.searchView.setQuery("", false);
        assertEquals(View.GONE, nav.findViewById(R.id.cl_search).getVisibility());
    }

    /** J14: a query nothing matches shows the empty text. */
    @Test
    public void searchWithoutResultShowsEmptyText() {
        NavigationActivity nav = start();
        waitFor(() -> nav.searchView != null);
        nav.searchView.setQuery("zzzz", true);
        View empty = nav.findViewById(R.id.cl_search).findViewById(R.id.tv_empty_text);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, nav.findViewById(R.id.cl_search).getVisibility());
        assertEquals(0, ((RecyclerView) nav.findViewById(R.id.rv_search)).getAdapter().getItemCount());
    }

    /** J9: a main screen closed before its home data arrives drops the late reply (its carousel timer is cancelled). */
    @Test
    public void homeReplyAfterClosingIsDropped() {
        ActivityController<NavigationActivity> closed = Robolectric.buildActivity(NavigationActivity.class, launch()).create().destroy();
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(((ViewPager) closed.get().findViewById(R.id.pager)).getAdapter());
    }

    /** J9: slides of equal priority keep the server's order when the carousel is sorted. */
    @Test
    public void carouselSortKeepsEqualPrioritiesInOrder() {
        Carousel a = new Carousel(), b = new Carousel(), c = new Carousel();
        a.setPriority(2);
        b.setPriority(2);
        c.setPriority(1);
        List<Carousel> slides = new ArrayList<>(Arrays.asList(a, b, c));
        Collections.sort(slides, new PriorityCompare());
        assertEquals(Arrays.asList(c, a, b), slides);
    }

    /** J9: when the menu or the recommended request fails, the screen offers to start again. */
    @Test
    public void failedMenuOrRecommendOffersRestart() {
        Intent main = launch();
        for (String call : Arrays.asList("menu", "recommend")) {
            ShadowAlertDialog.reset();
            intercept(call, NO_CONNECTION);
            try {
                open(main);
                waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            } finally {
                intercept(null, null);
            }
            AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(restart.isShowing());
            assertEquals("No Data Found", shadowOf(restart).getMessage().toString());
        }
    }

    /**
     * Sends the app's API calls named call (names joined by |) through the interceptor (call null: every call goes to the server stand-in
     * as it is again).
     */
    public static void intercept(String call, Interceptor interceptor) {
        try {
            HomApiClient.createService(DrawerApiInterface.class);
            Field retrofit = HomApiClient.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            retrofit.set(null, call == null ? null : ((Retrofit) retrofit.get(null)).newBuilder().client(new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.request().url().encodedPath().matches(".*/(" + call + ")")
                            ? interceptor.intercept(chain) : chain.proceed(chain.request())).build()).build());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The call does not reach the server. */
    public static final Interceptor NO_CONNECTION = chain -> {
        throw new IOException("no connection");
    };

    /** The call reaches the server half a second late. */
    public static final Interceptor SLOW = chain -> {
        LockSupport.parkNanos(500_000_000L);
        return chain.proceed(chain.request());
    };

    static Intent prefetch;

    /**
     * Logs in a new user (with a date of birth) and starts the app from its launcher; returns the main screen's
     * intent (SplashVideo's prefetch service intent in {@link #prefetch}).
     */
    public static Intent launch() {
        logIn("nav" + System.nanoTime());
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashVideo.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent next = started();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        prefetch = null;
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; )
            if (s.getComponent().getClassName().equals(NetworkService.class.getName())) prefetch = s;
        assertNotNull(prefetch);
        return next;
    }

    /** The main screen as the app opens it for a logged-in user, once its tabs are built. */
    public static NavigationActivity start() {
        NavigationActivity nav = open(launch());
        tabs(nav);
        return nav;
    }

    static final List<ActivityController<NavigationActivity>> opened = new ArrayList<>();

    static NavigationActivity open(Intent main) {
        opened.add(Robolectric.buildActivity(NavigationActivity.class, main).setup());
        return opened.get(opened.size() - 1).get();
    }

    /** Ends the main screens a test opened (off the shared bus, carousel timer stopped), as leaving the app does. */
    public static void closeAll() {
        for (ActivityController<NavigationActivity> c : opened) c.pause().stop().destroy();
        opened.clear();
    }

    public static ViewPager tabs(NavigationActivity nav) {
        ViewPager tabs = nav.findViewById(R.id.viewpager);
        waitFor(() -> tabs.getAdapter() != null);
        return tabs;
    }

    /** Opens the drawer and returns its row with the text. */
    public static View drawerRow(NavigationActivity nav, String text) {
        nav.Drawer.openDrawer(Gravity.START, false);
        RecyclerView rows = nav.findViewById(R.id.RecyclerView);
        final View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                View r = rows.getChildAt(i).findViewById(R.id.rowText);
                if (r != null && text.equals(((TextView) r).getText().toString())) row[0] = r;
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** The fragment of a main-screen tab. */
    public static Fragment tab(ViewPager tabs, int i) {
        return ((FragmentPagerAdapter) tabs.getAdapter()).getItem(i);
    }

    /** The row of a list at the position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static List<String> titles(ViewPager pager) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) out.add(pager.getAdapter().getPageTitle(i).toString());
        return out;
    }

    /** The text of the carousel page in view. */
    static String shownSlide(ViewPager carousel) {
        final String[] shown = new String[1];
        waitFor(() -> {
            for (int i = 0; i < carousel.getChildCount(); i++)
                if (carousel.getWidth() > 0 && carousel.getChildAt(i).getLeft() == carousel.getScrollX())
                    shown[0] = texts(carousel.getChildAt(i)).get(0);
            return shown[0] != null;
        });
        return shown[0];
    }
}

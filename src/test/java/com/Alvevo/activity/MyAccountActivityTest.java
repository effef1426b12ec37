/*
 * Exercises the account screen's five tabs (continue watching, favourites, watch later, history
 * and playlists) against the server. setUp logs in a new user whose id every seed call sends, so
 * data written with seed is what the tabs load later. tab builds a new MyAccountActivity on each
 * call, records its controller in opened and waits for the chosen fragment's view. Helpers such as
 * list, page and choose poll with waitFor because replies arrive asynchronously. apiBase replaces
 * HomApiClient's static Retrofit instance by reflection, and tearDown resets it and destroys every
 * controller in opened.
 */
package com.Alvevo.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.Alvevo.retrofitClient.HomApiClient;
import com.brightcove.player.view.BaseVideoView;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.Alvevo.AppTestSupport.apiCall;
import static com.Alvevo.AppTestSupport.install;
import static com.Alvevo.AppTestSupport.logIn;
import static com.Alvevo.AppTestSupport.nextStarted;
import static com.Alvevo.AppTestSupport.texts;
import static com.Alvevo.AppTestSupport.waitFor;
import static com.Alvevo.activity.NavigationActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J23 continue watching, J24 favourites, J25 watch later, J26 history, J27 playlists: the tabs of MyAccountActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {
    /**
     * Context for the intents that open the account screen.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built by tab, plus the VideoInfo one, so tearDown can end them all.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The logged-in user's id, sent as userid by seed and part of the expected tracking label.
     */
    String id;

    @Before
    public void setUp() {
        install();
        // A fresh user per test, so each tab starts empty apart from what the test seeds.
        id = logIn("account" + System.nanoTime());
    }

    @After
    public void tearDown() {
        // Pauses, stops and destroys in lifecycle order, so no fragment or pending callback from
        // one test runs into the next.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        // The base is static and refusedRemovalsKeepTheRows points it at a 404 path; without this
        // reset, later tests would keep that base.
        apiBase(null);
    }

    /** From now on the app's API calls go to the base URL (null: back to the app's setting). */
    public static void apiBase(String base) {
        // Posts each reply to a Handler on the main looper, so callbacks touch views on the UI
        // thread as Android requires.
        apiBase(base, r -> new Handler(Looper.getMainLooper()).post(r));
    }

    /** From now on the app's API calls go to the base URL, their replies handed to the executor. */
    public static void apiBase(String base, Executor replies) {
        // With a null base the field is set to null; otherwise a Retrofit with the Gson converter
        // and the given callback executor replaces it.
        ReflectionHelpers.setStaticField(HomApiClient.class, "retrofit", base == null ? null : new Retrofit.Builder().baseUrl(base)
                .addConverterFactory(GsonConverterFactory.create()).callbackExecutor(replies).build());
    }

    /** A call of the user's on the server stand-in, as VideoInfo makes them. */
    com.google.gson.JsonObject seed(String call, String... fields) {
        // The three fixed name/value pairs (partner, user id, country) take the first 6 slots.
        // seed("favourite", "tag", "insert", "entryid", "0_c121a") yields 10 strings, i.e. 5
        // pairs.
        String[] all = new String[fields.length + 6];
        System.arraycopy(new String[]{"partnerid", "ott488", "userid", id, "countrycode", "IN"}, 0, all, 0, 6);
        System.arraycopy(fields, 0, all, 6, fields.length);
        return apiCall(call, all);
    }

    /** The account screen as NavigationActivity's FAB opens it, on the tab given; that tab's view. */
    View tab(int index) {
        // A new activity each time; setup() runs it up to resumed, so its pager and fragments
        // exist.
        ActivityController<MyAccountActivity> c = Robolectric.buildActivity(MyAccountActivity.class, new Intent(app, MyAccountActivity.class)).setup();
        opened.add(c);
        ViewPager pager = c.get().findViewById(R.id.account_viewpager);
        pager.setCurrentItem(index);
        // Waits until the fragment the adapter returns for this index has been created and given a
        // view.
        waitFor(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView() != null);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    static RecyclerView list(View tab, int id, int count) {
        RecyclerView list = tab.findViewById(id);
        // Needs both the item count and the laid-out child count to reach count, so every row has
        // a holder; this only holds when all rows fit on screen.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    static List<String> names(RecyclerView list, int titleId) {
        List<String> out = new ArrayList<>();
        // Assumes every position has a bound holder, which list's wait guarantees; the first text
        // under titleId is the title.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            out.add(texts(list.findViewHolderForAdapterPosition(i).itemView.findViewById(titleId)).get(0));
        return out;
    }

    static boolean shows(View v, String text) {
        // Searches from the window's root view, so a message shown outside the tab's own views
        // still counts.
        return texts(v.getRootView()).contains(text);
    }

    /** J23: the list with progress, remove one, play another → VideoInfo resumes it. */
    @Test
    public void continueWatchingListsRemovesAndResumes() {
        seed("continue_watching", "played", "6000", "entryid", "0_s112a", "tag", "insert");
        // Inserted after 0_s112a; the list shows it first, and its 750000 played appears as
        // progress 50 on row 0.
        seed("continue_watching", "played", "750000", "entryid", "0_s111a", "tag", "insert");
        View tab = tab(0);
        RecyclerView list = list(tab, R.id.RecyclerView, 2);
        assertEquals(List.of("River Town Episode 1", "Office Hours"), names(list, R.id.tv_title));
        assertEquals(50, ((ProgressBar) row(list, 0).findViewById(R.id.progress)).getProgress());

        // Removes the first row, 0_s111a, leaving only 0_s112a (Office Hours).
        row(list, 0).findViewById(R.id.delete).performClick();
        waitFor(() -> "Video removed from continue watching".equals(ShadowToast.getTextOfLatestToast()));
        list(tab, R.id.RecyclerView, 1);
        assertEquals(List.of("Office Hours"), names(list, R.id.tv_title));

        row(list, 0).findViewById(R.id.playicon).performClick();
        // Starting playback also finishes the account screen.
        assertTrue(((MyAccountActivity) opened.get(0).get()).isFinishing());
        Intent play = nextStarted();
        assertEquals(VideoInfo.class.getName(), play.getComponent().getClassName());
        assertEquals("0_s112a", play.getStringExtra("entryid"));
        ActivityController<VideoInfo> video = Robolectric.buildActivity(VideoInfo.class, play).setup();
        opened.add(video);
        BaseVideoView player = video.get().findViewById(R.id.brightcove_video_view);
        // Reaching 6000, the value seeded as played for 0_s112a, shows playback resumed from the
        // stored point instead of from zero.
        waitFor(() -> player.isPlaying() && player.getCurrentPosition() >= 6000);
        // The label joins title, entry id, partner id and user id with |, after the category name
        // and the action text.
        assertTrue(VideoInfoTest.tracked("event " + video.get().getString(R.string.CategoryName)
                + " / Video started from continue watching / Office Hours|0_s112a|ott488|" + id));
    }

    /** J24: favourites listed newest first; remove one. */
    @Test
    public void favouritesListAndRemove() {
        seed("favourite", "tag", "insert", "entryid", "0_c121a");
        seed("favourite", "tag", "insert", "entryid", "0_m211b");
        View tab = tab(1);
        RecyclerView list = list(tab, R.id.RecyclerView, 2);
        assertEquals(List.of("The Last Border", "Night at the Harbour"), names(list, R.id.playtitle));
        row(list, 0).findViewById(R.id.delete).performClick();
        waitFor(() -> shows(tab, "Video removed from favourites"));
        list(tab, R.id.RecyclerView, 1);
        assertEquals(List.of("Night at the Harbour"), names(list, R.id.playtitle));
        // Asks the server with tag view (no entry id needed) and finds one favourite left, so the
        // removal reached the server and was not only a change on screen.
        assertEquals(1, seed("favourite", "tag", "view", "entryid", "").getAsJsonArray("Favourite").size());
    }

    /** J25: watch later listed; remove one. */
    @Test
    public void watchLaterListAndRemove() {
        seed("watch_later", "tag", "insert", "entryid", "0_c122a");
        seed("watch_later", "tag", "insert", "entryid", "0_m212a");
        View tab = tab(2);
        RecyclerView list = list(tab, R.id.RecyclerView, 2);
        assertEquals(List.of("Harbour Run", "Blue Lights"), names(list, R.id.playtitle));
        // Removes the second row this time, leaving the first.
        row(list, 1).findViewById(R.id.delete).performClick();
        waitFor(() -> shows(tab, "Video removed from watch later"));
        list(tab, R.id.RecyclerView, 1);
        assertEquals(List.of("Harbour Run"), names(list, R.id.playtitle));
    }

    /** J26: the videos the user opened, latest first. */
    @Test
    public void historyListsWatchedVideos() {
        // Records the user opening each video, as VideoInfo does, which is what the history tab
        // lists.
        seed("videoinfo", "entryid", "0_m221a");
        seed("videoinfo", "entryid", "0_m222a");
        // History uses a grid view id instead of the other tabs' RecyclerView id.
        RecyclerView grid = list(tab(3), R.id.grid_view, 2);
        assertEquals(List.of("The Substitute", "Wedding Week"), names(grid, R.id.tv_title));
    }

    /**
     * J27: playlists in the coverflow, the selected one's videos, remove a video, rename, play, delete; the menu of a
     * page beside the selected one acts on that page; a reopened screen starts at the first playlist.
     */
    @Test
    public void playlistsBrowseEditPlayAndDelete() {
        // The % 1000 keeps suffixes short (0 to 999); the user is new per test, so names only need
        // to differ within this test.
        String first = "Weekend" + System.nanoTime() % 1000, second = "Trips" + System.nanoTime() % 1000;
        // tag new creates the playlist with its first video; insert then adds to it by name, so
        // pid stays empty.
        seed("playlist", "tag", "new", "playlist", first, "entryid", "0_s111b", "pid", "");
        seed("playlist", "tag", "insert", "playlist", first, "entryid", "0_s111a", "pid", "");
        // The pid returned on creation is what the player intent must carry later.
        String secondId = seed("playlist", "tag", "new", "playlist", second, "entryid", "0_m211b", "pid", "").get("pid").getAsString();
        View tab = tab(4);
        ViewPager covers = tab.findViewById(R.id.myviewpager);
        // The coverflow opens on the first playlist, so its two videos fill the list.
        RecyclerView videos = list(tab, R.id.RecyclerView, 2);
        assertEquals(2, covers.getAdapter().getCount());
        assertTrue(texts(page(covers, first)).contains("2 Videos"));
        assertEquals(List.of("River Town Episode 2", "River Town Episode 1"), names(videos, R.id.playtitle));
        assertEquals(tab.getResources().getColor(R.color.light_gray), background(row(videos, 0))); // paid, not playable

        // Refreshing replaces the adapter; comparing against this instance makes the wait below
        // see the reloaded list and not the old one.
        RecyclerView.Adapter<?> before = videos.getAdapter();
        row(videos, 0).findViewById(R.id.delete).performClick();
        waitFor(() -> shows(tab, "Video removed from playlist"));
        // The cover's count text follows the removal, going from 2 Videos to 1 Videos.
        waitFor(() -> texts(page(covers, first)).contains("1 Videos"));
        waitFor(() -> videos.getAdapter() != before); // the refreshed playlist's videos
        list(tab, R.id.RecyclerView, 1);
        assertEquals(List.of("River Town Episode 1"), names(videos, R.id.playtitle));

        covers.setCurrentItem(1, false); // settled on the page, as a finished swipe leaves it
        // Selecting the second cover loads that playlist's single video into the shared list.
        waitFor(() -> names(videos, R.id.playtitle).equals(List.of("The Last Border")));
        page(covers, second).findViewById(R.id.menuicon).performClick();
        choose("Rename");
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.textDialog)).setText("Renamed" + second);
        rename.findViewById(R.id.btn1).performClick();
        waitFor(() -> "Playlist renamed successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Waits until some page shows the new name.
        page(covers, "Renamed" + second);
        // Renaming keeps the selection on the page that was renamed.
        assertEquals(1, covers.getCurrentItem());
        waitFor(() -> names(videos, R.id.playtitle).equals(List.of("The Last Border")));
        page(covers, "Renamed" + second).findViewById(R.id.playicon).performClick();
        Intent play = nextStarted();
        assertEquals(PlaylistPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(secondId, play.getStringExtra("playlist_id"));

        // A second account screen; covers and videos below still belong to the first one.
        View reopened = tab(4);
        RecyclerView reopenedVideos = list(reopened, R.id.RecyclerView, 1);
        waitFor(() -> names(reopenedVideos, R.id.playtitle).equals(List.of("River Town Episode 1")));
        // The new screen starts on the first playlist, whatever the other screen had selected.
        assertEquals(0, ((ViewPager) reopened.findViewById(R.id.myviewpager)).getCurrentItem());

        // Back on the first screen, deletes the first playlist through its menu.
        page(covers, first).findViewById(R.id.menuicon).performClick();
        choose("Delete");
        waitFor(() -> shows(tab, "Playlist deleted successfully"));
        // playlistview returns the user's playlists under UserView; one is left, and it carries
        // the new name.
        JsonArray left = seed("playlistview").getAsJsonArray("UserView");
        assertEquals(1, left.size());
        assertEquals("Renamed" + second, left.get(0).getAsJsonObject().get("playlist_name").getAsString());
        assertEquals(1, covers.getAdapter().getCount());
        page(covers, "Renamed" + second);
        // With the first playlist gone, the list shows the remaining playlist's video.
        waitFor(() -> names(videos, R.id.playtitle).equals(List.of("The Last Border")));
    }

    /** J27: scrolled through, a playlist shows its paid videos on gray and its playable ones on white. */
    @Test
    public void playlistRowsKeepTheirBackgroundWhenScrolled() {
        String name = "Long" + System.nanoTime() % 1000;
        // Four paid entries inserted first, then eight free ones, so positions 0 to 3 are paid out
        // of 12.
        List<String> paid = List.of("0_s111b", "0_s111c", "0_c121b", "0_m211a");
        List<String> free = List.of("0_s111a", "0_s112a", "0_s112b", "0_c121a", "0_c122a", "0_m211b", "0_m211c", "0_m212a");
        seed("playlist", "tag", "new", "playlist", name, "entryid", paid.get(0), "pid", "");
        for (String e : paid.subList(1, 4)) seed("playlist", "tag", "insert", "playlist", name, "entryid", e, "pid", "");
        for (String e : free) seed("playlist", "tag", "insert", "playlist", name, "entryid", e, "pid", "");
        RecyclerView videos = tab(4).findViewById(R.id.RecyclerView);
        // Twelve rows do not all fit, so this waits for at least one laid-out child instead of
        // using list.
        waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 12 && videos.getChildCount() > 0);
        int gray = videos.getResources().getColor(R.color.light_gray), white = videos.getResources().getColor(R.color.white);
        for (int p = 0; p < 12; p++) {
            // Scrolling recycles views, so checking every visible child after each step catches a
            // recycled row that kept its previous colour.
            row(videos, p); // scrolled a row at a time, so rows that left the screen come back for others
            for (int i = 0; i < videos.getChildCount(); i++)
                assertEquals(videos.getChildAdapterPosition(videos.getChildAt(i)) < 4 ? gray : white, background(videos.getChildAt(i)));
        }
    }

    /**
     * J23, J24, J27: removals the server answers with an error status (no body) removed nothing: the rows and the
     * playlist stay.
     */
    @Test
    public void refusedRemovalsKeepTheRows() {
        seed("continue_watching", "played", "6000", "entryid", "0_s112a", "tag", "insert");
        seed("favourite", "tag", "insert", "entryid", "0_c121a");
        String name = "Kept" + System.nanoTime() % 1000;
        seed("playlist", "tag", "new", "playlist", name, "entryid", "0_s111a", "pid", "");
        View continuing = tab(0), favourites = tab(1), playlists = tab(4);
        // One row in each of the three lists before the base is switched.
        RecyclerView c = list(continuing, R.id.RecyclerView, 1), f = list(favourites, R.id.RecyclerView, 1);
        RecyclerView v = list(playlists, R.id.RecyclerView, 1);
        ViewPager covers = playlists.findViewById(R.id.myviewpager);
        apiBase("http://127.0.0.1:8089/gone/"); // the server answers 404 there
        row(c, 0).findViewById(R.id.delete).performClick();
        row(f, 0).findViewById(R.id.delete).performClick();
        row(v, 0).findViewById(R.id.delete).performClick();
        page(covers, name).findViewById(R.id.menuicon).performClick();
        choose("Delete");
        // Waits for every shown dialog to close before counting.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(1, c.getAdapter().getItemCount());
        assertEquals(1, f.getAdapter().getItemCount());
        assertEquals(1, v.getAdapter().getItemCount());
        // The playlist delete was refused too, so its cover stays.
        assertEquals(1, covers.getAdapter().getCount());
    }

    /** J27: after a playlist before the selected one was deleted elsewhere, removing a video shows the playlist left. */
    @Test
    public void removingAVideoAfterAPlaylistWentElsewhere() {
        // The first playlist's pid, used below to delete it as another device would.
        String firstId = seed("playlist", "tag", "new", "playlist", "First" + System.nanoTime() % 1000, "entryid", "0_s111a", "pid", "")
                .get("pid").getAsString();
        String second = "Second" + System.nanoTime() % 1000;
        seed("playlist", "tag", "new", "playlist", second, "entryid", "0_m211b", "pid", "");
        seed("playlist", "tag", "insert", "playlist", second, "entryid", "0_c121a", "pid", "");
        View tab = tab(4);
        ViewPager covers = tab.findViewById(R.id.myviewpager);
        RecyclerView videos = list(tab, R.id.RecyclerView, 1);
        // Selects the second playlist without animation, so its two videos load.
        covers.setCurrentItem(1, false);
        waitFor(() -> names(videos, R.id.playtitle).equals(List.of("The Last Border", "Night at the Harbour")));
        seed("playlist", "tag", "delete", "pid", firstId); // from another device
        row(videos, 0).findViewById(R.id.delete).performClick();
        // After the removal the screen reloads, finds only one playlist and shows its remaining
        // video.
        waitFor(() -> covers.getAdapter().getCount() == 1);
        waitFor(() -> names(videos, R.id.playtitle).equals(List.of("Night at the Harbour")));
        // The selection moves to index 0, since the playlist that was at 1 is now the only one.
        assertEquals(0, covers.getCurrentItem());
    }

    static int background(View row) {
        // Reads the colour of relmain's background; the cast fails if that background is not a
        // plain ColorDrawable.
        return ((ColorDrawable) row.findViewById(R.id.relmain).getBackground()).getColor();
    }

    /** The coverflow page of the playlist with the name. */
    static View page(ViewPager covers, String name) {
        final View[] found = new View[1];
        waitFor(() -> {
            // Cleared on every poll, so a page seen on an earlier pass but since removed is not
            // returned.
            found[0] = null;
            for (int i = 0; i < covers.getChildCount(); i++)
                if (texts(covers.getChildAt(i)).contains(name)) found[0] = covers.getChildAt(i);
            return found[0] != null;
        });
        return found[0];
    }

    /** Picks the item with the title from the popup menu on screen. */
    static void choose(String title) {
        final ListView[] menu = new ListView[1];
        final int[] index = new int[1];
        waitFor(() -> {
            // A popup menu is its own window outside the activity's views, so this scans every
            // window root in WindowManagerGlobal's private mViews list.
            List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
            for (View root : roots) {
                ListView lv = find(root);
                if (lv != null && lv.getAdapter() != null)
                    for (int i = 0; i < lv.getAdapter().getCount(); i++)
                        if (title.equals(String.valueOf(lv.getAdapter().getItem(i)))) { menu[0] = lv; index[0] = i; }
            }
            return menu[0] != null;
        });
        // Clicks the item by position with no view, which is all performItemClick needs here.
        menu[0].performItemClick(null, index[0], 0);
    }

    static ListView find(View v) {
        // Depth-first; returns the first ListView found, the view itself included, or null if
        // there is none.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView lv = find(((android.view.ViewGroup) v).getChildAt(i));
                if (lv != null) return lv;
            }
        return null;
    }
}

/*
 * Builds the main screen: a drawer menu, a tabbed pager of category fragments, an auto-scrolling
 * carousel and a search panel, all filled from remote calls. onCreate builds the views, then
 * fetchData loads the menu. Unless carousel data has already arrived over the Otto bus in
 * makeHomeData, fetchData chains RecommendData into networkCallforhomedata, which fills the shared
 * lists and then builds the pages in fireFragments. The bus subscription lasts from onResume to
 * onPause, and isDataRecieved lets the bus fill the home lists only before the first drawer reply
 * or bus delivery. Search, the DOB prompt and login or logout are driven from the options menu and
 * dialogs.
 */
package com.Alvevo.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Alvevo.R;
import com.Alvevo.SessionManager;
import com.Alvevo.adapters.Recycler_View_Adapter;
import com.Alvevo.adapters.SearchRecyclerAdapter;
import com.Alvevo.adapters.ViewPagerSliderAdapter;
import com.Alvevo.animator.SlideInLeftAnimator;
import com.Alvevo.fragments.FragmentHome;
import com.Alvevo.fragments.FragmentMovies;
import com.Alvevo.fragments.FragmentOnDemand;
import com.Alvevo.fragments.FragmentViewZero;
import com.Alvevo.models.Carousel;
import com.Alvevo.models.DobResponse;
import com.Alvevo.models.DrawerModel;
import com.Alvevo.models.Home;
import com.Alvevo.models.NavModel;
import com.Alvevo.models.Qtcase;
import com.Alvevo.models.RecommendedVideo;
import com.Alvevo.models.Recommendmodel;
import com.Alvevo.models.RootElements;
import com.Alvevo.models.SearchResponse;
import com.Alvevo.models.SearchTag;
import com.Alvevo.models.Ytroot;
import com.Alvevo.retrofitClient.DobApiInterface;
import com.Alvevo.retrofitClient.DrawerApiInterface;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.HomeApiInterface;
import com.Alvevo.retrofitClient.RecommendApiInterface;
import com.Alvevo.retrofitClient.SearchApiInterface;
import com.Alvevo.systemBus.DataBus;
import com.Alvevo.systemBus.NotifyService;
import com.Alvevo.systemBus.SendData;
import com.Alvevo.utils.AdHandler;
import com.Alvevo.utils.AdPubInterface;
import com.Alvevo.utils.Constants;
import com.Alvevo.utils.HomeDataInerface;
import com.Alvevo.utils.NetworkChangeReceiver;
import com.Alvevo.utils.Utils;
import com.facebook.login.LoginManager;
import com.squareup.otto.Subscribe;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class NavigationActivity extends BaseActivity implements NetworkChangeReceiver.ConnectivityReceiverListener, HomeDataInerface{
    private Recycler_View_Adapter listAllCategories;
    public DrawerLayout Drawer;
    public FloatingActionButton fab;
    String Profileimage;
    RecyclerView recyclerView;
    RecyclerView rv_search;
    AdHandler adHandler;
    AdPubInterface adPubInterface;
    Button btn;
    Timer timer;
    SearchRecyclerAdapter adapter;
    EditText editDob;
    String cat_id_polly;
    TextView textDob;
    MenuItem searchItem;
    Menu myMenu;
    Dialog dialog;
    SearchView searchView;
    protected Display display;
    ProgressDialog prgDialog;
    String screen_resolution;
    boolean isNetworkConnected;
    ImageView iv_back;
    TextView test,txterror;
    ActionBarDrawerToggle mDrawerToggle;
    /**
     * One entry per home item, holding that item's search tags. networkCallforhomedata inserts
     * them in homeList order, and getSearchtagList hands out this list as it is.
     */
    public List<List<SearchTag>> searchtagList = new ArrayList<>();
    /**
     * One entry per recommended video, holding its search tags, in rootRecomended order. It is
     * filled by the home reply or by the bus and handed out through getRecommendList.
     */
    public List<List<SearchTag>> rootRecomendedSearchtag = new ArrayList<>();
    public LinearLayout slider;
    private TextView tv_empty_text;
    FrameLayout cl_search;
    CoordinatorLayout cl_home;
    public TabLayout pagertrip;
    protected Ytroot ytRoot = new Ytroot();
    /**
     * Holds the latest home reply plus the recommended videos stored by RecommendData.
     * networkCallforhomedata reads the recommendations back from here, so RecommendData has to run
     * before it.
     */
    protected RootElements rootElement = new RootElements();
    /**
     * Counts retries of the home request after failures. It is never reset, so across the
     * activity's life at most two retries follow the first failed attempt.
     */
    int mycount = 0;
    AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private RelativeLayout rl_text;
    /**
     * Stays empty, and versionCode stays -1, when the package lookup in getVersionInfo fails. The
     * drawer adapter receives whatever values are here.
     */
    String versionName = "";
    int versionCode = -1;
    String userid = null;
    int cat_id_show = 0;
    /**
     * Category names from the drawer reply, plus the single blank entry that setRecycleView
     * appends. The drawer list is rebuilt from this list on each opening.
     */
    private  List<String> menuNames = new ArrayList<>();
    /**
     * Backing list passed to each new drawer adapter. setRecycleView clears it before building the
     * adapter, so rows come from menuNames rather than from fetchData's additions here.
     */
    private  List<String> drawerRows = new ArrayList<>();
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ViewPager viewPager;
    /**
     * Full drawer menu models in reply order. fireFragments makes one page for each entry whose
     * view type it knows.
     */
    private List<DrawerModel> menulist = new ArrayList<>();
    /**
     * The home, carousel and recommended lists are only appended to, by networkCallforhomedata or
     * makeHomeData. The one exception is rootRecomended, which RecommendData clears at its start.
     */
    private ArrayList<Home> homeList = new ArrayList<>();
    private ArrayList<Qtcase> ytList = new ArrayList<>();
    private ArrayList<Qtcase> pollyList = new ArrayList<>();
    private ArrayList<Qtcase> showList = new ArrayList<>();
    private ArrayList<Carousel> carouselList = new ArrayList<>();
    private ArrayList<RecommendedVideo> rootRecomended = new ArrayList<>();
    private Handler mHandler;
    SessionManager session;
    private Runnable runnableCode;
    private boolean hastostart;
    private Calendar cal;
    private int day;
    private int month;
    private int year;
    private boolean userScrollChange;
    /**
     * True until the first non-empty drawer reply or the first bus delivery. While true,
     * makeHomeData accepts bus data; after that it ignores it.
     */
    private boolean isDataRecieved = true;
    /**
     * Static, so slider state is shared by every instance of this activity. currentPage is the
     * next page the timer moves to, and NUM_PAGES is the carousel size.
     */
    private static ViewPager mPager;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    /**
     * Static flag that makes setRecycleView append the blank drawer entry once. onDestroy resets
     * it so the next instance appends its own.
     */
    public static  int counter=0;
    private int previousState = 0;
    int i=0;
    /**
     * Flipped each time the last pager page is selected, alongside the interstitial request.
     */
    private boolean isAdMobSelected = true;
    private SearchView.OnQueryTextListener queryTextListener;
    /**
     * The view tree must exist before fetchData runs, because its callbacks write into views bound
     * in initializeview. Without a connection nothing is requested here, and an exception during
     * the check or the request start shows a toast instead. The floating button relies on userid,
     * which stays null until onCreateOptionsMenu reads it from the session.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getVersionInfo();
        timer = new Timer();
        Constants.STATE = 5;
        session = new SessionManager(getApplicationContext());
        Constants.STATE = 1;
        adHandler = new AdHandler(getBaseContext());
        adPubInterface = adHandler;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Posts a NotifyService event on the same bus instance that later delivers SendData to
        // makeHomeData once this activity registers in onResume.
        DataBus.getInstance().post(new NotifyService(true));
        display = getWindowManager().getDefaultDisplay();
        prgDialog = new ProgressDialog(this);
        prgDialog.setMessage("Please wait...");
        initializeview();
        try {
            if (Utils.checkInternetConnection(getApplicationContext())) {
               fetchData();
            }
        }catch(Exception e){
            Toast.makeText(getApplicationContext(),"Internet Connection not present",Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

        if(fab!=null) {

            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // userid is set only in onCreateOptionsMenu. A tap before the menu exists, or
                    // while logged out, shows the sign-in dialog.
                    if (userid != null) {
                     Intent i = new Intent(NavigationActivity.this, MyAccountActivity.class);
                        startActivity(i);
                    }
                    else {
                        showCustomDialog("You must be logged In !","Sign In");
                    }
                }
            });
        }
        // Stored after fetchData has started. The search, recommended and home calls read
        // Constants.COUNTRY_CODE when they are created, and the last two only run from a later
        // callback.
        Constants.COUNTRY_CODE = session.getCountryCode();
    }

    /**
     * Sets the content view and binds every view the callbacks write to. cal, day, month and year
     * capture the current date, which later seeds the DOB picker and caps its maximum date.
     */
    public  void initializeview(){
        setContentView(R.layout.home);
        dialog = new Dialog(this);
        cal = Calendar.getInstance();
        day = cal.get(Calendar.DATE);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        rv_search = (RecyclerView) findViewById(R.id.rv_search);
        setRecyclerlayout(rv_search);
        cl_home = (CoordinatorLayout) findViewById(R.id.cl_home);
        tv_empty_text = (TextView) findViewById(R.id.tv_empty_text);
        cl_search = (FrameLayout) findViewById(R.id.cl_search);
        slider = (LinearLayout) findViewById(R.id.slider);
        mHandler = new Handler();
        pagertrip = (TabLayout) findViewById(R.id.pagertrip);
        pagertrip.setScrollPosition(0, 0f, true);
        pagertrip.setTabTextColors(getResources().getColor(R.color.white_almost_opaque), getResources().getColor(R.color.white));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new SlideInLeftAnimator(new OvershootInterpolator(1f)));
        recyclerView.getItemAnimator().setAddDuration(500);
        Drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // Forces the drawer to the full display height in pixels, taken from Display.getHeight.
        Drawer.getLayoutParams().height = display.getHeight();
        isNetworkConnected = Utils.checkInternetConnection(this);
    }

    /**
     * Expands or collapses the app bar with animation, but only for the exact strings "show" and
     * "hide". Any other value leaves the bar as it is, and a null state throws.
     */
    public void setAppBarLayout(String state){
        if(state.equals("show"))
            appBarLayout.setExpanded(true, true);
        else if(state.equals("hide"))
            appBarLayout.setExpanded(false, true);
    }

    /**
     * Installs a drawer toggle bound to the toolbar. fetchData calls this only after a non-empty
     * menu arrives, so until then the open and close listeners below are not attached. syncState
     * matches the toolbar icon to the drawer's current state.
     */
    public void opendrawer() {

        mDrawerToggle = new ActionBarDrawerToggle(NavigationActivity.this, Drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(NavigationActivity.this);
                // The drawer list is rebuilt on each opening from menuNames, which fetchData fills.
                // While menuNames is empty, only a toast appears.
                if (menuNames.size() > 0) {
                    if (!Constants.IMG_URL.equals("")) {
                        Profileimage = Constants.IMG_URL;
                        setRecycleView(true,Constants.IMG_URL);

                    }
                    else {
                        setRecycleView(false,Profileimage);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Data Available", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onDrawerClosed(View v) {
                super.onDrawerClosed(v);
              // Emptying the adapter here pairs with the rebuild in onDrawerOpened, so each
              // opening starts from a fresh list.
              listAllCategories.clearData();
            }
        };
        Drawer.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();


    }

    //add slider data on home pages
    private void setslider(List<Carousel>carousel) {
        // Binds the carousel to the pager, links the circle indicator and starts auto-advance; an
        // empty list does nothing. Each call schedules a further 4-second task on the shared
        // timer, and both networkCallforhomedata and makeHomeData call this method.
        if (carousel.size() != 0) {
            for (int i = 0; i < carousel.size(); i++) {
                mPager = (ViewPager) findViewById(R.id.pager);
            }
            mPager.setAdapter(new ViewPagerSliderAdapter(NavigationActivity.this, carousel));

            final CirclePageIndicator indicator = (CirclePageIndicator)
                    findViewById(R.id.indicator);

            indicator.setViewPager(mPager);

            final float density = getResources().getDisplayMetrics().density;

//Set circle indicator radius
            indicator.setRadius(5 * density);

            NUM_PAGES = carousel.size();
            // Auto start of viewpager
            final Handler handler = new Handler();
            // Example with three slides: the ticks show pages 0, 1 and 2. currentPage then reaches
            // 3, which equals NUM_PAGES, so it resets and page 0 shows again.
            final Runnable Update = new Runnable() {
                public void run() {
                    if (currentPage == NUM_PAGES) {
                        currentPage = 0;
                    }
                    mPager.setCurrentItem(currentPage++, true);
                }
            };
            // timer is cancelled in onDestroy, so the ticks end with this screen.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the timer's own thread. The page change is therefore
                    // posted to the Handler created in this method, so the pager is updated on
                    // that handler's thread and not on the timer thread.
                    handler.post(Update);
                }
            }, 4000, 4000);

            // Pager listener over indicator
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // Keeps currentPage in step with manual swipes, so auto-advance resumes from
                    // the page the user chose rather than from its own count.
                    currentPage = position;

                }

                @Override
                public void onPageScrolled(int pos, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int pos) {

                }
            });
        }
    }
    /**
     * When newImage is true, a newly set image URL is being shown. Constants.IMG_URL is cleared, so later
     * drawer openings fall back to Profileimage. The old adapter is detached before the new one is
     * attached.
     */
    public void setRecycleView(Boolean newImage,String url) {
        if (!newImage) {
            drawerRows.clear();
        }
        else{
            drawerRows.clear();
            Constants.IMG_URL = "";
            recyclerView.setAdapter(null);
        }
        // A new adapter is built on each opening, with the version details from getVersionInfo and
        // the chosen image URL.
        listAllCategories =  new Recycler_View_Adapter(drawerRows, this,versionCode,versionName,url);
        recyclerView.setAdapter(listAllCategories);

        // counter is static and reset only in onDestroy. The blank entry is appended to menuNames
        // once per activity lifetime, however often the drawer opens. For example, four menu names
        // give five drawer rows.
        if(counter==0) {
            menuNames.add(" ");
            counter++;
        }
        // Each name is added with its index, so the drawer keeps menu order and the blank entry
        // comes last.
        for (int d = 0; d < menuNames.size(); d++) {
            listAllCategories.add(menuNames.get(d), d);
        }

    }

    /**
     * Besides inflating the menu, this is where userid is first read from the session. The login
     * and logout items are shown or hidden opposite to each other depending on it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        searchItem = menu.findItem(R.id.action_search);
        myMenu = menu;
       userid =session.getuseridfromsession();
        if(userid!=null)
         {
             myMenu.findItem(R.id.action_logout).setVisible(true);
             myMenu.findItem(R.id.action_login).setVisible(false);
         } else {
             myMenu.findItem(R.id.action_login).setVisible(true);
             myMenu.findItem(R.id.action_logout).setVisible(false);
         }
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchManager searchManager1 = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        SearchView actionView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        actionView.setSearchableInfo(searchManager1.getSearchableInfo(getComponentName()));

        // Sets the search field's cursor drawable through reflection on TextView's private field.
        // If the field is absent or inaccessible, the exception is swallowed and the default
        // cursor stays.
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) actionView.findViewById(R.id.search_src_text);
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.search_src_text);
        } catch (Exception e) {
        }

        // Associate searchable configuration with the SearchView
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Clearing the query returns to the home layout and drops the result adapter.
                    // Any other text change does nothing until the query is submitted.
                    if(newText.equals("")){
                        cl_search.setVisibility(View.GONE);
                        cl_home.setVisibility(View.VISIBLE);
                        rv_search.setAdapter(null);
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Empty submissions are ignored. A query made without a connection gets a
                    // toast and no request.
                    if(query.length()!=0) {
                        if(!Utils.checkInternetConnection(getApplicationContext())){
                            Toast.makeText(getApplicationContext(),"Internet connection not present",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            networkCallForSearch("ott488", query);
                        }

                    }
                    return true;
                }


            };
            searchView.setOnQueryTextListener(queryTextListener);
        }

        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Login starts LoginActivity in a new, cleared task. Logout calls the session and Facebook
     * sign-outs and consumes the event, without changing the menu items' visibility here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_login:
            {
                Intent intent = new Intent(this,LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            }
            case R.id.action_logout:
                session.logoutUser();
                LoginManager.getInstance().logOut();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void updatelayout(String title, int position){
        // These two titles open AboutUs with a type extra. Any other title is treated as a page
        // title, and position as the pager index.
        if(title.equalsIgnoreCase("ABOUT US")){
            Intent intent = new Intent(this,AboutUs.class);
            intent.putExtra("type","ABOUT US");
            startActivity(intent);
        }
        else if(title.equalsIgnoreCase("FAQs")){
            Intent intent = new Intent(this,AboutUs.class);
            intent.putExtra("type","FAQs");
            startActivity(intent);
        }
        else {
            setTitle(title);
            viewPager.setCurrentItem(position);
        }
        Drawer.closeDrawers();
    }

    /**
     * Registration on the bus covers only the period between onResume and onPause. Otto delivers
     * only to registered subscribers, so SendData posted while paused does not reach makeHomeData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DataBus.getInstance().register(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mHandler != null)
            mHandler.removeCallbacks(runnableCode);
    }

    /**
     * Builds one pager page per menu entry by view type: 0 gives a FragmentViewZero and 1 a
     * FragmentHome with the home and recommended lists. Types 2 and 3 give on-demand and movie
     * fragments with the category id under KEY_CATID. Other view types get no page, so pager
     * indices, which updatelayout uses, can differ from menu indices.
     */
    private void fireFragments(List<DrawerModel> menu){
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if(menu.size()>0) {

            for (int i =0; i< menu.size(); i++){
                switch (menu.get(i).getView_type()){
                    case 0: getDataforViews(menu);
                        adapter.addFragment(new FragmentViewZero(),menu.get(i).getCatName());
                        break;
                    case 1: getDataforViews(menu);
                        // Receives homeList and rootRecomended as filled so far. When the bus
                        // delivered first, these lists were filled by makeHomeData.
                        adapter.addFragment(FragmentHome.newInstance(homeList,rootRecomended),menu.get(i).getCatName());
                        break;
                    case 2: FragmentOnDemand fragmentOnDemand = new FragmentOnDemand();
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("KEY_CATID", menu.get(i).getCatID());
                            fragmentOnDemand.setArguments(bundle1);
                            adapter.addFragment(fragmentOnDemand, menu.get(i).getCatName());

                        break;
                    case 3: FragmentMovies fragmentMovies = new FragmentMovies();
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("KEY_CATID", menu.get(i).getCatID());
                        fragmentMovies.setArguments(bundle2);
                        adapter.addFragment(fragmentMovies, menu.get(i).getCatName());

                        break;
                }

            }
            // set up the pager with the adapter
            viewPager.setAdapter(adapter);

            // Computed once, after the adapter is set. With four pages it is 3, and only selecting
            // index 3 requests the interstitial, again on every return to that page. If no entry
            // had a known view type, it is -1 and never matches.
            final int totalPages = viewPager.getAdapter().getCount() - 1;
            // an interstitial is shown when the last page is selected
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (position == totalPages) {
                        isAdMobSelected = !isAdMobSelected;
                        adPubInterface.showInterstitial(912);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        }
        else {
            // An empty menu list requests the drawer data again instead of building pages.
            fetchData();
        }

    }
    private void getDataforViews(List<DrawerModel> menu) {
        int size = menu.size();
        while (size < 0){
            int view_type = menu.get(0).getView_type();
        }

    }

    /**
     * Reads the package's version name and code for the drawer adapter. If the lookup fails, the
     * field defaults remain.
     */
    private void getVersionInfo(){
        try {
            PackageInfo pInfo = NavigationActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Back closes things in this order: an open drawer, then an expanded search view (collapsing
     * it and hiding results), then a still-visible result panel. Only when none of these applies
     * does it finish. searchView is assigned in onCreateOptionsMenu, so this relies on the menu
     * having been created.
     */
    @Override
    public void onBackPressed() {

        if (Drawer.isDrawerOpen(Gravity.START)) {
            Drawer.closeDrawers();
        }
        else if (!searchView.isIconified()) {

            searchView.setIconified(true);
            searchView.clearFocus();
            cl_search.setVisibility(View.GONE);
            Utils.hideKeyboard(this);
        }
        else{
            if(cl_search.getVisibility()==View.VISIBLE) {
                searchView.clearFocus();
                cl_search.setVisibility(View.GONE);
            }
            else {
                finish();
            }
        }
    }

    /**
     * Unregisters from the bus to pair with onResume, and dismisses a showing progress dialog.
     * Errors during dismissal are only printed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DataBus.getInstance().unregister(this);
        try {
            if ((prgDialog != null) && prgDialog.isShowing())
                prgDialog.dismiss();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the timer stops every slider task that setslider scheduled. counter is static and
     * is reset so the next instance appends its blank drawer entry again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        if(prgDialog!=null){
            prgDialog.dismiss();
        }
        counter =0;
    }

    /**
     * Builds a new dialog on each call, separate from the dialog field used by dobPopup. The
     * button finishes this activity and starts login in a cleared task; the image only dismisses
     * the dialog.
     */
    private void showCustomDialog(String msg, String btl) {
        final Dialog dialog = new Dialog(NavigationActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView text = (TextView) dialog.findViewById(R.id.textDialog);
        text.setText(msg);
        dialog.show();

        Button btn1 = (Button) dialog.findViewById(R.id.btn1);
        ImageView img = (ImageView)dialog.findViewById(R.id.img1);
        btn1.setText(btl);


        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent loginIntent = new Intent(NavigationActivity.this, LoginActivity.class);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(loginIntent);
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    /**
     * Returns the activity's own list, not a copy, so later additions from the network or bus
     * paths are visible to the caller.
     */
    @Override
    public List<List<SearchTag>> getSearchtagList(){
        return searchtagList;
    }

    /**
     * Same as above: the live recommended-tag list is returned.
     */
    @Override
    public List<List<SearchTag>> getRecommendList() {
        return rootRecomendedSearchtag;
    }


    /**
     * Vertical, non-reversed layout with default item animations for the search results.
     */
    private void setRecyclerlayout(RecyclerView rv_search) {
        rv_search.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_search.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Shows the progress dialog, then searches with the given orgid, the query and the stored
     * country code. The progress dialog is hidden on success and on failure.
     */
    public void networkCallForSearch(String orgid,String query) {
        prgDialog.show();
        SearchApiInterface apiService = HomApiClient.createService(SearchApiInterface.class);
        Call<SearchResponse> call = apiService.getSearchResponse(orgid, query, Constants.COUNTRY_CODE);
        call.enqueue(new retrofit2.Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                // Taken for a null body or zero results. With an empty but present list the
                // adapter is still replaced, so earlier results do not stay on screen beneath the
                // empty-text message.
                if(response.body()== null || response.body().getSearchInfo().size()==0) {

                    if (response.body() != null) {
                        adapter = new SearchRecyclerAdapter(response.body().getSearchInfo(),getApplicationContext());
                        rv_search.setAdapter(adapter);
                    } else {
                        rv_search.setAdapter(null);
                    }
                    cl_search.setVisibility(View.VISIBLE);
                    tv_empty_text.setVisibility(View.VISIBLE);
                }
                else {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    Utils.hideKeyboard(NavigationActivity.this);
                    searchView.clearFocus();
                    tv_empty_text.setVisibility(View.GONE);
                    cl_search.setVisibility(View.VISIBLE);
                    adapter = new SearchRecyclerAdapter(response.body().getSearchInfo(), getApplicationContext());
                    rv_search.setAdapter(adapter);
                }
                prgDialog.hide();
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                prgDialog.hide();
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Uses the same login check as the floating button: userid from onCreateOptionsMenu decides
     * between opening the profile and showing the sign-in dialog.
     */
    public  void showprofile(){
        if(userid!=null) {
           Intent i = new Intent(NavigationActivity.this,ProfileActivity.class);
            startActivity(i);
            Drawer.closeDrawers();
        }
        else {
            showCustomDialog("You must be logged In !", "Sign In");
        }
    }
    /**
     * Requests home data with the session user id, which may be null. On success it appends home
     * items, sorts the carousel with PriorityCompare and starts the slider. It then appends the
     * recommendations that RecommendData stored, builds both search-tag lists and finally the
     * pages.
     */
    private void networkCallforhomedata() {
        HomeApiInterface homeApiInterface = HomApiClient.createService(HomeApiInterface.class);
        SessionManager session = new SessionManager(getBaseContext());
        String uid = session.getuseridfromsession();
        Call<RootElements> call = homeApiInterface.getHomeData("ott488", uid, Constants.COUNTRY_CODE);
        call.enqueue(new retrofit2.Callback<RootElements>() {
            @Override
            public void onResponse(Call<RootElements> call, Response<RootElements> response) {
                prgDialog.hide();
                // A reply after onDestroy (timer cancelled, fragments gone) has no screen to fill.
                if (response.body() != null && !isDestroyed()) {
                    rootElement.setHome(response.body().getHome());
                    homeList.addAll(rootElement.getHome());
                    rootElement.setCarousel(response.body().getCarousel());
                    Collections.sort(rootElement.getCarousel(), new PriorityCompare());
                    for(Carousel carouselObject: rootElement.getCarousel()){
                        carouselList.add(carouselObject);
                    }
                    if(carouselList!=null){ setslider(carouselList);}

                    rootRecomended.addAll(rootElement.getRecommendedVideo());


                    // Tags are inserted by index, so while the list starts empty, entry i matches
                    // homeList entry i.
                    for(int i =0; i<homeList.size(); i++){
                        searchtagList.add(i,homeList.get(i).getSearchTag());
                    }
                    for(int i =0; i<rootRecomended.size(); i++){
                        rootRecomendedSearchtag.add(i, rootRecomended.get(i).getSearchTag());
                    }
                    // Pages are built only here, once both the home and the recommended data are
                    // in place.
                    fireFragments(menulist);
                }
            }

            @Override
            public void onFailure(Call<RootElements> call, Throwable t) {
                prgDialog.hide();
                // First failure: mycount is 0, so the request is retried and mycount becomes 1.
                // Second failure: retried again, mycount becomes 2. A third failure stops, leaving
                // no pages built.
                if (mycount < 2) {
                    networkCallforhomedata();
                    mycount++;
                }
            }
        });
    }

    /**
     * Loads the drawer menu for the session user. A non-empty menu fills menuNames, drawerRows and
     * menulist and records the profile image URL. The drawer toggle is then installed and
     * isDataRecieved is cleared, so later bus data is ignored.
     */
    private void fetchData() {
        SessionManager session = new SessionManager(getBaseContext());
        String userId = session.getuseridfromsession();
        DrawerApiInterface apiService = HomApiClient.createService(DrawerApiInterface.class);
        Call<NavModel> call = apiService.getObjectWithNestedArray("ott488",userId);
        call.enqueue(new retrofit2.Callback<NavModel>() {
            @Override
            public void onResponse(Call<NavModel> call, Response<NavModel> response) {
                if (response.body() != null) {
                    if(response.body().Menu.size()>0) {
                        for(int i =0; i<response.body().Menu.size(); i++){
                            menuNames.add( response.body().Menu.get(i).getCatName());
                            drawerRows.add( response.body().Menu.get(i).getCatName());
                        }
                        menulist.addAll( response.body().Menu);
                        Profileimage =  response.body().image_url   ;
                        // carouselList is non-empty only if makeHomeData ran first. In that case
                        // the home lists came from the bus and pages are built at once; otherwise
                        // the recommended-then-home chain starts.
                        if (carouselList.size() != 0) {
                            fireFragments(menulist);
                        }
                        else{
                            RecommendData();
                        }
                        opendrawer();
                        isDataRecieved = false;
                    }
                    // Only a logged-in user (the session's id read above) is asked for a DOB.
                    if (userId != null) {
                        // String.valueOf turns a null DOB into the text "null". A missing DOB and
                        // a literal "null" therefore both trigger the prompt.
                        String DOB = String.valueOf(response.body().getDob());
                        if (DOB.equalsIgnoreCase("null")) {
                            dobPopup("Please enter your DOB","SUBMIT");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<NavModel> call, Throwable t) {
                // Skipped once the activity is destroyed, because a dialog would have no window to
                // attach to.
                if (!isDestroyed())
                    Utils.restartDialogue(NavigationActivity.this,"No Data Found");
            }

        });
    }

    /**
     * Reuses the activity's single dialog field and makes it non-cancelable, so it closes only
     * when sendDob gets a response or fails. Tapping the field opens the date picker, and the
     * submit button requires a non-empty field.
     */
    private void dobPopup(String def,String btl) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCancelable(false);
        textDob = (TextView) dialog.findViewById(R.id.textDialog);
        textDob.setText(def);
        editDob= (EditText)dialog.findViewById(R.id.editDob);
        editDob.setVisibility(View.VISIBLE);
        dialog.show();
        editDob.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                // Uses the activity's managed dialogs: onCreateDialog builds the picker the first
                // time id 0 is shown, and later taps reuse that instance.
                showDialog(0);
            }
        });
        btn = (Button) dialog.findViewById(R.id.btn1);
        btn.setClickable(true);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!editDob.getText().toString().equals("")) {
                    prgDialog.show();
                    Utils.hideKeyboard(NavigationActivity.this);
                    sendDob();
                }
                else{
                    Toast.makeText(getApplicationContext(),"Please fill blank field.",Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_color));
        ImageView img = (ImageView) dialog.findViewById(R.id.img1);
        img.setVisibility(View.INVISIBLE);
        btn.setText(btl);

    }
    /**
     * Sends the field text exactly as the picker wrote it, trailing space included, together with
     * the session user id. Both the DOB dialog and the progress dialog are dismissed on every
     * outcome. The toast shows the server's message, a fallback text, or the failure message.
     */
    private void sendDob(){
        SessionManager session = new SessionManager(getBaseContext());
        String userId = session.getuseridfromsession();
        DobApiInterface apiService = HomApiClient.createService(DobApiInterface.class);
        Log.e("alex","dob=ott488"+userId+editDob.getText().toString());
        Call<DobResponse> call = apiService.getObjectWithNestedValue("ott488", userId,editDob.getText().toString());
        call.enqueue(new retrofit2.Callback<DobResponse>() {
            @Override
            public void onResponse(Call<DobResponse> call, Response<DobResponse> response) {
                dialog.dismiss();
                prgDialog.dismiss();

                Toast.makeText(getApplicationContext(),response.body() != null ? response.body().getDB_response() : "Something went wrong",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<DobResponse> call, Throwable t) {
                dialog.dismiss();
                prgDialog.dismiss();
                Log.e("sam",t.getMessage());
                Toast.makeText(getApplicationContext(),t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * DatePicker months are 0-based, so 1 is added before zero-padding. For example, selectedMonth
     * 8 and selectedDay 7 give "09" and "07", and the field becomes year/09/07 followed by a
     * space.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            String m="";
            String d="";
            if(String.valueOf(month+1).length()==1){
              m="0"+ String.valueOf(month+1);
            }
            else{
                m=String.valueOf(month+1);
            }
            if(String.valueOf(day).length()==1){
                d="0"+ String.valueOf(day);
            }
            else{
                d=String.valueOf(day);
            }
            editDob.setText(year + "/" + m + "/" + d + " ");
        }
    };
    /**
     * Ignores the id and builds a date picker starting at the stored year, month and day. The
     * maximum is the moment cal was captured in initializeview, so later dates cannot be picked.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog dpDialog = new DatePickerDialog(this, datePickerListener, year, month, day);
        dpDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
        return dpDialog;

    }

    /**
     * Clears rootRecomended, then fetches recommended videos for the session user. A body is
     * stored in rootElement and leads on to networkCallforhomedata. A null body, or a failure
     * while the activity still exists, shows the restart dialog instead.
     */
    private void RecommendData(){
        RecommendApiInterface recommendApiInterface = HomApiClient.createService(RecommendApiInterface.class);
        SessionManager session = new SessionManager(getBaseContext());
        String uid = session.getuseridfromsession();
        rootRecomended.clear();
        Call<Recommendmodel> call = recommendApiInterface.getRecommendData("ott488", Constants.COUNTRY_CODE,uid);
        call.enqueue(new retrofit2.Callback<Recommendmodel>() {
            @Override
            public void onResponse(Call<Recommendmodel> call, Response<Recommendmodel> response) {
                if(response.body()!=null) {

                    rootElement.setRecommendedVideo(response.body().getRecommendedVideo());
                    networkCallforhomedata();
                }
                else {
                    Utils.restartDialogue(NavigationActivity.this,"No Data Found");
                }
            }

            @Override
            public void onFailure(Call<Recommendmodel> call, Throwable t) {
                Log.e("recommendedapi","response failed");
                if (!isDestroyed())
                    Utils.restartDialogue(NavigationActivity.this,"No Data Found");
            }
        });

    }

    /**
     * Otto handler for SendData, active only while registered between onResume and onPause. Only a
     * delivery that arrives while isDataRecieved is still true counts. It appends home, carousel
     * (sorted by PriorityCompare), tag and recommended data, starts the slider and clears the
     * flag. It builds no pages; fetchData does that when it finds carouselList non-empty.
     */
    @Subscribe
    public void makeHomeData(SendData data){
        if(isDataRecieved) {
            homeList.addAll(data.homeData);
            Collections.sort(data.carouselData, new PriorityCompare());
            for(Carousel carouselObject: data.carouselData){
                carouselList.add(carouselObject);
            }
            searchtagList.addAll(data.searchTagData);
            rootRecomended.addAll(data.recommendedData);
            rootRecomendedSearchtag.addAll(data.reccomemdedSearchTag);
            setslider(carouselList);
            isDataRecieved = false;
        }

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    /**
     * Two parallel lists keep each fragment and its title at the same index. getCount reads the
     * list size, so every page is added before the adapter is given to the pager.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}

/*
 * Shows five list fragments in a swipeable pager with a tab strip above it. It reuses
 * NavigationActivity's ViewPagerAdapter: each fragment is added with its tab title, and
 * setupWithViewPager builds one tab per page from those titles.
 */
package com.Alvevo.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.Alvevo.fragments.ContinueWatchingFragment;
import com.Alvevo.fragments.Favourite;
import com.Alvevo.fragments.PlaylistFragment;
import com.Alvevo.fragments.WatchHistory;
import com.Alvevo.fragments.WatchLater;

/**
 * The signed-in user's lists, one tab each: continue watching, favourites, watch later, history
 * and playlists. The list adapters use this activity as their context.
 */
public class MyAccountActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        viewPager = (ViewPager) findViewById(R.id.account_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.account_tabs);

        // Pages appear in the order they are added, which also sets the order of the tabs.
        NavigationActivity.ViewPagerAdapter adapter = new NavigationActivity.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ContinueWatchingFragment(), "Continue Watching");
        adapter.addFragment(new Favourite(), "Favourites");
        adapter.addFragment(new WatchLater(), "Watch Later");
        adapter.addFragment(new WatchHistory(), "History");
        adapter.addFragment(new PlaylistFragment(), "Playlists");
        viewPager.setAdapter(adapter);
        // The tab titles come from the titles given to addFragment.
        tabLayout.setupWithViewPager(viewPager);
    }
}

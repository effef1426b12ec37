/*
 * Reads a category id from its arguments, asks the on-demand service for that category's entries,
 * and turns each returned entry into a tab backed by a child fragment. onCreateView finds the
 * pager and tab strip, then starts the request once the connection check passes. The callback
 * refills movieslist and installs a new CustomPagerAdapter, which reads that same list for its
 * page count, titles and per-page arguments. The progress dialog is created in onCreateView and
 * dismissed on pause and destroy.
 */
package com.Alvevo.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.Alvevo.activity.NavigationActivity;
import com.Alvevo.activity.R;
import com.Alvevo.analytics.AnalyticsApplication;
import com.Alvevo.models.OndemandResponse;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.OnDemandApiInterface;
import com.Alvevo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentMovies extends Fragment{
    private ViewPager viewPager;
    /**
     * Static, so every instance of this class shares one value; each onCreateView overwrites it
     * before the request that uses it is sent.
     */
    private static int cat_id;
    private TabLayout tabLayout;
    /**
     * CustomPagerAdapter reads this list directly. It is cleared and refilled in place on each
     * successful response, so the adapter is rebuilt afterwards for the pager to pick up the new
     * count.
     */
    List<OndemandResponse.category> movieslist = new ArrayList<>();
    ProgressDialog prgDialog;
    private List<ImageView> view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //get the arguments passed to this fragment
        Bundle args = getArguments();
        // The fragment must be created with an arguments Bundle holding KEY_CATID; with no
        // arguments, args is null and this line throws.
        cat_id = args.getInt("KEY_CATID");

        View rootView = inflater.inflate(R.layout.movies_fragment, container, false);
        // The dialog starts hidden here, and both network callbacks call hide again.
        prgDialog = new ProgressDialog(getActivity());
        prgDialog.setMessage("Please wait...");
        prgDialog.hide();

        intializeViews(rootView);

        try {
            // A request starts only when the check passes; otherwise nothing is loaded and the
            // pager stays empty. The catch shows its toast only when the check or the request
            // setup throws.
            if (Utils.checkInternetConnection(getActivity())) {

                networkCall(String.valueOf(cat_id),"ott488");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Internet Connection not present!",
                    Toast.LENGTH_LONG).show();
        }
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        if(NavigationActivity.deviceType!=null) {
           AnalyticsApplication.getInstance().trackScreenView("MOVIES");
        }
        else{
            AnalyticsApplication.getInstance().trackScreenView("MOVIES");
        }
    }



    //hooks variables with xml elements
    private void intializeViews(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);

    }



    /**
     * Enqueues the request asynchronously; Retrofit on Android runs the callbacks on the main
     * thread, so they can touch the views directly.
     */
    public void networkCall(String categoryId, String token) {

        OnDemandApiInterface apiInterface = HomApiClient.createService(OnDemandApiInterface.class);

        Call<OndemandResponse> call = apiInterface.getOnDemandResponse(categoryId, token);
        call.enqueue(new Callback<OndemandResponse>() {
            @Override
            public void onResponse(Call<OndemandResponse> call,
                                   Response<OndemandResponse> response) {
                prgDialog.hide();
                // A fragment the user has left has no child fragment manager.
                if (response.body() != null && isAdded()) {
                    if (movieslist.size() > 0) {
                        movieslist.clear();

                    }
                    // Tab order follows the order of the categories in the response.
                    movieslist.addAll(response.body().getCategories());
                    // Pages are nested inside this fragment, so they are managed by its child
                    // fragment manager.
                    CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(getChildFragmentManager());
                    viewPager.setAdapter(mCustomPagerAdapter);
                    // The tab titles come from getPageTitle, one tab per entry in movieslist.
                    tabLayout.setupWithViewPager(viewPager);

                }
            }

            @Override
            public void onFailure(Call<OndemandResponse> call, Throwable t) {
                prgDialog.hide();
            }
        });

    }

    public class CustomPagerAdapter extends FragmentPagerAdapter {


        public CustomPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {

            Movies_cat_fragment fr = new Movies_cat_fragment();
            Bundle bundle = new Bundle();
            // The parent id arrives as a string and is parsed here; a non-numeric id throws
            // NumberFormatException while the pager builds that page.
            bundle.putInt("page_position", Integer.parseInt(movieslist.get(position).getParent_id()));
            fr.setArguments(bundle);
            return fr;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return movieslist.get(position).getParent_name();
        }

        @Override
        public int getCount() {
            return movieslist.size();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Dismissing the dialog on pause keeps its window from outliving the visible screen.
        prgDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(prgDialog!=null){
            prgDialog.dismiss();
        }
    }

}

/*
 * Shows the on-demand categories for one category id as swipeable tabs. onCreateView reads
 * KEY_CATID into the static cat_id and, if a connection is present, requests that category's
 * children. The reply replaces movieslist. A new CustomPagerAdapter on the child fragment manager
 * is then attached to the ViewPager, and the TabLayout mirrors its pages. Every page, title and
 * the page count are read from movieslist, so the tabs always follow the latest reply.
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

public class DemandFragment extends Fragment {

    private List<ImageView> view;
    private ViewPager viewPager;

    private TabLayout tabLayout;

    List<OndemandResponse.category> movieslist = new ArrayList<>();

    ProgressDialog prgDialog;
    /**
     * Static, so all instances share it, and each onCreateView overwrites it with its own
     * argument.
     */
    private static int cat_id;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments must be non-null here. A bundle without KEY_CATID yields 0.
        cat_id = getArguments().getInt("KEY_CATID");
        View rootview = inflater.inflate(R.layout.movies_fragment, container, false);
        prgDialog = new ProgressDialog(getActivity());
        prgDialog.setMessage("Please wait...");


        prgDialog.hide();

        intializeViews(rootview);

       try {

            // If there is no connection no request is made, and the pager stays without an
            // adapter. An exception from the check or the call shows the no-connection toast.
            if (Utils.checkInternetConnection(getActivity())) {


                networkCall(String.valueOf(cat_id),"YOUR_APP_ID");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Internet Connection not present!", Toast.LENGTH_LONG).show();


        }


        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();


        if(NavigationActivity.deviceType != null) {
            AnalyticsApplication.getInstance().trackScreenView("MOVIES");
        }
        else {
            AnalyticsApplication.getInstance().trackScreenView("MOVIES");
        }


    }

    private void intializeViews(View rootView) {

        viewPager = (ViewPager) rootView.findViewById(R.id.pager);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);


    }

    public void networkCall(final String cat_id, String appid) {
        OnDemandApiInterface apiService =
                HomApiClient.createService(OnDemandApiInterface.class);
        Call<OndemandResponse> call = apiService.getOnDemandResponse(cat_id, appid);
        call.enqueue(new Callback<OndemandResponse>() {
            @Override
            public void onResponse(Call<OndemandResponse> call, Response<OndemandResponse> response) {

                prgDialog.hide();

                // A fragment the user has left has no child fragment manager.
                if (response.body() != null && isAdded()) {


                    // Cleared before refilling so that a second reply replaces the categories
                    // instead of appending duplicates.
                    if(movieslist.size()>0)
                    {
                        movieslist.clear();
                    }

                    movieslist.addAll(response.body().getCategories());

                    // Pages go through the child fragment manager so they belong to this
                    // fragment's lifecycle. A fresh adapter is built for every successful reply.
                    CustomPagerAdapter pagerAdapter = new CustomPagerAdapter(getChildFragmentManager());
                    viewPager.setAdapter(pagerAdapter);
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

        public CustomPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new Movies_cat_fragment();
            Bundle args = new Bundle();
            // The parent id must be a numeric string, otherwise parseInt throws when the page is
            // created. For example, a parent id of "12" gives page_position 12 to that
            // Movies_cat_fragment.
            args.putInt("page_position",Integer.parseInt(movieslist.get(position).getParent_id()));
            fragment.setArguments(args);


            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from the same list index as getItem, so title and page content
            // match.
            return movieslist.get(position).getParent_name();
        }

        @Override
        public int getCount() {
            // The page count follows movieslist, which is empty until a reply arrives, so no tabs
            // appear before then.
            return movieslist.size();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismissed on pause so the dialog does not outlive the visible screen.
        prgDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        prgDialog.dismiss();

    }
}

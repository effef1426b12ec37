/*
 * Shows on-demand categories as swipeable tabs. onCreateView reads the "page_position" argument as
 * a category id, shows a progress dialog and, if connected, requests that category's
 * sub-categories with a fixed token. The callback appends them to moviessublist and attaches
 * CustomPagerAdapter, which builds one FragmentOnMovies per entry and takes each tab title from
 * it. The dialog is hidden by the callback and dismissed in onPause and onDestroy.
 */
package com.Alvevo.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.Alvevo.activity.R;
import com.Alvevo.models.OndemandResponse;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.OnDemandApiInterface;
import com.Alvevo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Movies_cat_fragment extends Fragment
      {


    private ViewPager viewPager;
    private TabLayout tabLayout;
    List<OndemandResponse.category> moviessublist = new ArrayList<>();
     /**
      * Static, so every instance of this fragment shares one value, and the most recently created
      * view's argument wins.
      */
     private static int catid;
    private static String subcatid;
     private static String subcatname;
     ProgressDialog prgDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.movies_cat_item,container,false);
        prgDialog = new ProgressDialog(getActivity());
        prgDialog.setMessage("Please wait...");


        prgDialog.show();
        // Arguments must carry an int under this key; for a fragment created without arguments,
        // getArguments() is null.
        catid = getArguments().getInt("page_position");
        intializeViews(v);
        // The list field outlives the view, so a recreated view clears it before the response
        // appends to it again.
        moviessublist.clear();
        try {
         if (Utils.checkInternetConnection(getActivity())) {

                networkCall(String.valueOf(catid), "ott488");
            } else {
                prgDialog.hide();
                Toast.makeText(getActivity(), "Internet Connection not present!", Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getActivity(), "Internet Connection not present!", Toast.LENGTH_LONG).show();

        }

        return v;
        }


          public void networkCall(String categoryId, String token) {

              // The callback runs on the main thread, where the dialog, tabs and pager are
              // touched.
              HomApiClient.createService(OnDemandApiInterface.class).getOnDemandResponse(categoryId,token).enqueue(new Callback<OndemandResponse>()
                      {


                          @Override
                          public void onResponse(Call<OndemandResponse> call, Response<OndemandResponse> response) {
                              prgDialog.hide();
                              // A fragment the user has left has no child fragment manager.
                              if (response.body() != null && isAdded()) {
                                  moviessublist.addAll(response.body().getCategories());
                                  CustomPagerAdapter pageradapter = new CustomPagerAdapter(getChildFragmentManager());
                                  tabLayout.setupWithViewPager(viewPager);
                                  viewPager.setAdapter(pageradapter);
                              }
                          }

                          @Override
                          public void onFailure(Call<OndemandResponse> call, Throwable t) {
                              prgDialog.hide();
                          }
                      });

        }


      private void intializeViews(View v) {

        viewPager = (ViewPager) v.findViewById(R.id.pager);
        tabLayout = (TabLayout) v.findViewById(R.id.tab_layout);

    }


    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here removes a dialog still showing because the request has not answered when
        // the host leaves the foreground.
        prgDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        prgDialog.dismiss();
     }


    /**
     * Inner class, so it reads the outer fragment's moviessublist directly; the list's size is the
     * tab count.
     */
    public class CustomPagerAdapter extends FragmentPagerAdapter {

        public CustomPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            FragmentOnMovies mfrag = new FragmentOnMovies();
            Bundle bundle = new Bundle();
            // parent_id must be numeric text, or Integer.parseInt throws NumberFormatException.
            // The value is passed under the same key this fragment reads its own id from.
            bundle.putInt("page_position",Integer.parseInt(moviessublist.get(position).getParent_id()));
            mfrag.setArguments(bundle);
            return mfrag;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return moviessublist.get(position).getParent_name();
        }

        @Override
        public int getCount() {
            return moviessublist.size();
        }
    }

}

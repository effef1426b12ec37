/*
 * Loads on-demand categories in two stages into two vertical lists. The first response, while
 * category is false, fills rv_cat and sets category to true. Because the field i is still 0, it
 * then requests the subcategories of the first returned category. That second response, and any
 * later one, goes to rv_subcat, since category stays true. A modal progress dialog is shown at the
 * start and is hidden by each network callback or by a failed connection check.
 */
package com.Alvevo.fragments;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Alvevo.activity.NavigationActivity;
import com.Alvevo.activity.R;
import com.Alvevo.adapters.OnDemandRecyclerAdapter;
import com.Alvevo.adapters.OnDemandSubRecyclerAdapter;
import com.Alvevo.analytics.AnalyticsApplication;
import com.Alvevo.models.OndemandResponse;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.OnDemandApiInterface;
import com.Alvevo.utils.Utils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentOnDemand extends Fragment {
    public OnDemandRecyclerAdapter mAdapter;
    public RecyclerView grid_view;
    public RelativeLayout stripe;
    /**
     * Rebuilt as a new list on every response and handed to whichever adapter that response fills.
     */
    List<OndemandResponse.category> recy_Item_List;
    LinearLayout ll;
    ProgressDialog prgDialog;
    RecyclerView rv_cat, rv_subcat;
    LinearLayout ll_prnt;
    public RecyclerView grid_view_sub;
   private OnDemandSubRecyclerAdapter nAdapter;
    /**
     * Marks whether the follow-up request for the first category has been sent: 0 before it is
     * sent, 1 after. onCreateView resets it.
     */
    int i = 0;
    /**
     * False until the first response has filled rv_cat. After that, every response is routed to
     * the subcategory list.
     */
    public boolean category;

    /**
     * Static, so all instances share it; each onCreateView overwrites it.
     */
    private static int cat_id;
    /**
     * Holds the manager from the most recent setRecyclerlayout call. That is rv_subcat's, because
     * intializeViews configures rv_subcat second, and makeData relies on it for the subcategory
     * list.
     */
    LinearLayoutManager layoutManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle args = getArguments();
        cat_id = args.getInt("KEY_CATID");

        View rootView = inflater.inflate(R.layout.on_demand, container, false);
        intializeViews(rootView);
        // Reset so that the first response for this view lands in the category list.
        category=false;
        prgDialog = new ProgressDialog(getActivity());
        prgDialog.setMessage("Please wait...");
        // Not cancelable. Only a response, a failure or a missing connection hides it.
        prgDialog.show();
        i = 0;
        prgDialog.setCancelable(false);


        try {
            if (Utils.checkInternetConnection(getActivity())) {

                networkCall(String.valueOf(cat_id), "ott488");
            } else {
                prgDialog.hide();
                Toast.makeText(getActivity(), "Internet Connection not present!",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Internet Connection not present!",
                    Toast.LENGTH_LONG).show();
        }

        return rootView;
    }


    private void intializeViews(View rootView) {

        rv_cat = (RecyclerView) rootView.findViewById(R.id.rv_category);
        ll_prnt = (LinearLayout) rootView.findViewById(R.id.ll_prnt);
        rv_subcat = (RecyclerView) rootView.findViewById(R.id.rv_subcategory);


        // Each call creates a new layout manager and overwrites the layoutManager field, so the
        // order of these two calls decides which list the field refers to.
        setRecyclerlayout(rv_cat, false);
        setRecyclerlayout(rv_subcat, false);

    }


    /**
     * The cat_id parameter shadows the static field of the same name; the request uses the
     * parameter.
     */
    public void networkCall(String cat_id, String token) {

        OnDemandApiInterface apiInterface = HomApiClient.createService(OnDemandApiInterface.class);

        Call<OndemandResponse> call = apiInterface.getOnDemandResponse(cat_id, token);
        call.enqueue(new Callback<OndemandResponse>() {
            @Override
            public void onResponse(Call<OndemandResponse> call,
                                   Response<OndemandResponse> response) {
                prgDialog.hide();
                // Retrofit gives a null body for a non-success status. In that case a toast is
                // shown and both lists keep their previous contents.
                if (response.body() != null) {
                    makeData(response);
                }
                else{
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<OndemandResponse> call, Throwable t) {
                prgDialog.hide();
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
            }
        });

    }


    /**
     * Copies four fields of each category into new objects. Example: a first response with ids 5,
     * 7 and 9 shows three rows in rv_cat and requests id 5, whose own response fills rv_subcat.
     */
    public void makeData(Response<OndemandResponse> response){

        recy_Item_List = new ArrayList<OndemandResponse.category>();


        for (int i = 0; i < response.body().getCategories().size(); i++) {
            OndemandResponse ondemandResponse = new OndemandResponse();
            // category is an inner class, so it needs an enclosing OndemandResponse instance to be
            // constructed.
            OndemandResponse.category item = ondemandResponse.new category();

            item.setI_medium_url(response.body().getCategories().get(i).getI_medium_url());
            item.setParent_name(response.body().getCategories().get(i).getParent_name());
            item.setT_large_url(response.body().getCategories().get(i).getT_large_url());
            item.setParent_id(response.body().getCategories().get(i).getParent_id());
            recy_Item_List.add(item);
        }



        if (category) {
            nAdapter = new OnDemandSubRecyclerAdapter(recy_Item_List, getActivity());
            rv_subcat.setAdapter(nAdapter);
            // At this point layoutManager refers to rv_subcat's manager (see the field).
            layoutManager.setSmoothScrollbarEnabled(true);

        } else {
            mAdapter = new OnDemandRecyclerAdapter(recy_Item_List, getActivity(),FragmentOnDemand.this);
            rv_cat.setAdapter(mAdapter);
            category=true;
        }

        // first load: fetch the subcategories of the first category
        if (i == 0 && !recy_Item_List.isEmpty()) {
            // This i is the field, not the loop index. An empty category list has no first
            // category to ask for.
            networkCall(response.body().getCategories().get(0).getParent_id(), "ott488");
            // The request is asynchronous, so this increment runs before its response arrives; the
            // second response therefore sees i as 1 and does not chain a third request.
            i++;
        }

    }


    /**
     * Sets up a top-to-bottom, non-reversed list with a gray divider between rows.
     */
    private void setRecyclerlayout(RecyclerView recyclerView, boolean vertical) {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Each call adds another decoration, so calling it twice on the same list would draw
        // doubled dividers; intializeViews calls it once per list.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(Color.GRAY).build());

    }

    @Override
    public void onResume() {
        super.onResume();
        if(NavigationActivity.deviceType!=null) {
           AnalyticsApplication.getInstance().trackScreenView("ON-DEMAND");
        }
        else{
            AnalyticsApplication.getInstance().trackScreenView("ON-DEMAND");
        }
    }




    @Override
    public void onPause(){
        super.onPause();
        // Dismissed on pause so the non-cancelable dialog does not stay over another screen.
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

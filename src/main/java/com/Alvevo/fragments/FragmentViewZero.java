/*
 * Shows live feeds in a two-column grid. onCreateView wires the views and the grid layout, then,
 * if a connection is present, starts one asynchronous live request with a fixed id and the country
 * code. The callback hands the response to makeData, which copies every feed into new objects,
 * attaches a new LiveAdapter and settles the progress bar and empty text. The span rule in
 * setRecyclerlayout reads nAdapter, which makeData assigns before attaching it.
 */
package com.Alvevo.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Alvevo.activity.R;
import com.Alvevo.adapters.LiveAdapter;
import com.Alvevo.models.LiveResponse;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.LiveApiInterface;
import com.Alvevo.utils.Constants;
import com.Alvevo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentViewZero extends Fragment {

    GridLayoutManager lLayout;
    List<LiveResponse.LiveFeed> recy_Item_List;
    private LiveAdapter nAdapter;
    ProgressBar pbar;
    TextView tv_empty;
    RecyclerView rv_cat;
    private static int catid;
    LinearLayoutManager verticalLayoutmanager;
    ProgressDialog prgDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        prgDialog = new ProgressDialog(getActivity());
        prgDialog.setMessage("Please wait...");
        intializeViews(v);
        pbar.setVisibility(View.VISIBLE);
        try {
            // With no connection nothing is requested: the progress bar goes and the toast says why.
            if(Utils.checkInternetConnection(getActivity())) {
                networkCall("ott488");
            } else {
                pbar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Internet Connection not present!", Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getActivity(), "Internet Connection not present!", Toast.LENGTH_LONG).show();
        }
        return v;
    }

    private void intializeViews(View v) {
        rv_cat = (RecyclerView) v.findViewById(R.id.recycler_view);
        pbar = (ProgressBar) v.findViewById(R.id.pbar);
        tv_empty = (TextView) v.findViewById(R.id.tv_empty_text);
        // Declares that item changes never alter the RecyclerView's own size, so it can skip
        // re-measuring itself on updates.
        rv_cat.setHasFixedSize(true);
        setRecyclerlayout(rv_cat);
    }

    public void networkCall(String id) {

        HomApiClient.createService(LiveApiInterface.class).getLiveResponse(id,
                Constants.COUNTRY_CODE).enqueue(new Callback<LiveResponse>() {
            @Override
            public void onResponse(Call<LiveResponse> call, Response<LiveResponse> response) {
                prgDialog.hide();
                makeData(response);
            }

            @Override
            public void onFailure(Call<LiveResponse> call, Throwable t) {
                prgDialog.hide();
                // Shown as the empty list, like an error response.
                pbar.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
            }
        });
    }

    public void makeData(Response<LiveResponse> response) {
        // A fresh list for each response, so the new adapter never carries items from an earlier
        // call.
        recy_Item_List = new ArrayList<>();
        // an error response has no body and is shown as an empty list
        if (response.body() != null && response.body().getLivefeed().size()>0) {
            tv_empty.setVisibility(View.GONE);
            for (int i = 0; i < response.body().getLivefeed().size(); i++) {
                // LiveFeed is an inner class, so each copy needs an enclosing LiveResponse
                // instance, created here only for that purpose.
                LiveResponse liveResponse = new LiveResponse();
                LiveResponse.LiveFeed feed = liveResponse.new LiveFeed();
                feed.setEntryid(response.body().getLivefeed().get(i).getEntryid());
                feed.setName(response.body().getLivefeed().get(i).getName());
                feed.setThumbnailurl(response.body().getLivefeed().get(i).getThumbnailurl());
                feed.setDescription(response.body().getLivefeed().get(i).getDescription());
                feed.setDownloadurl(response.body().getLivefeed().get(i).getDownloadurl());
                feed.setStatus(response.body().getLivefeed().get(i).getStatus());
                recy_Item_List.add(feed);
            }

            nAdapter = new LiveAdapter(getActivity(), recy_Item_List);
            rv_cat.setAdapter(nAdapter);
            prgDialog.hide();
            pbar.setVisibility(View.GONE);
        } else {
            // An adapter over the empty list replaces any items shown before, and then the empty
            // text is revealed.
            nAdapter = new LiveAdapter(getActivity(), recy_Item_List);
            rv_cat.setAdapter(nAdapter);
            prgDialog.hide();
            pbar.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    private void setRecyclerlayout(RecyclerView recycler_cat) {
        // Two columns; getSpanSize decides whether an item fills one of them or both.
        lLayout = new GridLayoutManager(getActivity(), 2);
        lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // nAdapter is assigned in makeData just before it is attached, so it is set by the
            // time the grid has items to lay out.
            @Override
            public int getSpanSize(int position) {
                // With more than two items, every third position starting at 0 is full width:
                // positions 0, 3 and 6 span 2, while 1, 2, 4 and 5 span 1, giving one wide tile
                // and then a pair. Exactly two items sit side by side, and a single item spans
                // both columns.
                if (nAdapter.getItemCount() > 2) {
                    return (position % 3 == 0 ? 2 : 1);
                } else {
                    if (nAdapter.getItemCount() == 2) {
                        return 1;
                    } else if (nAdapter.getItemCount() == 1) {
                        return 2;
                    }
                }
                return 1;
            }
        });
        recycler_cat.setLayoutManager(lLayout);
    }
}

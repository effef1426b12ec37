/*
 * Fetches the signed-in user's watch history and shows it in a two-column grid. onCreateView sets
 * the shared Constants.STATE, shows a non-cancelable progress dialog and starts one asynchronous
 * request. With a body, the callback passes the response to makeData, which copies each entry and
 * attaches a HistoryRecyclerAdapter or shows the no-data text. Without a body, it shows a no-video
 * message through Utils. Connectivity changes reported through the listener interface are ignored.
 */
package com.Alvevo.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Alvevo.SessionManager;
import com.Alvevo.activity.BaseActivity;
import com.Alvevo.activity.R;
import com.Alvevo.adapters.HistoryRecyclerAdapter;
import com.Alvevo.models.HistoryResponse;
import com.Alvevo.retrofitClient.HistoryApiInterface;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.utils.Constants;
import com.Alvevo.utils.NetworkChangeReceiver;
import com.Alvevo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WatchHistory extends Fragment implements NetworkChangeReceiver.ConnectivityReceiverListener {
    TextView txtnodata;
    TextView noText;

    LinearLayout ll_prnt;
    SessionManager session;
    private HistoryRecyclerAdapter nAdapter;
    List<HistoryResponse.History> recy_Item_List;
    RecyclerView grid;
    RelativeLayout actionbar;


    int userid;


    public static Context context;
    TextView tv_video_cat;
    public static FloatingActionButton fab;
    ProgressDialog prgDialog;
    Boolean Tab = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.video_fragment, container, false);
        // Writes a static value shared across the app, set each time this view is created.
        Constants.STATE = 5;
        noText = (TextView) v.findViewById(R.id.notext);
        Tab = BaseActivity.isTablet(getActivity());
        session = new SessionManager(getActivity());
        prgDialog = new ProgressDialog(getActivity());
        prgDialog.setMessage("Please wait...");
        prgDialog.setCancelable(false);
        prgDialog.show();

        actionbar = (RelativeLayout) v.findViewById(R.id.relactionbar);
        actionbar.setVisibility(View.GONE);
        grid = (RecyclerView) v.findViewById(R.id.grid_view);
        ll_prnt = (LinearLayout) v.findViewById(R.id.ll_prnt);
        setRecyclerlayout(grid);

        String sessionUserId = session.getuseridfromsession();
        // A session with no user id sends "0" instead of null.
        networkCall(sessionUserId == null ? "0" : sessionUserId, "ott488");

        return v;
    }


    public void networkCall(String id, String referer) {

        HomApiClient.createService(HistoryApiInterface.class).getHistoryResponse(id,
                Constants.COUNTRY_CODE, referer).enqueue(new Callback<HistoryResponse>() {
            @Override
            public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {
                // makeData relies on this check, because it dereferences response.body() without
                // testing it.
                if (response.body() != null) {
                    prgDialog.dismiss();
                    makeData(response);
                } else {
                    prgDialog.dismiss();
                    Utils.nodata(getActivity(), "No video available");
                }
            }

            @Override
            public void onFailure(Call<HistoryResponse> call, Throwable t) {
                prgDialog.dismiss();
            }
        });
    }


    public void makeData(Response<HistoryResponse> response) {
        recy_Item_List = new ArrayList<>();
        // getHistory() must not be null. An empty list shows the no-data text and attaches no
        // adapter, so the grid stays blank.
        if (response.body().getHistory().size() > 0) {
            for (int i = 0; i < response.body().getHistory().size(); i++) {
                HistoryResponse historyResponse = new HistoryResponse();
                // History is an inner class, so each copy needs an enclosing HistoryResponse
                // instance made just for it; only these six fields are carried over.
                HistoryResponse.History history = historyResponse.new History();
                history.setDuration(response.body().getHistory().get(i).getDuration());
                history.setEntryid(response.body().getHistory().get(i).getEntryid());
                history.setName(response.body().getHistory().get(i).getName());
                history.setIspremium(response.body().getHistory().get(i).getIspremium());
                history.setThumburl(response.body().getHistory().get(i).getThumburl());
                history.setLanguage(response.body().getHistory().get(i).getLanguage());
                recy_Item_List.add(history);
            }

            nAdapter = new HistoryRecyclerAdapter(this,getActivity(), recy_Item_List);
            grid.setAdapter(nAdapter);
        } else {
            noText.setVisibility(View.VISIBLE);
        }
        prgDialog.hide();
    }


    private void setRecyclerlayout(RecyclerView recycler_grid) {
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recycler_grid.setLayoutManager(mLayoutManager);
        recycler_grid.setItemAnimator(new DefaultItemAnimator());
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }
}

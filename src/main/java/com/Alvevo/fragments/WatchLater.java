/*
 * Lists the session user's watch-later videos and deletes single entries. onCreateView shows a
 * non-cancellable progress dialog and sends a "view" request. Its async callback passes the reply
 * to makeData, which copies each entry into recy_Item_List and sets a WatchlaterAdapter built on
 * that list and this fragment. deletevideo sends the same request with action "delete". On a
 * non-null reply it removes the given position from that shared list and refreshes the adapter, so
 * makeData must have run first.
 */
package com.Alvevo.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Alvevo.SessionManager;
import com.Alvevo.activity.R;
import com.Alvevo.adapters.WatchlaterAdapter;
import com.Alvevo.models.WatchLaterResponse;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.WatchLaterApiInterface;
import com.Alvevo.utils.Constants;
import com.Alvevo.utils.NetworkChangeReceiver;
import com.Alvevo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WatchLater extends Fragment implements NetworkChangeReceiver.ConnectivityReceiverListener {
    public static Context context;
    public static FloatingActionButton fab;
    ProgressDialog prgDialog;
    int userid;
    TextView tv_video_cat, txtnodata;
    /**
     * User id as a string, "0" when the session has none; it is parsed to int for each request.
     */
    String useridsession;
    SessionManager session;
    LinearLayout ll_prnt;
    RecyclerView recycle;
    RelativeLayout actionbar;
    private WatchlaterAdapter nAdapter;
    /**
     * Backing list for nAdapter; positions passed to deletevideo index into it. It stays null
     * until the first non-null view response.
     */
    List<WatchLaterResponse.Watchlater> recy_Item_List;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.watchlater, container, false);
        Constants.STATE = 6;

        session = new SessionManager(getActivity());

        prgDialog = new ProgressDialog(getActivity());
        prgDialog.setMessage("Please wait...");
        // Back press cannot close it, so it stays up until a callback hides it or onPause
        // dismisses it.
        prgDialog.setCancelable(false);

        prgDialog.show();
        actionbar = (RelativeLayout) v.findViewById(R.id.relactionbar);
        actionbar.setVisibility(View.GONE);


        recycle = (RecyclerView) v.findViewById(R.id.RecyclerView);

        RecyclerView.LayoutManager linearmanager = new LinearLayoutManager(getActivity());
        recycle.setLayoutManager(linearmanager);
        // Fixed size tells RecyclerView that item changes do not resize the view itself, so it can
        // skip a full relayout.
        recycle.setHasFixedSize(true);
        ll_prnt = (LinearLayout) v.findViewById(R.id.ll_prnt);


        useridsession = session.getuseridfromsession();

        // A missing session id becomes "0", so the parseInt below gets a number instead of null
        // and the request is sent for user 0.
        if (useridsession == null) {
            useridsession = "0";
        }


        networkCallforwatchlater(Integer.parseInt(useridsession), "view", "None");


        return v;
    }

    private void networkCallforwatchlater(final int userid, final String action, final String entryid) {
        WatchLaterApiInterface restapi = HomApiClient.createService(WatchLaterApiInterface.class);
        Call<WatchLaterResponse> call = restapi.getwatchlaterResponse("ott488", userid, action, Constants.COUNTRY_CODE, entryid);
        call.enqueue(new Callback<WatchLaterResponse>() {
            @Override
            public void onResponse(Call<WatchLaterResponse> call, Response<WatchLaterResponse> response) {
                prgDialog.hide();
                // Retrofit leaves the body null for non-2xx replies; then "No video available"
                // goes to Utils.nodata and no adapter is set.
                if (response.body() != null) {
                    makeData(response);
                } else {
                    prgDialog.dismiss();
                    Utils.nodata(getActivity(), "No video available");
                }
            }

            @Override
            public void onFailure(Call<WatchLaterResponse> call, Throwable t) {

                // On a transport or parsing failure only the dialog is hidden; the list stays as
                // it was and no message appears.
                prgDialog.hide();
            }
        });
    }

    public void makeData(Response<WatchLaterResponse> response) {

        recy_Item_List = new ArrayList<>();

        // An empty list sets no adapter, so the view keeps its earlier adapter, or none on first
        // load.
        if (response.body().getWatchlaterinfo().size() > 0) {
            for (int i = 0; i < response.body().getWatchlaterinfo().size(); i++) {
                // Watchlater is an inner class, so each item needs an enclosing
                // WatchLaterResponse; a throwaway one is made per entry.
                WatchLaterResponse res = new WatchLaterResponse();
                WatchLaterResponse.Watchlater item = res.new Watchlater();
                item.setDuration(response.body().getWatchlaterinfo().get(i).getDuration());
                item.setEntryid(response.body().getWatchlaterinfo().get(i).getEntryid());
                item.setName(response.body().getWatchlaterinfo().get(i).getName());
                item.setIspremium(response.body().getWatchlaterinfo().get(i).getIspremium());
                item.setThumburl(response.body().getWatchlaterinfo().get(i).getThumburl());


                recy_Item_List.add(item);
            }

            // The adapter and this fragment share recy_Item_List, so removals done in the delete
            // callback appear after notifyDataSetChanged.
            nAdapter = new WatchlaterAdapter(getActivity(), recy_Item_List, WatchLater.this);
            recycle.setAdapter(nAdapter);

        }
    }

    private void networkCallforwatchlaterdelete(final int userid, final String action, final String entryid, final int pos) {
        WatchLaterApiInterface restapi = HomApiClient.createService(WatchLaterApiInterface.class);
        Call<WatchLaterResponse> call = restapi.getwatchlaterResponse("ott488", userid, action, Constants.COUNTRY_CODE, entryid);
        call.enqueue(new Callback<WatchLaterResponse>() {
            @Override
            public void onResponse(Call<WatchLaterResponse> call, Response<WatchLaterResponse> response) {
                prgDialog.hide();
                if (response.body() != null) {
                    // Indices shift down: with three items and pos 1, the old item 2 becomes item
                    // 1 before all rows rebind. The Snackbar then shows the server's message.
                    recy_Item_List.remove(pos);
                    nAdapter.notifyDataSetChanged();
                    Snackbar.make(ll_prnt, response.body().getMessage(), Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<WatchLaterResponse> call, Throwable t) {

                prgDialog.hide();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        prgDialog.dismiss();

    }

    @Override
    public void onPause() {
        super.onPause();
        prgDialog.dismiss();
    }


    /**
     * Connectivity changes are ignored on this screen.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }


    /**
     * When checkInternetConnection returns false, nothing happens. The Snackbar only appears if
     * something in the try block throws, such as parseInt on the stored id.
     */
    public void deletevideo(String entryid, int pos) {

        try {
            if (Utils.checkInternetConnection(getActivity())) {
                prgDialog.show();
                networkCallforwatchlaterdelete(Integer.parseInt(useridsession), "delete", entryid, pos);
            }
        } catch (Exception e) {
            Snackbar.make(ll_prnt, "Internet Connection not present", Snackbar.LENGTH_SHORT).show();
        }
    }


}

/*
 * Shows the user's favourite videos in a vertical list and lets rows be removed. onCreateView sets
 * Constants.STATE to 6, reads the session user id (defaulting to "0"), shows a progress dialog and
 * calls the favourite endpoint with the "view" action and an empty video id. makeData copies the
 * reply into recy_Item_List and binds a FavouriteAdapter, which receives this fragment so it can
 * call deletevideo. A delete calls the same endpoint with "delete" and the entry id. On a reply
 * with a body it removes the row at the captured position and shows the server's message in a
 * snackbar. Both requests share prgDialog.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Alvevo.SessionManager;
import com.Alvevo.activity.R;
import com.Alvevo.adapters.FavouriteAdapter;
import com.Alvevo.models.FavouriteResponse;
import com.Alvevo.retrofitClient.FavouriteApiInterface;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.utils.Constants;
import com.Alvevo.utils.NetworkChangeReceiver;
import com.Alvevo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Favourite extends Fragment implements NetworkChangeReceiver.ConnectivityReceiverListener {

    RecyclerView recycle;
    GridView grid;
    LinearLayout ll_prnt;

    ProgressDialog prgDialog;

    TextView txtnodata;

    /**
     * Rebuilt by each makeData call. The adapter is given this same list, so removals here show
     * after notifyDataSetChanged.
     */
    List<FavouriteResponse.Favourite> recy_Item_List;
    private FavouriteAdapter nAdapter;
    public static FloatingActionButton fab;

    public static Context context;

    int userid;
    String useridsession;

    SessionManager session;
    RelativeLayout actionbar;
    TextView tv_video_cat;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.watchlater, container, false);
        // Writes 6 into the shared static Constants.STATE every time this view is created.
        Constants.STATE = 6;
        session = new SessionManager(getActivity());

        prgDialog = new ProgressDialog(getActivity());
        prgDialog.setMessage("Please wait...");
        // Not cancelable, so the dialog closes only through the request callbacks.
        prgDialog.setCancelable(false);

        prgDialog.show();

        actionbar =(RelativeLayout) rootView.findViewById(R.id.relactionbar);
        actionbar.setVisibility(View.GONE);

        recycle = (RecyclerView) rootView.findViewById(R.id.RecyclerView);



        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.setHasFixedSize(true);
        ll_prnt = (LinearLayout) rootView.findViewById(R.id.ll_prnt);

        // A missing session id falls back to "0", which parses to user 0 below.
        useridsession = session.getuseridfromsession();

        if (useridsession == null) {
            useridsession = "0";
        }



        // Unlike deletevideo, this parseInt runs outside any try. A non-numeric session id would
        // therefore throw during view creation.
        networkCallforfavourite(Integer.parseInt(useridsession),"view","");




        return rootView;
    }

    /**
     * action selects the operation. vid is empty when viewing and is the entry id when deleting.
     */
    private void networkCallforfavourite(int userid, String action, String vid) {

        FavouriteApiInterface apiService =
                HomApiClient.createService(FavouriteApiInterface.class);
        Call<FavouriteResponse> call = apiService.getfavouriteResponse("YOUR_APP_ID", userid, Constants.COUNTRY_CODE,action,vid);
        call.enqueue(new Callback<FavouriteResponse>() {
            @Override
            public void onResponse(Call<FavouriteResponse> call, Response<FavouriteResponse> response) {

                prgDialog.hide();

                // A reply without a parsed body shows the no-video message instead of a list.
                if (response.body() != null) {


                    makeData(response);


                } else {
                    prgDialog.dismiss();
                    Utils.nodata(getActivity(),"No video available");
                }
            }

            @Override
            public void onFailure(Call<FavouriteResponse> call, Throwable t) {
                // On a failed call the dialog is only hidden, and no list or message appears.
                prgDialog.hide();

            }
        });

    }


    public void makeData(Response<FavouriteResponse> response) {
        recy_Item_List = new ArrayList<>();
        // An empty favourites list sets no adapter and shows no message, so the screen stays
        // blank.
        if (response.body().getfavouriteinfo().size() > 0) {
            for (int i = 0; i < response.body().getfavouriteinfo().size(); i++) {
                FavouriteResponse dto = new FavouriteResponse();

                // Favourite is an inner class of FavouriteResponse, so a throwaway enclosing
                // instance is created for each item.
                FavouriteResponse.Favourite item = dto.new Favourite();
                item.setDuration(response.body().getfavouriteinfo().get(i).getDuration());
                item.setEntryid(response.body().getfavouriteinfo().get(i).getEntryid());
                item.setName(response.body().getfavouriteinfo().get(i).getName());
                item.setIspremium(response.body().getfavouriteinfo().get(i).getIspremium());
                item.setThumburl(response.body().getfavouriteinfo().get(i).getThumburl());

                recy_Item_List.add(item);
            }

            // Passing this fragment lets each row trigger deletevideo with its entry id and
            // position.
            nAdapter = new FavouriteAdapter(getActivity(), recy_Item_List, this);


            recycle.setAdapter(nAdapter);
        }

    }


  /**
   * posi indexes recy_Item_List. Any exception, including parseInt failing on a non-numeric
   * session id, shows the no-connection snackbar.
   */
  public void deletevideo(String entryid, int posi) {
        try {
            if (Utils.checkInternetConnection(getActivity())) {
                prgDialog.show();
                networkCallforfavouritedelete(Integer.parseInt(useridsession), "delete",entryid,posi);
            }

        } catch (Exception e) {
            Snackbar.make(ll_prnt, "Internet Connection not present", Snackbar.LENGTH_SHORT).show();
        }
    }
    private void networkCallforfavouritedelete(int userid, String action, String vid, final int postion) {

        FavouriteApiInterface apiService =
                HomApiClient.createService(FavouriteApiInterface.class);
        Call<FavouriteResponse> call = apiService.getfavouriteResponse("YOUR_APP_ID", userid, Constants.COUNTRY_CODE, action,vid);
        call.enqueue(new Callback<FavouriteResponse>() {
            @Override
            public void onResponse(Call<FavouriteResponse> call, Response<FavouriteResponse> response) {

                prgDialog.hide();
                // The row is removed only after a response with a body. The position was captured
                // when the call started, so this assumes the list has not shifted since.
                if (response.body() != null) {
                    // remove(int) drops the item at that index. For example, removing index 0 from
                    // 3 items leaves 2, and the former index 1 becomes 0.
                    recy_Item_List.remove(postion);
                    nAdapter.notifyDataSetChanged();
                    // Shows whatever message text the server sent with the delete reply.
                    Snackbar.make(ll_prnt, response.body().getMessage(), Snackbar.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<FavouriteResponse> call, Throwable t) {
                prgDialog.hide();

            }
        });

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

}

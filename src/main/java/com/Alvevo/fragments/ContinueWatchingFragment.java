/*
 * Shows the signed-in user's continue-watching list in a vertical RecyclerView and lets rows be
 * deleted. onCreateView reads the user id from the session, defaulting to "0", shows a blocking
 * progress dialog and requests the "view" action. makeData copies the reply into recy_Item_List
 * and binds a ContinueAdapter, which is given this fragment so a row can call deletevideo. A
 * delete sends the "delete" action; on a reply with a body it removes the row at the captured
 * index from the same list the adapter shows. Both requests share prgDialog, which is dismissed in
 * onPause and onDestroy.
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
import android.widget.Toast;

import com.Alvevo.SessionManager;
import com.Alvevo.activity.R;
import com.Alvevo.adapters.ContinueAdapter;
import com.Alvevo.analytics.AnalyticsApplication;
import com.Alvevo.models.ContinueSaveResponse;
import com.Alvevo.models.ContinueViewResponse;
import com.Alvevo.retrofitClient.ContinueSaveApiInterface;
import com.Alvevo.retrofitClient.ContinueViewApiInterface;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.utils.Constants;
import com.Alvevo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContinueWatchingFragment  extends Fragment {

    RecyclerView grid;
    LinearLayout ll_prnt;

    ProgressDialog prgDialog;

    TextView txtnodata;

    /**
     * Rebuilt by each makeData call. The adapter is handed this same list, so removing an item
     * here and then calling notifyDataSetChanged updates the rows.
     */
    List<ContinueViewResponse.ContinueWatching> recy_Item_List;

    /**
     * Only created when the server returns at least one item, and the delete callback depends on
     * it.
     */
    private ContinueAdapter nAdapter;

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
        View rootView = inflater.inflate(R.layout.continuewatch, container, false);


        txtnodata = (TextView) rootView.findViewById(R.id.notext);

        session = new SessionManager(getActivity());

        prgDialog = new ProgressDialog(getActivity());
        prgDialog.setMessage("Please wait...");
        // Not cancelable, so only the network callbacks or the lifecycle methods close it while a
        // request runs.
        prgDialog.setCancelable(false);


        actionbar =(RelativeLayout) rootView.findViewById(R.id.relactionbar);
        // The layout's own action bar is hidden on this screen.
        actionbar.setVisibility(View.GONE);

        grid = (RecyclerView) rootView.findViewById(R.id.RecyclerView);

        grid.setLayoutManager(new LinearLayoutManager(getActivity()));
        grid.setHasFixedSize(true);
        ll_prnt = (LinearLayout) rootView.findViewById(R.id.ll_prnt);


        useridsession = session.getuseridfromsession();

        // With no session id the requests use "0". deletevideo later parses this string with
        // Integer.parseInt, so "0" becomes user 0.
        if (useridsession == null) {
            useridsession = "0";
        }


        // Shown before the request starts and closed by either callback.
        prgDialog.show();

        networkCallforcontinuewatching(useridsession);


        return  rootView;
    }

    private void networkCallforcontinuewatching(String userid) {

        ContinueViewApiInterface apiService =
                HomApiClient.createService(ContinueViewApiInterface.class);
        // The "view" action returns the saved list. Deletion goes through ContinueSaveApiInterface
        // with the "delete" action instead.
        Call<ContinueViewResponse> call = apiService.getContinueviewResponse("YOUR_APP_ID", userid, "view");
        call.enqueue(new Callback<ContinueViewResponse>() {
            @Override
            public void onResponse(Call<ContinueViewResponse> call, Response<ContinueViewResponse> response) {


                // A reply without a parsed body shows the no-video message instead of an empty
                // list.
                if (response.body() != null) {
                    prgDialog.dismiss();
                    makeData(response);
                }

                else {
                    prgDialog.dismiss();
                    Utils.nodata(getActivity(),"No video available");
                }
            }

            @Override
            public void onFailure(Call<ContinueViewResponse> call, Throwable t) {
                // On a failed call the dialog is only hidden and the screen stays as it was.
                prgDialog.hide();

            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();


            // Records a screen view each time the fragment resumes, not only when it is first
            // created.
            AnalyticsApplication.getInstance().trackScreenView("CONTINUE-WATCHING");

    }
    public void makeData(Response<ContinueViewResponse> response) {
        // Each server item is copied field by field into a new ContinueWatching. Because it is an
        // inner class, it needs an enclosing ContinueViewResponse instance, hence dto.new. Fields
        // not copied keep their defaults.
        recy_Item_List = new ArrayList<>();
        // An empty list shows txtnodata and leaves the RecyclerView without a new adapter.
        if (response.body().getContinueWatching().size() > 0) {
            for (int i = 0; i < response.body().getContinueWatching().size(); i++) {
                ContinueViewResponse dto = new ContinueViewResponse();

                ContinueViewResponse.ContinueWatching item = dto.new ContinueWatching();
                item.setTotal_duration(response.body().getContinueWatching().get(i).getTotal_duration());
                item.setPlayed_duration(response.body().getContinueWatching().get(i).getPlayed_duration());
                item.setEntryid(response.body().getContinueWatching().get(i).getEntryid());
                item.setName(response.body().getContinueWatching().get(i).getName());
                item.setIspremium(response.body().getContinueWatching().get(i).getIspremium());
                item.setThumburl(response.body().getContinueWatching().get(i).getThumburl());
                item.setLanguage(response.body().getContinueWatching().get(i).getLanguage());

                recy_Item_List.add(item);
            }
            // Passing this fragment lets the adapter start deletes through deletevideo.
            nAdapter = new ContinueAdapter(getActivity(), recy_Item_List, this);


            grid.setAdapter(nAdapter);
        } else {
            txtnodata.setVisibility(View.VISIBLE);
        }

    }
    /**
     * toast decides whether the server's message is shown after the delete. When
     * checkInternetConnection returns false nothing happens. Any exception, including parseInt
     * failing on a non-numeric session id, shows the no-connection snackbar.
     */
    public void deletevideo(String entryid, int posi, Boolean toast) {
        try {
            if (Utils.checkInternetConnection(getActivity())) {
                prgDialog.show();
                // A delete always sends 0 as the total time.
                networkCallfordeletecontinuewatching(Integer.parseInt(useridsession), 0, entryid, "delete", posi,toast);
            }

        } catch (Exception e) {
            Snackbar.make(ll_prnt, "Internet Connection not present", Snackbar.LENGTH_SHORT).show();
        }
    }
    private void networkCallfordeletecontinuewatching(int userid, int totaltime, String entryid, String action, final int posi, final Boolean toast) {

        ContinueSaveApiInterface apiService =
                HomApiClient.createService(ContinueSaveApiInterface.class);
        // The request also carries the shared Constants.COUNTRY_CODE and the entry id being
        // removed.
        Call<ContinueSaveResponse> call = apiService.getContinueResponse("YOUR_APP_ID", userid, Constants.COUNTRY_CODE, totaltime, entryid, action);
        call.enqueue(new Callback<ContinueSaveResponse>() {
            @Override
            public void onResponse(Call<ContinueSaveResponse> call, Response<ContinueSaveResponse> response) {

                // The row is removed only after a response with a body. posi was captured when
                // the call started, so this assumes the list has not shifted since.
                prgDialog.hide();
                if (response.body() != null) {
                    recy_Item_List.remove(posi);
                    // notifyDataSetChanged rebinds every row, so positions after posi shift down
                    // by one. For example, deleting index 2 of 5 leaves 4 rows, and the old index
                    // 3 becomes 2.
                    nAdapter.notifyDataSetChanged();

                    if(toast)
                    {
                        Toast.makeText(getActivity(),response.body().getMessage(),Toast.LENGTH_LONG).show();

                    }
                }

            }

            @Override
            public void onFailure(Call<ContinueSaveResponse> call, Throwable t) {
                prgDialog.hide();

            }
        });

    }


    @Override
    public void onPause() {
        super.onPause();

        // Dismissed when the fragment pauses, so the dialog does not stay on screen over the next
        // screen.
        prgDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Guarded in case the fragment is destroyed without its view ever being created.
        if (prgDialog != null) {
            prgDialog.dismiss();
        }

    }
}

/*
 * Shows a vertical list of home rows fetched from the home API. onCreateView inflates the layout,
 * shows the progress bar, copies the int argument into catId and starts an asynchronous request.
 * The Retrofit callback refills homeList and calls setRecycler, which swaps the progress bar for
 * the list and attaches a fresh adapter. homeList is the one list shared by the callback,
 * setRecycler and the adapter. A network failure only hides the progress bar and shows the empty
 * text.
 */
package com.Alvevo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Alvevo.SessionManager;
import com.Alvevo.activity.NavigationActivity;
import com.Alvevo.activity.R;
import com.Alvevo.adapters.YtVerticalAdapter;
import com.Alvevo.analytics.AnalyticsApplication;
import com.Alvevo.models.Home;
import com.Alvevo.models.HomeRecyclerModel;
import com.Alvevo.models.RootElements;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.HomeApiInterface;
import com.Alvevo.utils.Constants;
import com.Alvevo.utils.HomeDataInerface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentViewFour extends Fragment  {

    private int catId;
    private RecyclerView vertical_recycler_view;
    LinearLayoutManager verticalLayoutmanager;
    ProgressBar pbar;
    protected RootElements rootElement= new RootElements();
    private List<Home> homeList=new ArrayList<>();
    private TextView tv_empty;
    private HomeDataInerface mDataInterface;
    private int failed_conut;
    private Map<Integer, List<HomeRecyclerModel>> recycler_order= new TreeMap<>();

    /**
     * Build instances through here, because onCreateView reads the "homelist" argument and
     * getArguments() is null for a fragment created without arguments.
     */
    public static FragmentViewFour newInstance(int catValue) {
        FragmentViewFour fragmentFirst = new FragmentViewFour();
        Bundle args = new Bundle();
        args.putInt("homelist", catValue);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        vertical_recycler_view = (RecyclerView) v.findViewById(R.id.recycler_view);
        tv_empty = (TextView) v.findViewById(R.id.tv_empty_text);
        pbar = (ProgressBar) v.findViewById(R.id.pbar);
        // Stays visible until setRecycler runs or the request fails.
        pbar.setVisibility(View.VISIBLE);
        // Copies the argument into catId before the request is started with it.
        loadData(getArguments());
        dataViewFour(catId);
        return v;
    }

    /**
     * Renders homeList, the field the response handler has just refilled, rather than the homeRows
     * argument. The callback passes that same list, so there the two are one object.
     */
    public void setRecycler(List<Home> homeRows) {

        // Empty list: show the empty text and count the attempt. failed_conut starts at 0, so the
        // first empty pass raises it to 1 and requests again, and the second raises it to 2 and
        // stops retrying.
        if (homeList.size() == 0 || homeList.isEmpty() || homeList == null) {
            tv_empty.setVisibility(View.VISIBLE);
            vertical_recycler_view.setVisibility(View.GONE);
            pbar.setVisibility(View.GONE);
            failed_conut++;
            if (failed_conut < 2) {
                dataViewFour(catId);
            }
        }

        tv_empty.setVisibility(View.GONE);
        vertical_recycler_view.setVisibility(View.VISIBLE);
        pbar.setVisibility(View.GONE);
        // A new adapter and layout manager are built on every call, so each applied response
        // replaces the whole list on screen.
        YtVerticalAdapter mAdapter = new YtVerticalAdapter(homeList,getContext());
        verticalLayoutmanager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        vertical_recycler_view.setLayoutManager(verticalLayoutmanager);
        vertical_recycler_view.setItemAnimator(new DefaultItemAnimator());
        vertical_recycler_view.setAdapter(mAdapter);
        verticalLayoutmanager.setSmoothScrollbarEnabled(true);
    }

    private void dataViewFour(int catId) {
        // Sends a fixed referer string, the session's user id and the country code. On Android,
        // Retrofit's enqueue runs the call off the main thread and delivers the callback on the
        // main thread, where the views are touched.
        HomApiClient.createService(HomeApiInterface.class).getHomeData("ott488",new SessionManager(getActivity()).getuseridfromsession(),Constants.COUNTRY_CODE).enqueue(new Callback<RootElements>() {
            @Override
            public void onResponse(Call<RootElements> call, Response<RootElements> response) {
                if (response.body() != null) {
                    // Only a non-empty home list is applied; a missing body or an empty list
                    // changes nothing on screen.
                    if (	response.body().getHome().size() != 0) {
                        rootElement.setHome(response.body().getHome());
                        // Clearing before addAll keeps homeList from piling up rows across
                        // repeated responses, such as the retry started from setRecycler.
                        homeList.clear();
                        homeList.addAll(rootElement.getHome());
                        setRecycler(homeList);
                    }

                }

            }

            @Override
            public void onFailure(Call<RootElements> call, Throwable t) {
                // Shown as the empty list.
                pbar.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadData(Bundle args) {
        catId = args.getInt("homelist");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Records a screen view every time the fragment resumes, including returns from the
        // background.
        super.onResume();
        if(NavigationActivity.deviceType!=null) {
            AnalyticsApplication.getInstance().trackScreenView("Youtube Page");
        }else {
            AnalyticsApplication.getInstance().trackScreenView("Youtube Page");
        }
    }
}

/*
 * Renders the home screen's sections in a single vertical RecyclerView. The data arrives in two
 * ways. newInstance stores the home list and recommended videos as Parcelable arguments, which
 * loadData reads back in onCreateView. onAttach requires the host activity to implement
 * HomeDataInerface and pulls both search-tag lists from it. All four lists feed one
 * HomeVerticalAdapter, and an empty home list shows a placeholder text instead.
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

import com.Alvevo.activity.NavigationActivity;
import com.Alvevo.activity.R;
import com.Alvevo.adapters.HomeVerticalAdapter;
import com.Alvevo.analytics.AnalyticsApplication;
import com.Alvevo.models.Home;
import com.Alvevo.models.HomeRecyclerModel;
import com.Alvevo.models.RecommendedVideo;
import com.Alvevo.models.SearchTag;
import com.Alvevo.utils.HomeDataInerface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FragmentHome extends Fragment {

    private RecyclerView vertical_recycler_view;
    private List<Home> homeList = new ArrayList<>();
    private List<List<SearchTag>> searchtagList = new ArrayList<>();
    private List<RecommendedVideo> rootRecomended = new ArrayList<>();
    private List<List<SearchTag>> rootRecomendedSearchtag = new ArrayList<>();

    private TextView tv_empty;
    ProgressBar pbar;

    private Map<Integer, List<HomeRecyclerModel>> recycler_order = new TreeMap<>();

    private HomeDataInerface mDataInterface;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement HomeDataInerface. A failed cast is rethrown with the
            // context's name in the message.
            mDataInterface = (HomeDataInerface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement DataPullingInterface");
        }


        // onAttach runs before onCreateView, so these lists are in place before the adapter is
        // built.
        searchtagList = mDataInterface.getSearchtagList();
        rootRecomendedSearchtag = mDataInterface.getRecommendList();


        if(searchtagList !=null)
        {

        }


    }

    /**
     * Home and RecommendedVideo items must be Parcelable to be stored in the bundle, and the keys
     * here must match the ones loadData reads.
     */
    public static FragmentHome newInstance(ArrayList<Home> data, ArrayList<RecommendedVideo> recomended) {
        FragmentHome fragment = new FragmentHome();
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("homelist", data);
        arguments.putParcelableArrayList("KEY_ROOT_RECOMEND_LIST", recomended);

        fragment.setArguments(arguments);

        return fragment;
    }

    LinearLayoutManager verticalLayoutmanager;

    /**
     * Data comes only through the arguments bundle, which the system restores together with the
     * fragment.
     */
    public FragmentHome() {
        // Required empty public constructor


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Replaces the default empty lists with the ones from the arguments. The fragment must
        // therefore be created through newInstance so that getArguments is non-null.
        loadData(getArguments());



        vertical_recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        tv_empty = (TextView) rootView.findViewById(R.id.tv_empty_text);
        pbar = (ProgressBar) rootView.findViewById(R.id.pbar);
        pbar.setVisibility(View.GONE);

        // With no home sections the list is hidden and the empty text is shown.
        if (homeList.size() == 0 || homeList.equals(null) || homeList.isEmpty()) {
            tv_empty.setVisibility(View.VISIBLE);
            vertical_recycler_view.setVisibility(View.GONE);
        } else {
            tv_empty.setVisibility(View.GONE);
            vertical_recycler_view.setVisibility(View.VISIBLE);
            // The adapter receives the home sections and recommendations, each paired with its
            // search-tag list from the host activity.
            HomeVerticalAdapter verticalAdapter = new HomeVerticalAdapter(homeList,searchtagList,rootRecomended,rootRecomendedSearchtag,getContext());
            verticalLayoutmanager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            vertical_recycler_view.setLayoutManager(verticalLayoutmanager);
            vertical_recycler_view.setItemAnimator(new DefaultItemAnimator());
            vertical_recycler_view.setAdapter(verticalAdapter);
            // Smooth scrollbar sizing is set after the layout manager is attached to the
            // RecyclerView.
            verticalLayoutmanager.setSmoothScrollbarEnabled(true);
        }


        return rootView;
    }

    private void loadData(Bundle args) {

        // Reads the same keys that newInstance writes. A missing key leaves the list null.
        homeList = args.getParcelableArrayList("homelist");
        rootRecomended = args.getParcelableArrayList("KEY_ROOT_RECOMEND_LIST");

    }


    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();

        if(NavigationActivity.deviceType != null) {
            // Records a HOME screen view on every resume.
            AnalyticsApplication.getInstance().trackScreenView("HOME");
        }
        else {
            AnalyticsApplication.getInstance().trackScreenView("HOME");
        }

    }


}

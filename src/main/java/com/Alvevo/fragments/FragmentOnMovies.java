/*
 * Shows one category's videos as a paged two-column grid. onCreateView reads the category id from
 * the "page_position" argument, requests page pageNum, and attaches an endless-scroll listener.
 * While the latest response's page value is "Next", the listener increments pageNum and requests
 * the following page. Each response appends to recy_Item_List: the first creates the adapter over
 * that list and later ones notify it. onDestroyView resets pageNum and clears the list, so a
 * recreated view starts again from page 0.
 */
package com.Alvevo.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Alvevo.activity.R;
import com.Alvevo.adapters.MoviesRecycleAdapter;
import com.Alvevo.models.VideoListResponse;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.VideoListApiInterface;
import com.Alvevo.utils.EndlessRecyclerViewScrollListener;
import com.Alvevo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentOnMovies extends Fragment{
    /**
     * Accumulates the items of every page loaded so far; the adapter is given this same list
     * object, not a copy.
     */
    List<VideoListResponse.Mediainfo> recy_Item_List=new ArrayList<VideoListResponse.Mediainfo>();
    String tagforhome;
    GridLayoutManager lLayout;
    LinearLayoutManager verticalLayoutmanager;
    RelativeLayout data;
    private MoviesRecycleAdapter nAdapter;
// layout element - grid view wuth columns
    RecyclerView rv_cat;
    /**
     * This tab's category; each sub-tab pages its own category.
     */
    private int catid;
    ProgressBar pgbar;
    TextView Nodata;
    /**
     * The page marker from the most recent response. More pages are requested only while it equals
     * "Next".
     */
    private String pageValue ;
    /**
     * Zero-based page index sent with each request; it is incremented just before each follow-up
     * request.
     */
    private int pageNum =0;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.movies_subcategory, container, false);


        Bundle args = getArguments();
        // Despite the key name, this value is the category id sent with every page request.
        catid = args.getInt("page_position");
        intializeViews(rootView);

        try {
            if (Utils.checkInternetConnection(getActivity())) {

                networkCall(String.valueOf(catid),"ott488");
            } else {
                pgbar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Internet Connection not present!",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Internet Connection not present!",
                    Toast.LENGTH_LONG).show();
        }


        // The listener is bound to lLayout, which becomes rv_cat's layout manager only when the
        // first response calls setAdapter.
        rv_cat.addOnScrollListener(new EndlessRecyclerViewScrollListener(lLayout) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list

                if(pageValue.equals("Next")) {
                    pgbar.setVisibility(View.VISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 1000);

                    // Incremented before the call so the request asks for the next page; for
                    // example, after page 0 has loaded, this request is for page 1.
                    pageNum++;
                    networkCall(String.valueOf(catid), "ott488");
                }
            }
        });

        return rootView;
    }


    private void intializeViews(View rootView) {

        rv_cat=(RecyclerView)rootView.findViewById(R.id.recycler_view);
        pgbar=(ProgressBar)rootView.findViewById(R.id.pbar);
        data=(RelativeLayout)rootView.findViewById(R.id.rl_data);
        Nodata=(TextView)rootView.findViewById(R.id.tv_no_data);
        rv_cat.setHasFixedSize(true);
        lLayout = new GridLayoutManager(getActivity(), 2);

        // With more than two items, positions 0, 3, 6 and so on span both columns and the rest
        // take one. For example, 5 items give rows [0], [1,2], [3], [4]. Exactly two items sit
        // side by side, and a single item spans the full width. Reading nAdapter here works
        // because the grid only lays out after setAdapter has created it.
        lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                if (nAdapter.getItemCount() > 2) {
                    if (position % 3 == 0) {
                        return 2;
                    } else {
                        return 1;
                    }
                } else {
                    if (nAdapter.getItemCount() == 2) {
                        return 1;
                    } else {
                        if (nAdapter.getItemCount() == 1) {
                            return 2;
                        }
                    }
                }

                return 1;
            }
        });
    }


    public  void networkCall(String categoryid,String token ) {

        VideoListApiInterface apiInterface = HomApiClient.createService(VideoListApiInterface.class);

        // pageNum is read when the call is built, so the increment in onLoadMore must come before
        // this.
        Call<VideoListResponse> call = apiInterface.getVideoListResponse(categoryid,token,pageNum);
        call.enqueue(new Callback<VideoListResponse>() {
            @Override
            public void onResponse(Call<VideoListResponse> call,
                                   Response<VideoListResponse> response) {

                pgbar.setVisibility(View.GONE);
                if (response.body() != null) {

                    // Stored before makeData so the scroll listener sees the new marker by the
                    // time the appended rows can trigger it.
                    pageValue=response.body().getPageValue();
                    makeData(response);

                }

            }

            @Override
            public void onFailure(Call<VideoListResponse> call, Throwable t) {

                pgbar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "No response from server", Toast.LENGTH_LONG).show();
            }
        });

    }


    /**
     * Copies six fields of each item into new objects and appends them; earlier pages stay in the
     * list.
     */
    public void makeData(Response<VideoListResponse> response) {

        for (int i = 0; i < response.body().getMediainfo().size(); i++) {
            VideoListResponse videoListResponse= new VideoListResponse();
            VideoListResponse.Mediainfo mediaInfo=videoListResponse.new Mediainfo();
            mediaInfo.setDuration(response.body().getMediainfo().get(i).getDuration());
            mediaInfo.setEntryid(response.body().getMediainfo().get(i).getEntryid());
            mediaInfo.setName(response.body().getMediainfo().get(i).getName());
            mediaInfo.setIspremium(response.body().getMediainfo().get(i).getIspremium());
            mediaInfo.setThumburl(response.body().getMediainfo().get(i).getThumburl());
                mediaInfo.setLanguage(response.body().getMediainfo().get(i).getLanguage());
            recy_Item_List.add(mediaInfo);

        }

        // The first page builds the adapter over the accumulated list; later pages only report the
        // longer list, so the grid keeps its scroll position.
        if (rv_cat.getAdapter() == null) {
            setAdapter(lLayout);
        } else {
            nAdapter.notifyDataSetChanged();
        }


        // Empty only when no page so far had any item.
        if(recy_Item_List.size()==0)
        {
            data.setVisibility(View.GONE);
            Nodata.setVisibility(View.VISIBLE);
        }
        else{
            data.setVisibility(View.VISIBLE);
            Nodata.setVisibility(View.GONE);
        }
        if(lLayout !=null){
            lLayout.setSmoothScrollbarEnabled(true);
        }
    }



    private void setAdapter( GridLayoutManager layout) {

        rv_cat.setLayoutManager(layout);
        nAdapter = new MoviesRecycleAdapter(getActivity(), recy_Item_List);
        rv_cat.setAdapter(nAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("FragmentOnMovies","listsize="+recy_Item_List.size());
        // The fragment object can outlive its view, so these resets make the next onCreateView
        // fetch page 0 into an empty list instead of appending to the old one.
        pageNum =0;
        recy_Item_List.clear();

    }

}

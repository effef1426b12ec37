/*
 * Shows a titled two-column grid of videos. onCreateView only inflates the layout, sets up the
 * grid, and sets the title from the "name" argument. The grid is filled when makeData is called
 * with a response. Each call builds a new list and a new CustomGrid adapter, or shows a no-data
 * message through Utils.nodata when the media list is empty. The progress dialog is hidden on stop
 * and dismissed on pause and destroy.
 */
package com.Alvevo.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Alvevo.activity.R;
import com.Alvevo.adapters.CustomGrid;
import com.Alvevo.models.VideoListResponse;
import com.Alvevo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class FragmentVideoGrid extends Fragment implements View.OnClickListener {
    public RecyclerView grid;
    List<VideoListResponse.Mediainfo> recy_Item_List;
    Boolean Tab;
    String tagforhome;
    LinearLayout ll_prnt;
    TextView tv_video_cat;
    public CustomGrid nAdapter;
    /**
     * Static, so one value is shared by every instance of this class.
     */
    public static Context context;
    ProgressDialog prgDialog;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media, container, false);
        initViews(view);

        return view;
    }



    @Override
    public void onStop(){
        super.onStop();
        // hide keeps the dialog object so it can be shown again, while onPause and onDestroy
        // dismiss it outright.
        prgDialog.hide();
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

    private void initViews(View view) {

        grid = (RecyclerView) view.findViewById(R.id.grid_view);
        setRecyclerlayout(grid);
        tv_video_cat = (TextView) view.findViewById(R.id.tv_video_cat);
        ll_prnt = (LinearLayout) view.findViewById(R.id.ll_prnt);
        // The fragment must be created with arguments; getArguments returns null otherwise, and
        // this line would throw.
        tv_video_cat.setText(getArguments().getString("name"));
    }


    /**
     * Replaces the list instead of appending to it, so each call shows only this response's items.
     * It copies five fields; the language field is not carried over.
     */
    public void makeData(Response<VideoListResponse> response) {


        recy_Item_List = new ArrayList<>();
        prgDialog.dismiss();

        // On an empty list, only a message is shown and the grid keeps whatever adapter it had
        // before.
        if(response.body().getMediainfo().size()>0) {
            for (int i = 0; i < response.body().getMediainfo().size(); i++) {
                VideoListResponse videoListResponse = new VideoListResponse();
                VideoListResponse.Mediainfo mediaInfo = videoListResponse.new Mediainfo();
                mediaInfo.setDuration(response.body().getMediainfo().get(i).getDuration());
                mediaInfo.setEntryid(response.body().getMediainfo().get(i).getEntryid());
                mediaInfo.setName(response.body().getMediainfo().get(i).getName());
                mediaInfo.setIspremium(response.body().getMediainfo().get(i).getIspremium());
                mediaInfo.setThumburl(response.body().getMediainfo().get(i).getThumburl());

                recy_Item_List.add(mediaInfo);
            }

            nAdapter = new CustomGrid(getActivity(), recy_Item_List);
            grid.setAdapter(nAdapter);
        }
        else{
            Utils.nodata(getActivity(),"No Video Available");
        }
    }



    //Set recycler view layout
    private void setRecyclerlayout(RecyclerView recyclerView) {

        // Two columns, with every item taking the default span of one cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}

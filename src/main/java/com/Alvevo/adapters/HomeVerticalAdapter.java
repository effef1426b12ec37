/*
 * Builds the home screen as a vertical list of sections, each row holding a horizontal
 * RecyclerView backed by a fresh HomeRecyclerAdapter. Row 0 shows the recommended videos from
 * rootRecomended and rootRecomendedSearchtag. Row n from 1 up shows section homeData[n-1] with the
 * videos in categoryData[n-1], so categoryData must run parallel to homeData. Each row's view-all
 * text opens HomeViewallActivity with that row's video list as a parcelable extra and its tag
 * name.
 */
package com.Alvevo.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Alvevo.activity.HomeViewallActivity;
import com.Alvevo.activity.R;
import com.Alvevo.models.Home;
import com.Alvevo.models.RecommendedVideo;
import com.Alvevo.models.SearchTag;

import java.util.ArrayList;
import java.util.List;

public class HomeVerticalAdapter extends RecyclerView.Adapter<HomeVerticalAdapter.VerticalHolder> {

    private Context context;

    private Typeface typeFont;

    private String screen_resolution;

    /**
     * Reassigned on every bind, so it only ever refers to the adapter of the row bound last.
     */
    HomeRecyclerAdapter horizontaladapter;

    /**
     * Shared by all rows and overwritten on each bind; the click listeners below use position - 1
     * directly because this field will have changed by the time they run.
     */
    private int homePos = 0;

    List<Home> homeData;
    List<RecommendedVideo> rootRecomended;
    /**
     * Lists of lists: each inner list holds the videos of one section, indexed like homeData or
     * rootRecomended.
     */
    List<List<SearchTag>> categoryData, rootRecomendedSearchtag;

    public class VerticalHolder extends RecyclerView.ViewHolder {
        public TextView txtView;
        public TextView txtViewall;
        public RecyclerView horizontalrecycleview;
        public LinearLayout llParentLayout;
        public CardView cvParent;
        TextView imgviewall;


        /**
         * Only the section label, the horizontal list and the view-all text are looked up from
         * fragment_home_layout.
         */
        public VerticalHolder(View view) {
            super(view);

            txtView = (TextView) view.findViewById(R.id.tv_label_priority_one);
            horizontalrecycleview = (RecyclerView) view.findViewById(R.id.rl_priority_one);
            imgviewall = (TextView) view.findViewById(R.id.txtview);
        }
    }

    /**
     * All lists are kept by reference; homeData must be non-null because getItemCount reads its
     * size.
     */
    public HomeVerticalAdapter(List<Home> homeData, List<List<SearchTag>> categoryData,
                               List<RecommendedVideo> rootRecomended,
                               List<List<SearchTag>> rootRecomendedSearchtag, Context context) {


        this.homeData = homeData;
        this.categoryData = categoryData;
        this.rootRecomended = rootRecomended;
        this.rootRecomendedSearchtag = rootRecomendedSearchtag;
        this.context = context;

    }

    @Override
    public VerticalHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.fragment_home_layout, parent, false);

        return new VerticalHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VerticalHolder holder, final int position) {
        // Row 0 shows the recommended videos; later rows map to homeData at position - 1
        homePos = position - 1;
        // A new horizontal, non-reversed layout manager is set on each bind, replacing the one a
        // reused holder already had.
        RecyclerView.LayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // With nested scrolling off, the horizontal list does not take part in the outer vertical
        // list's nested scrolling.
        holder.horizontalrecycleview.setNestedScrollingEnabled(false);

        holder.horizontalrecycleview.setLayoutManager(manager);
        holder.horizontalrecycleview.setItemAnimator(new DefaultItemAnimator());

        if (position == 0) {
            holder.txtView.setText(rootRecomended.get(0).getTitleTagName());
            holder.txtView.setTextColor(ContextCompat.getColor(context,R.color.text_color));
            String titleTagName = homeData.get(0).getTitleTagName();
            // The recommended row binds the first inner list of rootRecomendedSearchtag.
            horizontaladapter = new HomeRecyclerAdapter(context, rootRecomendedSearchtag.get(0),titleTagName);

            holder.horizontalrecycleview.setAdapter(horizontaladapter);

            holder.imgviewall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent in = new Intent(context, HomeViewallActivity.class);
                    // The cast requires the inner list to be an ArrayList of Parcelable SearchTag
                    // objects at runtime; any other List type would throw ClassCastException on
                    // tap.
                    in.putParcelableArrayListExtra("viewlist",
                            (ArrayList<? extends Parcelable>) rootRecomendedSearchtag.get(0));

                    in.putExtra("tagname", rootRecomended.get(0).getTitleTagName());
                    context.startActivity(in);

                }
            });

        } else {

            if (homeData != null) {
                holder.txtView.setText(homeData.get(homePos).getTitleTagName());
            }


            // Row n reads index n - 1: position 3 gives homePos 2, so categoryData.get(2) supplies
            // the videos and homeData.get(2) the title.
            horizontaladapter = new HomeRecyclerAdapter(context, categoryData.get(homePos),
                    homeData.get(homePos).getTitleTagName());

            holder.horizontalrecycleview.setAdapter(horizontaladapter);

            holder.imgviewall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent in = new Intent(context, HomeViewallActivity.class);
                    in.putParcelableArrayListExtra("viewlist",
                            (ArrayList<? extends Parcelable>) categoryData.get(position - 1));

                    // Section rows pass the tag name lowercased, while the recommended row passes
                    // it unchanged.
                    in.putExtra("tagname", homeData.get(position - 1).getTitleTagName().toLowerCase());
                    context.startActivity(in);

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the recommended section ahead of the homeData sections.
        return homeData.size() + 1;
    }
}

/*
 * Builds the home screen as a vertical list of sections, one per Home entry. Each row shows the
 * section's title tag name and a horizontal RecyclerView filled by a new YtRecyclerAdapter holding
 * that section's search tags. The "view all" image opens ViewAllActivity with the section's tag
 * name. YtRecyclerAdapter casts its context to NavigationActivity, so the context passed here must
 * be one.
 */
package com.Alvevo.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Alvevo.activity.R;
import com.Alvevo.activity.ViewAllActivity;
import com.Alvevo.models.Home;

import java.util.List;

public class YtVerticalAdapter extends RecyclerView.Adapter<YtVerticalAdapter.VerticalHolder> {
    List<Home> homeList;
    /**
     * Refers only to the adapter made for the most recently bound row; earlier rows keep their own
     * adapters.
     */
    YtRecyclerAdapter horizontaladapter;
    private Context context;
    public YtVerticalAdapter(List<Home> homeList, Context context) {
        this.homeList = homeList;
        this.context = context;
    }

    @Override
    public YtVerticalAdapter.VerticalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home_layout, parent, false);
        return new YtVerticalAdapter.VerticalHolder(view);
    }

    @Override
    public void onBindViewHolder(final YtVerticalAdapter.VerticalHolder holder, final int position) {
        // A fresh layout manager and adapter are set on every bind, so a recycled row drops the
        // previous section's items and starts again at the first card.
        LinearLayoutManager HorizontalLayout = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // The inner list takes no part in nested scrolling, so it does not pass its scrolls to an
        // enclosing scrolling parent.
        holder.horizontalrecycleview.setNestedScrollingEnabled(false);
        holder.horizontalrecycleview.setLayoutManager(HorizontalLayout);
        holder.horizontalrecycleview.setItemAnimator(new DefaultItemAnimator());

        if (homeList != null) {


            holder.txtView.setText(homeList.get(position).getTitleTagName());
            horizontaladapter = new YtRecyclerAdapter(context, homeList.get(position).getSearchTag(), homeList.get(position).getTitleTagName());
            holder.horizontalrecycleview.setAdapter(horizontaladapter);
            holder.imgviewall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, ViewAllActivity.class);
                    // The tag name is read at click time, using the position captured when the row
                    // was bound.
                    intent.putExtra("tagname",homeList.get(position).getTitleTagName());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // homeList must be non-null here.
        return homeList.size();

    }
    public class VerticalHolder extends RecyclerView.ViewHolder {

        public LinearLayout llParentLayout;
        public CardView cvParent;
        public TextView txtView;
        public TextView txtViewall;
        public RecyclerView horizontalrecycleview;
        ImageView imgviewall;

        public VerticalHolder(View itemView) {
            super(itemView);

            txtView = (TextView) itemView.findViewById(R.id.tv_label_priority_one);
            horizontalrecycleview = (RecyclerView) itemView.findViewById(R.id.rl_priority_one);
            imgviewall= (ImageView) itemView.findViewById(R.id.txtview);

        }
    }
}

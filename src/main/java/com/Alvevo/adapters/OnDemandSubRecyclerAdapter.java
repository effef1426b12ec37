/*
 * Shows on-demand subcategories as RecyclerView rows, each with a large image sized from the
 * screen height and the category name. onBindViewHolder reads the display height from the hosting
 * NavigationActivity, sets the image height and loads the image through Glide. It also wires a tap
 * that opens ViewAllActivity for that category's name and parent id.
 */
package com.Alvevo.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Alvevo.activity.NavigationActivity;
import com.Alvevo.activity.R;
import com.Alvevo.activity.ViewAllActivity;
import com.Alvevo.models.OndemandResponse;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class OnDemandSubRecyclerAdapter extends RecyclerView.Adapter<OnDemandSubRecyclerAdapter.MyViewHolder> {
    private List<OndemandResponse.category> item_list = new ArrayList<>();
    /**
     * Must be a NavigationActivity, because each bind casts it to read the display metrics.
     */
    Context context;

    public OnDemandSubRecyclerAdapter(List<OndemandResponse.category> item_list, Context context) {
        this.item_list = item_list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.on_demand_subcat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((NavigationActivity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // The width matches the parent. The height for a 1920 px screen is 640 - 96 = 544 px.
        holder.img_subcat.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (height / 3) - (height / 20)));
        // The row's item is held final so that the click listener opens the same category this row
        // was bound with.
        final OndemandResponse.category row_item = this.item_list.get(position);
        holder.tv_subcat.setText(row_item.getParent_name());
        // The loader drawable shows while the image loads and stays in place if loading fails.
        Glide.with(this.context).load(row_item.getT_large_url()).placeholder(R.drawable.loader).error(R.drawable.loader).into(holder.img_subcat);
        holder.rl_sub.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewAllActivity.class);
                // ViewAllActivity receives the name under tagname and the parent id under cat_id.
                intent.putExtra("tagname",row_item.getParent_name());
                intent.putExtra("cat_id",row_item.getParent_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is not handled here, so the list must be non-null before the RecyclerView
        // asks for a count.
        return this.item_list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_subcat;
        public RelativeLayout rl_sub;
        public TextView tv_subcat;

        public MyViewHolder(View view) {
            super(view);
            this.img_subcat = (ImageView) view.findViewById(R.id.iv_cat_id);
            this.rl_sub = (RelativeLayout) view.findViewById(R.id.rl_sub);
            this.tv_subcat = (TextView) view.findViewById(R.id.iv_cat_stripe_text);
        }
    }
}

/*
 * Shows the category strip of the on-demand screen as RecyclerView rows, each with an image and a
 * name, and highlights one selected row. A tap records the row as selected, which rebinds all rows
 * so the highlight moves. It then asks the owning FragmentOnDemand to load that category by its
 * parent id and sets the fragment's category flag. Until any row is tapped, the first row is drawn
 * as selected.
 */
package com.Alvevo.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Alvevo.activity.R;
import com.Alvevo.fragments.FragmentOnDemand;
import com.Alvevo.models.OndemandResponse;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class OnDemandRecyclerAdapter extends RecyclerView.Adapter<OnDemandRecyclerAdapter.MyViewHolder> {
    private List<OndemandResponse.category> item_list = new ArrayList<>();
    Context context;
    Boolean Tab;
    FragmentOnDemand fragment;
    int k = 6;
    int i = 0;

    public OnDemandRecyclerAdapter(List<OndemandResponse.category> item_list, Context context, FragmentOnDemand fragment) {
        this.item_list = item_list;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.on_demand_cat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final OndemandResponse.category row_item = this.item_list.get(position);
        holder.lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Selecting first rebinds every row through notifyDataSetChanged, so the red strip
                // moves to this row before the fragment is asked to load.
                setSelectedIndex(position);
                // The row's parent id is passed to the fragment together with a fixed code string,
                // and then the fragment's category field is set to true.
                fragment.networkCall(row_item.getParent_id(), "ott488");
                fragment.category = true;
            }
        });
        Glide.with(this.context).load(row_item.getI_medium_url()).placeholder(R.drawable.loader).into(holder.iv_cat);
        holder.tv_cat.setText(row_item.getParent_name());
        // Highlight the selected item, or the first item until one has been selected
        if (this.selectedIndex != -1 && position == this.selectedIndex) {
            holder.view1.setVisibility(View.VISIBLE);
            holder.lin.setBackgroundColor(ContextCompat.getColor(this.context, R.color.redstrip));
        } else if (position != 0 || this.selectedIndex != -1) {
            holder.view1.setVisibility(View.GONE);
            holder.view1.setBackgroundColor(ContextCompat.getColor(this.context, R.color.thumb_color));
            holder.lin.setBackgroundColor(ContextCompat.getColor(this.context, R.color.black));
        } else {
            holder.view1.setVisibility(View.VISIBLE);
            holder.lin.setBackgroundColor(ContextCompat.getColor(this.context, R.color.redstrip));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.item_list != null ? this.item_list.size() : 0;
    }

    /**
     * A value of -1 means no row has been tapped yet; onBindViewHolder then highlights position 0.
     */
    int selectedIndex = -1;

    /**
     * The index is not bounds-checked. Any value outside the list matches no row, so every row is
     * drawn unselected, except for -1, which highlights row 0.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_cat;
        public ImageView iv_cat;
        public CardView lin;
        public View view1;

        public MyViewHolder(View view) {
            super(view);
            this.tv_cat = (TextView) view.findViewById(R.id.iv_subcat_text);
            this.iv_cat = (ImageView) view.findViewById(R.id.iv_subcat_image);
            this.lin = (CardView) view.findViewById(R.id.lin);
            this.view1 = view.findViewById(R.id.view1);
        }
    }
}

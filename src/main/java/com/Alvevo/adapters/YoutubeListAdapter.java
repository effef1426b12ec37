/*
 * Backs a RecyclerView with one row per entry of a string array, inflating each row from
 * dummy_utube_view. The row count is the array length, so the array must not be null; an empty
 * array gives an empty list.
 */
package com.Alvevo.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Alvevo.activity.R;

public class YoutubeListAdapter extends RecyclerView.Adapter<YoutubeListAdapter.MyViewHolder> {
    String[] listName;

    public YoutubeListAdapter(String[] listName) {
        this.listName = listName;
    }

    @Override
    public YoutubeListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dummy_utube_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(YoutubeListAdapter.MyViewHolder holder, final int position) {

        for (String name : listName) {
        }

    }

    @Override
    public int getItemCount() {
        return listName.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvNsme;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The holder finds its TextView under the tv_duration id in that layout.
            tvNsme = (TextView) itemView.findViewById(R.id.tv_duration);
        }
    }
}

/*
 * Lists the videos of a playlist as RecyclerView rows with a thumbnail, title, formatted duration
 * and a play-state indicator. onBindViewHolder sizes each thumbnail from Constants.WIDTH, loads it
 * through Glide, and chooses the play icon or the equalizer image from the entry's player status
 * string. A tap calls videoclick on the hosting PlaylistPlayer with the row position, so the
 * adapter must be created with that activity as its context.
 */
package com.Alvevo.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Alvevo.activity.PlaylistPlayer;
import com.Alvevo.activity.R;
import com.Alvevo.fragments.PlaylistFragment;
import com.Alvevo.models.PlaylistModel;
import com.Alvevo.utils.Constants;
import com.Alvevo.utils.UtilityMethods;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PlaylistitemAdapter extends RecyclerView.Adapter<PlaylistitemAdapter.MyViewHolder> {
    private List<PlaylistModel> item_list = new ArrayList<>();
    Context context;
    /**
     * Only the three-argument constructor sets this; the two-argument one leaves it null.
     */
    PlaylistFragment fragment;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView gifimageview;
        public ImageView img_thumbnail;
        public ImageView playicon;
        RelativeLayout relmain;
        public TextView tv_duration;
        public TextView tv_play_now;
        public TextView tv_pre;
        public TextView tv_title;
        public View view;

        public MyViewHolder(View view) {
            super(view);
            this.relmain = (RelativeLayout) view.findViewById(R.id.relmain);
            this.img_thumbnail = (ImageView) view.findViewById(R.id.imgplay);
            this.playicon = (ImageView) view.findViewById(R.id.playicon);
            this.tv_title = (TextView) view.findViewById(R.id.playtitle);
            this.tv_play_now = (TextView) view.findViewById(R.id.tv_nowlaying);
            this.gifimageview = (ImageView) view.findViewById(R.id.gifimage);
            this.tv_duration = (TextView) view.findViewById(R.id.tv_duration);
        }
    }

    /**
     * The two constructors differ only in whether a PlaylistFragment is kept.
     */
    public PlaylistitemAdapter(Context context, List<PlaylistModel> item_list) {
        this.context = context;
        this.item_list = item_list;
    }

    public PlaylistitemAdapter(Context context, List<PlaylistModel> item_list, PlaylistFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        this.item_list = item_list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.playlistitem, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The thumbnail is a third of Constants.WIDTH wide at a 1.77 aspect ratio. With a width of
        // 1080 it is 360 by 360 / 1.77 = 203 px after the int cast.
        int width = Constants.WIDTH / 3;
        holder.img_thumbnail.setLayoutParams(new FrameLayout.LayoutParams(width, (int) (width / 1.77)));
        final PlaylistModel row_item = this.item_list.get(position);
        if (this.item_list != null || this.item_list.size() > position) {
            // The duration shown is the entry's raw duration value formatted by
            // UtilityMethods.milisFormater.
            holder.tv_duration.setText(UtilityMethods.milisFormater(row_item.getDuration()));
            holder.tv_title.setText(row_item.getName());
            Glide.with(this.context).load(this.item_list.get(position).getThumbnail()).placeholder(R.drawable.loader).error(R.drawable.loader).into(holder.img_thumbnail);
        }
        // The tapped position is passed to the PlaylistPlayer, which decides what to play. The
        // cast fails if the context is any other activity.
        holder.relmain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((PlaylistPlayer) context).videoclick(position);
            }
        });
        // The status isplaying swaps the play icon for the running equalizer image.
        if (this.item_list.get(position).getPlayerstatus().equals("isplaying")) {
            holder.playicon.setVisibility(View.GONE);
            holder.gifimageview.setVisibility(View.VISIBLE);
            holder.gifimageview.setImageResource(R.drawable.equalizer);
        }
        // The status ispause only changes the equalizer image to its stopped form, and it leaves
        // the visibility of both views as the holder already had it.
        if (this.item_list.get(position).getPlayerstatus().equals("ispause")) {
            holder.gifimageview.setImageResource(R.drawable.equalizerstop);
        }
        // The statuses isstop, iscomplete and none all show the play icon and hide the equalizer.
        // Any other status changes no visibility, so a recycled holder keeps its previous state.
        if (this.item_list.get(position).getPlayerstatus().equals("isstop")) {
            holder.gifimageview.setVisibility(View.GONE);
            holder.playicon.setVisibility(View.VISIBLE);
        }
        if (this.item_list.get(position).getPlayerstatus().equals("iscomplete")) {
            holder.playicon.setVisibility(View.VISIBLE);
            holder.gifimageview.setVisibility(View.GONE);
        }
        if (this.item_list.get(position).getPlayerstatus().equals("none")) {
            holder.playicon.setVisibility(View.VISIBLE);
            holder.gifimageview.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.item_list != null ? this.item_list.size() : 0;
    }
}

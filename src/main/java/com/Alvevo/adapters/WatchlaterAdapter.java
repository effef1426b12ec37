/*
 * Fills the watch-later list on the account screen. Each row shows a video's title, its formatted
 * duration and a sized thumbnail, with the play icon hidden and a delete icon shown. Tapping the
 * delete icon passes the entry id and row position to the WatchLater fragment's deletevideo, and
 * tapping the row opens VideoInfo with the thumbnail URL and entry id. The adapter itself never
 * changes item_list.
 */
package com.Alvevo.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Alvevo.activity.MyAccountActivity;
import com.Alvevo.activity.R;
import com.Alvevo.activity.VideoInfo;
import com.Alvevo.fragments.WatchLater;
import com.Alvevo.models.WatchLaterResponse;
import com.Alvevo.utils.UtilityMethods;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class WatchlaterAdapter extends RecyclerView.Adapter<WatchlaterAdapter.MyViewHolder> {

    private List<WatchLaterResponse.Watchlater> item_list = new ArrayList<>();
    /**
     * Must be a MyAccountActivity, because onBindViewHolder casts it to read the display size.
     */
    Context context;

    WatchLater watchfragment;

    public WatchlaterAdapter(Context context, List<WatchLaterResponse.Watchlater> item_list, WatchLater fragment) {
        this.context = context;
        this.item_list = item_list;
        watchfragment = fragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.playlistitem, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((MyAccountActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        // thumbnail is a third of the screen width with a 16:9 ratio
        int width = displayMetrics.widthPixels / 3;
        // On a 1080-pixel-wide screen, width is 360 and thumbHeight is (int)(360 / 1.77) = 203.
        // The thumbnail view is given exactly this size.
        int thumbHeight = (int) (width / 1.77);
        holder.img_thumbnail.setLayoutParams(new FrameLayout.LayoutParams(width, thumbHeight));
        final WatchLaterResponse.Watchlater item = item_list.get(position);

        if (item_list != null || item_list.size() > position) {
            holder.tv_title.setText(item.getName());
            holder.tv_duration.setText(UtilityMethods.milisFormater(item.getDuration()));

            Glide.with(context)
                    .load(item_list.get(position).getThumburl() + "/width=" + width + "/height=" + thumbHeight + "/quality=50")
                    .placeholder(R.drawable.loader)
                    .error(R.drawable.loader)
                    .into(holder.img_thumbnail);
        }
        holder.deleteicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time, so the fragment receives the
                // index the row had when it was last bound.
                watchfragment.deletevideo(item_list.get(position).getEntryid(), position);
            }
        });
        holder.relmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoInfo.class);
                intent.putExtra("thumburl", item_list.get(position).getThumburl());
                intent.putExtra("entryid", item_list.get(position).getEntryid());
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        if (item_list != null) {
            return item_list.size();
        } else return 0;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_duration;
        public TextView tv_title, tv_pre;
        public ImageView img_thumbnail, playicon, deleteicon;
        RelativeLayout relmain;

        public MyViewHolder(View view) {
            super(view);
            relmain = (RelativeLayout) view.findViewById(R.id.relmain);
            img_thumbnail = (ImageView) view.findViewById(R.id.imgplay);
            playicon = (ImageView) view.findViewById(R.id.playicon);
            deleteicon = (ImageView) view.findViewById(R.id.delete);
            tv_title = (TextView) view.findViewById(R.id.playtitle);
            tv_duration = (TextView) view.findViewById(R.id.tv_duration);

            // These icons are set once per holder, because binding never changes them.
            playicon.setVisibility(View.GONE);
            deleteicon.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Binds a list of favourite videos into rows inflated from playlistitem, each showing the title,
 * the formatted duration and a thumbnail sized to a third of the screen width. Tapping a row's
 * delete icon passes that entry's id and row position back to the owning Favourite fragment
 * through deletevideo. Tapping the row itself opens VideoInfo with the thumbnail URL and entry id.
 * The context is cast to MyAccountActivity to read display metrics, so the adapter must be built
 * with that activity as its context.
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
import com.Alvevo.fragments.Favourite;
import com.Alvevo.models.FavouriteResponse;
import com.Alvevo.utils.UtilityMethods;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.MyViewHolder> {

    Context context;
    Favourite favfragment;

    private List<FavouriteResponse.Favourite> item_list = new ArrayList<FavouriteResponse.Favourite>();


    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes to
     * that list are what the adapter binds; the empty list from the field initializer is replaced
     * here.
     */
    public FavouriteAdapter(Context context, List<FavouriteResponse.Favourite> item_list, Favourite favfragment) {
        this.context = context;
        this.item_list = item_list;
        this.favfragment = favfragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so the layout's params resolve.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlistitem, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Metrics are read again on every bind, so the thumbnail size follows the current display
        // width.
        DisplayMetrics metric = new DisplayMetrics();
        ((MyAccountActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;
        // A third of the screen width at a 1.77 aspect: on a 1080 px wide screen width is 360 and
        // Height is (int)(360 / 1.77) = 203.
        int width = metric.widthPixels / 3;
        int Height = (int) (width / 1.77);
        FavouriteResponse.Favourite item = item_list.get(position);

        if (item_list != null || item_list.size() > position) {

            // milisFormater turns the item's duration into the text shown in the duration label.
            holder.tv_title.setText(item.getName());
            holder.tv_duration.setText(UtilityMethods.milisFormater(item.getDuration()));
            // The image box gets the same size that is requested from the server below, so the
            // loaded image fills it without rescaling to another shape.
            holder.img_thumbnail.setLayoutParams(new FrameLayout.LayoutParams(width, Height));
            // Size and quality are appended to the thumbnail URL as path segments, e.g. thumburl +
            // "/width=360/height=203/quality=50"; the loader drawable shows while loading and
            // again if the load fails.
            Glide.with(context).load(item_list.get(position).getThumburl() + "/width=" + width + "/height=" + Height + "/quality=50").
                    placeholder(R.drawable.loader).error(R.drawable.loader).into(holder.img_thumbnail);
        }

        // The fragment receives the position captured when this row was bound, together with the
        // entry id at that position.
        holder.deleteicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                favfragment.deletevideo(item_list.get(position).getEntryid(), position);

            }
        });

        holder.relmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // VideoInfo reads the video through the "thumburl" and "entryid" extras.
                Intent in = new Intent(context, VideoInfo.class);
                in.putExtra("thumburl", item_list.get(position).getThumburl());
                in.putExtra("entryid", item_list.get(position).getEntryid());
                context.startActivity(in);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list is reported as zero rows rather than throwing.
        if (item_list != null) {
            return item_list.size();
        } else {
            return 0;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_thumbnail, playicon, deleteicon;
        public TextView tv_title, tv_pre, tv_duration;
        RelativeLayout relmain;

        public MyViewHolder(View itemView) {
            super(itemView);

            relmain = (RelativeLayout) itemView.findViewById(R.id.relmain);
            img_thumbnail = (ImageView) itemView.findViewById(R.id.imgplay);
            playicon = (ImageView) itemView.findViewById(R.id.playicon);
            deleteicon = (ImageView) itemView.findViewById(R.id.delete);
            tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
            tv_title = (TextView) itemView.findViewById(R.id.playtitle);

            // Every favourite row shows the delete icon and hides the play icon; doing it once
            // here means binding never has to repeat it.
            playicon.setVisibility(View.GONE);
            deleteicon.setVisibility(View.VISIBLE);
        }
    }

}

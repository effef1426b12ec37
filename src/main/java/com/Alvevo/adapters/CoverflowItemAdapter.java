/*
 * Shows playlist entries as small cards with a thumbnail a third of the screen width, a formatted
 * duration, a title and a delete icon that calls back into the owning PlaylistFragment. Entries
 * whose download URL is the literal text "NULL" get a light gray background, and the rest get
 * white. The context must be a MyAccountActivity because it is cast to read screen metrics.
 */
package com.Alvevo.adapters;

import android.content.Context;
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
import com.Alvevo.fragments.PlaylistFragment;
import com.Alvevo.models.PlaylistModel;
import com.Alvevo.utils.UtilityMethods;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CoverflowItemAdapter extends RecyclerView.Adapter<CoverflowItemAdapter.MyViewHolder> {

    /**
     * The constructor replaces this initial empty list with its argument, and if that is null
     * getItemCount returns zero.
     */
    private List<PlaylistModel> item_list = new ArrayList<>();

    Context context;

    PlaylistFragment playfragment;

    public CoverflowItemAdapter(Context context, List<PlaylistModel> itemList, PlaylistFragment playfragment) {
        this.context = context;
        this.item_list = itemList;

        this.playfragment = playfragment;

    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public CoverflowItemAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlistitem, parent, false);

        return new CoverflowItemAdapter.MyViewHolder(itemView);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(final CoverflowItemAdapter.MyViewHolder holder, final int position) {

        DisplayMetrics metrics = new DisplayMetrics();
        ((MyAccountActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // Width is a third of the screen and height is that divided by 1.77, truncated; for
        // example, 1080 px wide gives 360 x 203.
        int wh = width / 3;

        double ht = wh / 1.77;

        FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(wh, (int) ht);

        holder.img_thumbnail.setLayoutParams(parms);


        //Get the data model based on position
        PlaylistModel itemmodel = item_list.get(position);

        // Set item views based on the data model
        if (item_list != null || item_list.size() > position) {

            holder.tv_duration.setText(UtilityMethods.milisFormater(itemmodel.getDuration()));

            holder.tv_title.setText(itemmodel.getName());

            // Requests the thumbnail at the computed size with quality 50 through path segments on
            // its URL.
            Glide.with(context)
                    .load(item_list.get(position).getThumbnail() + "/width=" + wh + "/height=" + ((int) ht) + "/quality="+50)
                    .placeholder(R.drawable.loader)
                    .error(R.drawable.loader)
                    .into(holder.img_thumbnail);

            // The comparison is with the text "NULL", not a null reference, and both branches set
            // a color so recycled rows do not keep the old one.
            if (item_list.get(position).getDownloadurl().equals("NULL")) {
                holder.relmain.setBackgroundResource(R.color.light_gray);
            } else {
                holder.relmain.setBackgroundResource(R.color.white);
            }


        }


        holder.deleteicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the entry id and the position captured when this row was bound.
                playfragment.deletevideo(item_list.get(position).getEntry_id(), position);

            }
        });

    }

    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        if (item_list != null) {
            return item_list.size();
        } else {
            return 0;
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_pre, tv_duration, tv_title;
        public ImageView img_thumbnail, playicon, deleteicon;
        RelativeLayout relmain;

        public MyViewHolder(View view) {
            super(view);

            relmain = (RelativeLayout) view.findViewById(R.id.relmain);

            img_thumbnail = (ImageView) view.findViewById(R.id.imgplay);
            playicon = (ImageView) view.findViewById(R.id.playicon);
            deleteicon = (ImageView) view.findViewById(R.id.delete);
            tv_duration = (TextView) view.findViewById(R.id.tv_duration);
            tv_title = (TextView) view.findViewById(R.id.playtitle);


            // The play icon is hidden and delete is shown, so delete is the only action on a row.
            playicon.setVisibility(View.GONE);
            deleteicon.setVisibility(View.VISIBLE);


        }
    }
}

/*
 * Binds a list of live feed entries to RecyclerView rows. Each row shows a thumbnail sized from
 * the screen height and opens a player when tapped. onCreateViewHolder inflates live_item, and the
 * holder looks up its views once. onBindViewHolder reads the display size from the hosting
 * NavigationActivity, picks a row height from the list size and the position, and loads through
 * Glide a thumbnail URL that carries that size. A tap checks the entry's status and either starts
 * VideoPlayerLive with the entry's details as extras or shows a region message.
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

import com.Alvevo.activity.NavigationActivity;
import com.Alvevo.activity.R;
import com.Alvevo.activity.VideoPlayerLive;
import com.Alvevo.models.LiveResponse;
import com.Alvevo.utils.Utils;
import com.bumptech.glide.Glide;

import java.util.List;

public class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.MyViewHolder> {
    /**
     * Rows index straight into this list as passed in, so getItemCount and every bind see whatever
     * the caller's list currently holds.
     */
    private List<LiveResponse.LiveFeed> itemList;
    /**
     * Must be a NavigationActivity, because onBindViewHolder casts it to read the window's display
     * metrics; it also starts activities and feeds Glide.
     */
    Context context;


    public LiveAdapter(Context context,List<LiveResponse.LiveFeed> itemList) {
        this.itemList = itemList;
        this.context=context;
     }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.live_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Full display size in pixels. The height drives the row heights, and the width is
        // appended to the thumbnail URL.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((NavigationActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // With more than two items every third one is shown taller
        if(itemList.size()>2) {
            if(position%3==0) {
                // On a 1920 px tall display the taller rows get 1920/3 - 1920/20 = 640 - 96 = 544
                // px. The same width and height are appended to the thumbnail URL, so the image is
                // requested at the row's size.
                holder.img_thumb.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / 3 - height / 20));
                Glide.with(context).load(itemList.get(position).getThumbnailurl() + "/width=" + width + "/height=" + (height / 3 - height / 20) + "/quality=100").placeholder(R.drawable.loader).error(R.drawable.loader).into(holder.img_thumb);

            } else {
                // The other rows get 1920/4 - 1920/20 = 480 - 96 = 384 px on a 1920 px tall
                // display.
                holder.img_thumb.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / 4 - height / 20));
                Glide.with(context).load(itemList.get(position).getThumbnailurl() + "/width=" + width + "/height=" + (height / 4 - height / 20) + "/quality=100").placeholder(R.drawable.loader).error(R.drawable.loader).into(holder.img_thumb);

            }
        }else if(itemList.size()==2){
            // With exactly two items, both rows use the shorter quarter-height size.
            holder.img_thumb.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / 4 - height / 20));
            Glide.with(context).load(itemList.get(position).getThumbnailurl() + "/width=" + width + "/height=" + (height / 4 - height / 20) + "/quality=100").placeholder(R.drawable.loader).error(R.drawable.loader).into(holder.img_thumb);
        }else if(itemList.size()==1){
            // A single item gets the taller third-height size. An empty list binds no rows, so it
            // needs no branch.
            holder.img_thumb.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / 3 - height / 20));
            Glide.with(context).load(itemList.get(position).getThumbnailurl() + "/width=" + width + "/height=" + (height / 3 - height / 20) + "/quality=100").placeholder(R.drawable.loader).error(R.drawable.loader).into(holder.img_thumb);
        }
        holder.rl_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 0 lets the entry play, and any other value only shows a message. The
                // index used is the position captured when this row was bound.
                if(itemList.get(position).getStatus() == 0) {
                    // The player receives the thumbnail URL, the entry id, a fixed fragment type
                    // of Live, the download URL and the description as extras.
                    Intent intent = new Intent(context, VideoPlayerLive.class);
                    intent.putExtra("thumburl", itemList.get(position).getThumbnailurl());
                    intent.putExtra("entryid", itemList.get(position).getEntryid());
                    intent.putExtra("fragmenttype", "Live");
                    intent.putExtra("Downloadurl", itemList.get(position).getDownloadurl());
                    intent.putExtra("Description", itemList.get(position).getDescription());
                    System.out.println("desI="+itemList.get(position).getThumbnailurl()+itemList.get(position).getDescription()+itemList.get(position).getDownloadurl());
                    context.startActivity(intent);
                }else {
                    Utils.nodata(context,"Content not Available for this region");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_thumb;
         public TextView videoPrem;
        public ImageView img_pre;
        public RelativeLayout rl_sub;



        public MyViewHolder(View view) {
            super(view);
            // The premium marker is hidden once when the holder is created and is never shown
            // again in this adapter, so it stays gone on every row.
            img_pre=(ImageView)view.findViewById(R.id.tv_pre);
            img_pre.setVisibility(View.GONE);
            img_thumb = (ImageView) view.findViewById(R.id.iv_cat_id);
            rl_sub=(RelativeLayout)view.findViewById(R.id.rl_sub);




        }
    }
}

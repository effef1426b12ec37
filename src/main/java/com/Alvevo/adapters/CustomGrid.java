/*
 * Fills a grid of video cards from the card_view_list layout with thumbnail, title, duration and
 * premium badge, and tapping a card opens VideoInfo with the entry's thumbnail URL and entry id.
 * Thumbnail size comes from Constants.WIDTH rather than from the display, so the context needs no
 * particular activity type.
 */
package com.Alvevo.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Alvevo.activity.R;
import com.Alvevo.activity.VideoInfo;
import com.Alvevo.models.VideoListResponse;
import com.Alvevo.utils.Constants;
import com.Alvevo.utils.UtilityMethods;
import com.bumptech.glide.Glide;

import java.util.List;

public class CustomGrid extends RecyclerView.Adapter<CustomGrid.MyViewHolder> {

    private Context context;
    private List<VideoListResponse.Mediainfo> itemList;

    public CustomGrid(Context context, List<VideoListResponse.Mediainfo> itemList) {
        this.itemList = itemList;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Half the stored width less a twentieth leaves room for two columns; for example, 1080
        // gives 540 - 54 = 486.
        int thumbWidth = Constants.WIDTH / 2 - Constants.WIDTH / 20;

        // The height stays a double, so the URL carries a decimal value; for example, 0.56 × 486
        // gives 272.16.
        double thumbHeight = 0.56 * thumbWidth;

        String url = itemList.get(position).getThumburl() + "/width=" + thumbWidth + "/height=" + thumbHeight + "/quality=" + 100;


        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.loader)
                .error(R.drawable.loader)
                .into(holder.img_thumb_nail);


        holder.VideoName.setText(itemList.get(position).getName());
        holder.tv_duration.setText(UtilityMethods.milisFormater(itemList.get(position).getDuration()));

        // Only an ispremium value of 1 shows the badge, and both branches set visibility so
        // recycled holders are reset.
        if (itemList.get(position).getIspremium() == 1) {

            holder.videoPrem.setVisibility(View.VISIBLE);
        } else {
            holder.videoPrem.setVisibility(View.GONE);
        }


        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike ContinueAdapter, this sets no flags or start position and leaves the
                // current activity open.
                Intent intent = new Intent(context, VideoInfo.class);
                intent.putExtra("thumburl", itemList.get(position).getThumburl());
                intent.putExtra("entryid", itemList.get(position).getEntryid());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero items instead of failing.
        if (itemList != null) {
            return itemList.size();
        } else {
            return 0;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView VideoName, tv_duration;
        public ImageView videoPrem, img_thumb_nail;
        public CardView card_view;
        RelativeLayout rel1;


        public MyViewHolder(View view) {
            super(view);

            VideoName = (TextView) view.findViewById(R.id.tv_title);
            videoPrem = (ImageView) view.findViewById(R.id.tv_pre);
            tv_duration = (TextView) view.findViewById(R.id.tv_duration1);
            img_thumb_nail = (ImageView) view.findViewById(R.id.img_thumb_nail);
            card_view = (CardView) view.findViewById(R.id.card_view);

            rel1 = (RelativeLayout) view.findViewById(R.id.rl_main);

        }
    }
}

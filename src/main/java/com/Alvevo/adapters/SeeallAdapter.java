/*
 * Fills the view-all grid of videos for ViewAllActivity. Each card shows a thumbnail, duration,
 * name, language and premium badge, and a tap opens VideoInfo with the video's thumbnail URL and
 * entry id. The context is cast to ViewAllActivity to read the display metrics on every bind, so
 * only that activity can host the adapter. The card size comes from half the screen width and is
 * also passed in the thumbnail URL.
 */
package com.Alvevo.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Alvevo.activity.R;
import com.Alvevo.activity.VideoInfo;
import com.Alvevo.activity.ViewAllActivity;
import com.Alvevo.models.VideoListResponse;
import com.Alvevo.utils.UtilityMethods;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SeeallAdapter extends RecyclerView.Adapter<SeeallAdapter.MyViewHolder> {
    private List<VideoListResponse.Mediainfo> itemList= new ArrayList<>();
    Context context;



    public SeeallAdapter(Context context, List<VideoListResponse.Mediainfo> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public SeeallAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewallitem, parent, false);

        return new SeeallAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SeeallAdapter.MyViewHolder holder, final int position) {


        DisplayMetrics metrics = new DisplayMetrics();
        ((ViewAllActivity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Two columns with a 15 px margin and a 1.77 ratio: a 1080 px width gives 540-15 = 525
        // wide, and 525/1.77 = 296.6, cast down to 296 high.
        int width = metrics.widthPixels/2-15;
        double height_ = width / 1.77;
        holder.img_thumb.setLayoutParams(new FrameLayout.LayoutParams(width,(int)height_));
        holder.tv_duration.setText(UtilityMethods.milisFormater(itemList.get(position).getDuration()));
        holder.VideoName.setText(itemList.get(position).getName());
        holder.tv_language.setText(itemList.get(position).getLanguage());

        // Requested at quality 50, using the same truncated height that was set on the layout.
        Glide.with(context)
                .load(itemList.get(position).getThumburl()+  "/width=" + width + "/height="+ (int)height_ +"/quality=50")
                .placeholder(R.drawable.loader).error(R.drawable.loader)
                .into(holder.img_thumb);
        // Here the premium flag is numeric, and 1 shows the badge. Both branches set visibility so
        // a recycled card never keeps a stale badge.
        if(itemList.get(position).getIspremium()==1)
        {
            holder.img_pre.setVisibility(View.VISIBLE);

        }
        else
            holder.img_pre.setVisibility(View.GONE);
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Started from the activity context with no extra flags. The extras are looked up
                // at click time using the position captured at bind time.
                Intent intent=new Intent(context,VideoInfo.class);
                intent.putExtra("thumburl",itemList.get(position).getThumburl());
                intent.putExtra("entryid",itemList.get(position).getEntryid());
                context. startActivity(intent);

            }
        });
    }



    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Caches the card's views so each bind avoids repeated findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_thumb_nail;
        public RelativeLayout rl_sub;
        public TextView VideoName;
        public ImageView img_thumb;
        public CardView card_view;
        public ImageView img_pre;
        public TextView tv_duration;
        public TextView tv_language;

        public MyViewHolder(View itemView) {
            super(itemView);
            VideoName=(TextView) itemView.findViewById(R.id.tv_title);
            img_thumb = (ImageView) itemView.findViewById(R.id.img_thumb_nail);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
            tv_duration = (TextView) itemView.findViewById(R.id.tv_duration1);
            img_pre = (ImageView) itemView.findViewById(R.id.tv_pre);
            tv_language = (TextView) itemView.findViewById(R.id.tv_language);
        }
    }
}

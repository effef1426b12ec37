/*
 * Shows related videos as cards with a thumbnail, duration, title, language and premium badge, and
 * hands a tapped video back to the hosting VideoInfo screen. The context given to the constructor
 * is cast to VideoInfo both to read the screen size during binding and to deliver clicks, so it
 * has to be that activity. The thumbnail size is derived on each bind from the display width and
 * is also written into the image URL, so the server returns an image of matching size.
 */
package com.Alvevo.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.Alvevo.activity.R;
import com.Alvevo.activity.VideoInfo;
import com.Alvevo.models.RelatedVideoModel;
import com.Alvevo.utils.UtilityMethods;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RelatedvideoAdapter extends RecyclerView.Adapter<RelatedvideoAdapter.MyViewHolder> {

    private List<RelatedVideoModel> item_list = new ArrayList<>();
    Context context;

   /**
    * Stores the caller's list reference rather than a copy, so changes to it appear once the
    * caller notifies the adapter.
    */
   public RelatedvideoAdapter(List<RelatedVideoModel> item_review_list, Context context) {

       // initialisation ..property of the adapter
        this.item_list = item_review_list;
       this.context = context;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Code to inflate the view
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recycler, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        // width and height of the image to be loaded
        DisplayMetrics metrics = new DisplayMetrics();
        ((VideoInfo)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        // The thumbnail is half the screen wide with a 3:2 ratio: a 1080 px wide display gives 540
        // x 360.
        int width = metrics.widthPixels/2;
        int height_ = (int)(width / 1.5);
        final RelatedVideoModel row_item = item_list.get(position);

        // set the image view
        holder.img_thumbnail.setLayoutParams(new FrameLayout.LayoutParams(width,height_));
        if (item_list != null || item_list.size() > position) {


            holder.tv_duration.setText(UtilityMethods.milisFormater(item_list.get(position).getDuration()));
            holder.tv_title.setText(row_item.getName());
            holder.tv_language.setText(row_item.getLanguage());
            // The size is appended to the thumbnail URL, e.g. "/width=540/height=360/quality=75".
            // The loader drawable shows while loading and on failure.
            Glide.with(context)
                    .load(item_list.get(position).getThumburl()+  "/width=" + width + "/height="+ height_ +"/quality=75")
                    .placeholder(R.drawable.loader).error(R.drawable.loader)
                    .into(holder.img_thumbnail);

            // The premium flag arrives as a string, and only "1" shows the badge. Both branches
            // set visibility because recycled holders keep the state of their previous row.
            if(row_item.getIspremium().equals("1"))
            {
                holder.img_pre.setVisibility(View.VISIBLE);

            }
            else
                holder.img_pre.setVisibility(View.GONE);

        }
        // On click, reads the item at the position captured at bind time and passes its thumbnail
        // URL and entry id to VideoInfo.
        holder.img_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VideoInfo)context).relatedvideocallbackfromadapter(item_list.get(position).getThumburl(),item_list.get(position).getEntryid());
            }
        });


    }

    @Override
    public int getItemCount() {
        return item_list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_pre;
        public ImageView img_pre;
        public ImageView img_thumbnail;
        public TextView tv_duration;
        public TextView tv_title;
        public CardView parent_card;
        public TextView tv_language;

        public MyViewHolder(View view) {
            super(view);
            img_pre =(ImageView)view.findViewById(R.id.tv_pre);
            img_thumbnail = (ImageView) view.findViewById(R.id.img_thumb_nail);
            tv_duration = (TextView) view.findViewById(R.id.tv_duration);
            tv_language = (TextView) view.findViewById(R.id.tv_language);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            parent_card = (CardView)  view.findViewById(R.id.parent_card);

        }
    }
}

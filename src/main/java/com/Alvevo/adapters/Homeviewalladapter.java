/*
 * Binds the full video list of one home section into viewallitem cards for the view-all screen:
 * duration, title, language, a thumbnail stretched to the row width and a premium badge. The
 * context is cast to HomeViewallActivity to read display metrics, so the adapter must be built
 * with that activity. Tapping a card opens VideoInfo with the entry's thumbnail URL and id.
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

import com.Alvevo.activity.HomeViewallActivity;
import com.Alvevo.activity.R;
import com.Alvevo.activity.VideoInfo;
import com.Alvevo.models.SearchTag;
import com.Alvevo.utils.UtilityMethods;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class Homeviewalladapter extends RecyclerView.Adapter<Homeviewalladapter.MyViewHolder> {

    Context context;

    /**
     * Replaced by the constructor argument; getItemCount has no null check, so the list passed in
     * must be non-null.
     */
    private List<SearchTag> itemList = new ArrayList<SearchTag>();


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView VideoName, tv_duration, tv_language;
        public ImageView img_thumb_nail, img_pre, img_thumb;
        public CardView card_view;
        public RelativeLayout rl_sub;

        public MyViewHolder(View view) {
            super(view);
            VideoName = (TextView) view.findViewById(R.id.tv_title);
            img_thumb = (ImageView) view.findViewById(R.id.img_thumb_nail);
            card_view = (CardView) view.findViewById(R.id.card_view);
            tv_duration = (TextView) view.findViewById(R.id.tv_duration1);
            img_pre = (ImageView) view.findViewById(R.id.tv_pre);
            tv_language = (TextView) view.findViewById(R.id.tv_language);
        }
    }


    public Homeviewalladapter(Context context, List<SearchTag> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewallitem, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        DisplayMetrics metric = new DisplayMetrics();
        ((HomeViewallActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;
        // On a 1080 px screen width is 540 and Height (int)(540 / 1.77) = 305.
        int width = metric.widthPixels/2;
        int Height = (int) (width / 1.77);


        // Duration is unwrapped with intValue(), so a null duration would throw here.
        holder.tv_duration.setText(UtilityMethods.milisFormater(itemList.get(position).getDuration().intValue()));
        holder.VideoName.setText(itemList.get(position).getName());
        holder.tv_language.setText(itemList.get(position).getLanguage());

        // The image box fills the row width with a fixed height of Height.
        holder.img_thumb.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Height));
        // The URL requests half that height with integer division, e.g. 305 / 2 = 152, at quality
        // 35, the lowest of these lists; the loader drawable covers loading and failure.
        Glide.with(context).load(itemList.get(position).getThumburl() + "/width=" + width + "/height=" + Height / 2 + "/quality=35").
                placeholder(R.drawable.loader).error(R.drawable.loader).into(holder.img_thumb);

        // Both branches set visibility so reused holders do not keep a stale premium badge.
        if (itemList.get(position).getIspremium() == 1) {
            holder.img_pre.setVisibility(View.VISIBLE);
        } else {
            holder.img_pre.setVisibility(View.GONE);
        }
        // The whole card opens VideoInfo with the "thumburl" and "entryid" extras.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(context, VideoInfo.class);
                in.putExtra("thumburl", itemList.get(position).getThumburl());
                in.putExtra("entryid", itemList.get(position).getEntryid());

                context.startActivity(in);

            }
        });

    }

    @Override
    public int getItemCount() {

        // Throws if the list is null, unlike the other adapters, which fall back to zero.
        return itemList.size();
    }
}

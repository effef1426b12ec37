/*
 * Binds one home-screen section's videos into item_home_recycler cards for a horizontal list, with
 * a thumbnail at half the screen width and a 1.5 aspect, plus title, duration and a premium badge.
 * Each section row in HomeVerticalAdapter creates its own instance. The context is cast to
 * NavigationActivity to read display metrics, so it must be that activity. Tapping a thumbnail
 * opens VideoInfo with the entry's thumbnail URL and id.
 */
package com.Alvevo.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.Alvevo.activity.NavigationActivity;
import com.Alvevo.activity.R;
import com.Alvevo.activity.VideoInfo;
import com.Alvevo.models.SearchTag;
import com.Alvevo.utils.UtilityMethods;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.MyViewHolder> {

    Context context;
    String titleTagName;
    private Typeface typeFont;
    private List<SearchTag> item_list = new ArrayList<SearchTag>();

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_language;
        public ImageView img_thumbnail, tv_pre;
        public TextView tv_title, tv_duration;
        public CardView parent_card;

        public MyViewHolder(View itemView) {
            super(itemView);

            img_thumbnail = (ImageView) itemView.findViewById(R.id.img_thumb_nail);
            tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
            tv_pre = (ImageView) itemView.findViewById(R.id.tv_pre);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            parent_card = (CardView) itemView.findViewById(R.id.parent_card);
        }
    }


    /**
     * Keeps the given list by reference; the section title is stored alongside it.
     */
    public HomeRecyclerAdapter(Context context, List<SearchTag> item_list,String titleTagName) {
        this.context = context;
        this.item_list = item_list;
        this.titleTagName = titleTagName;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the card itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recycler, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {


        DisplayMetrics metric = new DisplayMetrics();
        ((NavigationActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        // A 1080 px screen gives width 540 and Height (int)(540 / 1.5) = 360, so each card is a
        // little taller than in the 1.77-aspect lists.
        int width = metric.widthPixels / 2;
        int Height = (int) (width / 1.5);
        SearchTag item = item_list.get(position);
        holder.img_thumbnail.setLayoutParams(new FrameLayout.LayoutParams(width, Height));
        if (item_list != null || item_list.size() > position) {
            // Duration is a boxed number unwrapped with intValue(), so a null duration would throw
            // here.
            holder.tv_duration.setText(UtilityMethods.milisFormater(item_list.get(position).getDuration().intValue()));
            holder.tv_title.setText(item.getName());

            // These cards request quality 75 in the URL path segments, while the other lists here
            // request 50 or 35.
            Glide.with(context).load(item_list.get(position).getThumburl() + "/width=" + width + "/height=" + Height + "/quality=75").
                    placeholder(R.drawable.loader).error(R.drawable.loader).into(holder.img_thumbnail);
            // Visibility is set in both branches so a reused holder does not keep the badge from
            // an earlier premium item.
            if (item.getIspremium() == 1) {
                holder.tv_pre.setVisibility(View.VISIBLE);
            } else {
                holder.tv_pre.setVisibility(View.GONE);
            }
        }

        // Only the thumbnail opens the video; the rest of the card does not respond to taps.
        holder.img_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, VideoInfo.class);
                in.putExtra("thumburl", item_list.get(position).getThumburl());
                in.putExtra("entryid", item_list.get(position).getEntryid());
                context.startActivity(in);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero cards.
        if (item_list != null) {
            return item_list.size();
        } else {
            return 0;
        }
    }
}

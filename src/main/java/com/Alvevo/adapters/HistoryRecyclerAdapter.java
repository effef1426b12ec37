/*
 * Binds watch-history entries into card_view_list cards showing a thumbnail sized to half the
 * screen width, the title, duration, language and a premium badge. Display metrics are read
 * through the host fragment's activity, so the fragment must be attached while rows bind. Tapping
 * a card opens VideoInfo with the entry's thumbnail URL and id.
 */
package com.Alvevo.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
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
import com.Alvevo.models.HistoryResponse;
import com.Alvevo.utils.UtilityMethods;
import com.bumptech.glide.Glide;

import java.util.List;

public class HistoryRecyclerAdapter extends RecyclerView.Adapter<HistoryRecyclerAdapter.MyViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<HistoryResponse.History> itemList;
    private Fragment fr;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView VideoName, tv_duration,tv_language;
        public ImageView img_thumb_nail, videoPrem;
        public CardView card_view;
        RelativeLayout rel1;

        public MyViewHolder(View view) {
            super(view);
            VideoName = (TextView) view.findViewById(R.id.tv_title);
            // The view with id tv_pre is an ImageView used as the premium badge.
            videoPrem = (ImageView) view.findViewById(R.id.tv_pre);
            tv_duration = (TextView) view.findViewById(R.id.tv_duration1);
            img_thumb_nail = (ImageView) view.findViewById(R.id.img_thumb_nail);
            card_view = (CardView) view.findViewById(R.id.card_view);
            rel1 = (RelativeLayout) view.findViewById(R.id.rl_main);
            tv_language=(TextView)view.findViewById(R.id.tv_language);
        }
    }


    /**
     * Keeps the caller's list by reference, so the rows reflect whatever that list holds when they
     * bind.
     */
    public HistoryRecyclerAdapter(Fragment fr, Context context, List<HistoryResponse.History> moviesList) {
        this.itemList = moviesList;
        this.context = context;
        this.fr = fr;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        DisplayMetrics metric = new DisplayMetrics();
        // getActivity() returns null while the fragment is detached, so binding depends on the
        // fragment being attached to its activity.
        fr.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Half the screen width at a 1.77 aspect: a 1080 px screen gives width 540 and Height
        // (int)(540 / 1.77) = 305.
        int width = metric.widthPixels / 2;
        int Height = (int) (width / 1.77);

        holder.img_thumb_nail.setLayoutParams(new FrameLayout.LayoutParams(width, Height));

        // The computed size and quality 50 are appended to the thumbnail URL as path segments; the
        // loader drawable covers both loading and failure.
        Glide.with(context).
                load(itemList.get(position).getThumburl() + "/width=" + width + "/height=" + Height + "/quality=50")
                .placeholder(R.drawable.loader)
                .error(R.drawable.loader)
                .into(holder.img_thumb_nail);
        holder.VideoName.setText(itemList.get(position).getName());
        holder.tv_duration.setText(UtilityMethods.milisFormater(itemList.get(position).getDuration()));

        // Only an ispremium of exactly 1 shows the badge; both branches set visibility because
        // holders are reused and would otherwise keep the previous row's badge.
        if (itemList.get(position).getIspremium() == 1) {
            holder.videoPrem.setVisibility(View.VISIBLE);
        } else {
            holder.videoPrem.setVisibility(View.GONE);
        }

        // The whole card is the tap target; it passes the "thumburl" and "entryid" extras that
        // VideoInfo reads.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, VideoInfo.class);
                in.putExtra("thumburl", itemList.get(position).getThumburl());
                in.putExtra("entryid", itemList.get(position).getEntryid());

                context.startActivity(in);

            }
        });
        holder.tv_language.setText(itemList.get(position).getLanguage());

    }

    @Override
    public int getItemCount() {

        // A null list is treated as empty.
        if (itemList != null) {
            return itemList.size();
        } else {
            return 0;
        }
    }
}

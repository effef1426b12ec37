/*
 * Binds continue-watching entries to cards showing a resized thumbnail, title, total duration,
 * language, premium badge and a progress bar for how much has been watched. The context is cast to
 * MyAccountActivity both to read screen metrics and to finish that activity, so the adapter works
 * only when hosted there. Tapping play opens VideoInfo at the saved position, and tapping delete
 * hands the entry id and position back to the owning ContinueWatchingFragment.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Alvevo.activity.MyAccountActivity;
import com.Alvevo.activity.R;
import com.Alvevo.activity.VideoInfo;
import com.Alvevo.fragments.ContinueWatchingFragment;
import com.Alvevo.models.ContinueViewResponse;
import com.Alvevo.utils.UtilityMethods;
import com.bumptech.glide.Glide;

import java.util.List;

public class ContinueAdapter extends RecyclerView.Adapter<ContinueAdapter.MyViewHolder> {

    Context context;
    ContinueWatchingFragment continuefragment;
    /**
     * The list is kept as passed, and a null list shows zero items.
     */
    private List<ContinueViewResponse.ContinueWatching> itemList;


    public ContinueAdapter(Context context, List<ContinueViewResponse.ContinueWatching> itemList, ContinueWatchingFragment continuefragment) {
        this.context = context;
        this.itemList = itemList;
        this.continuefragment = continuefragment;

    }

    @Override
    public ContinueAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_list, parent, false);

        return new ContinueAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ContinueAdapter.MyViewHolder holder, final int position) {

        // Thumbnail width is the full screen width and its height is a third of the screen height
        // less a twentieth; for example, a 1920 px tall screen gives 640 - 96 = 544 px.
        DisplayMetrics metrics = new DisplayMetrics();
        ((MyAccountActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        int ht = height / 3;

        ht = ht - height / 20;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ht);
        holder.img_thumb_nail.setLayoutParams(params);

        // Width, height and quality are appended as path segments to the thumbnail URL, and the
        // loader drawable covers both loading and failure.
        Glide.with(context)
                .load(itemList.get(position).getThumburl() + "/width=" + width + "/height=" + ht + "/quality=" + 100)
                .placeholder(R.drawable.loader)
                .error(R.drawable.loader)
                .into(holder.img_thumb_nail);


        holder.VideoName.setText(itemList.get(position).getName());
        holder.tv_duration1.setText(UtilityMethods.milisFormater(itemList.get(position).getTotal_duration()));

        // Shows the integer percent watched; for example, 30000 of 120000 gives 25. total_duration
        // must be nonzero for this division.
        holder.progressbar.setProgress(100 * itemList.get(position).getPlayed_duration() / itemList.get(position).getTotal_duration());


        // Only an ispremium value of 1 shows the badge, and it is set to GONE otherwise so
        // recycled rows do not keep it.
        if (itemList.get(position).getIspremium() == 1) {
            holder.img_pre.setVisibility(View.VISIBLE);
        } else {
            holder.img_pre.setVisibility(View.GONE);
        }

        holder.playericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyAccountActivity) context).finish();
                Intent intent = new Intent(context, VideoInfo.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.putExtra("thumburl", itemList.get(position).getThumburl());
                intent.putExtra("refresh", "True");
                intent.putExtra("fromCon", "True");
                intent.putExtra("Page", "continue");
                intent.putExtra("entryid", itemList.get(position).getEntryid());
                intent.putExtra("playminute", itemList.get(position).getPlayed_duration());
                context.startActivity(intent);
            }
        });


        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fragment receives the entry id and the position this row had when it was
                // bound.
                continuefragment.deletevideo(itemList.get(position).getEntryid(), position, true);

            }
        });

        holder.tv_language.setText(itemList.get(position).getLanguage());
    }

    @Override
    public int getItemCount() {
        if (itemList != null) {
            return itemList.size();
        } else {
            return 0;
        }
    }

    /**
     * Looks up each view once per inflated card so that binding only sets content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView VideoName, tv_pre, tv_duration1, tv_language;
        public ImageView img_pre, playericon, delete, img_thumb_nail;
        public CardView card_view;
        ProgressBar progressbar;


        public MyViewHolder(View view) {
            super(view);

            tv_language = (TextView) view.findViewById(R.id.tv_language);

            card_view = (CardView) view.findViewById(R.id.card_view);
            VideoName = (TextView) view.findViewById(R.id.tv_title);
            img_pre = (ImageView) view.findViewById(R.id.tv_pre);

            delete = (ImageView) view.findViewById(R.id.delete);
            // Delete, play icon and progress bar are made visible here, while CustomGrid inflates
            // the same card_view_list layout without touching them.
            delete.setVisibility(View.VISIBLE);

            playericon = (ImageView) view.findViewById(R.id.playicon);
            playericon.setVisibility(View.VISIBLE);

            tv_duration1 = (TextView) view.findViewById(R.id.tv_duration1);
            img_thumb_nail = (ImageView) view.findViewById(R.id.img_thumb_nail);
            progressbar = (ProgressBar) view.findViewById(R.id.progress);
            progressbar.setVisibility(View.VISIBLE);


        }
    }
}

/*
 * Fills the full related-videos list shown by ViewRelatedVideo, reusing the viewallitem layout.
 * Each card shows a thumbnail, duration, title, language and premium badge, and tapping the
 * thumbnail opens VideoInfo. The context is cast to ViewRelatedVideo on every bind to read display
 * metrics, and it is also used to start the next activity, so it must be that activity. Thumbnail
 * dimensions are computed from the screen width and sent along in the image URL.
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
import android.widget.TextView;

import com.Alvevo.activity.R;
import com.Alvevo.activity.VideoInfo;
import com.Alvevo.activity.ViewRelatedVideo;
import com.Alvevo.models.RelatedVideoModel;
import com.Alvevo.utils.UtilityMethods;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ViewAllRelatedAdapter extends RecyclerView.Adapter<ViewAllRelatedAdapter.MyViewHolder> {

    private List<RelatedVideoModel> item_list = new ArrayList<>();
    Context context;

    /**
     * Stores the caller's list reference, so later changes appear once the caller notifies the
     * adapter.
     */
    public ViewAllRelatedAdapter(List<RelatedVideoModel> item_list, Context context) {
        this.item_list = item_list;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Code to inflate the view
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewallitem, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        // width and height of the image to be loaded
        DisplayMetrics metrics = new DisplayMetrics();
        ((ViewRelatedVideo) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        // Half the screen width at a 1.77 ratio: a 1080 px display gives 540 wide, and 540/1.77 =
        // 305.08, cast to 305 for both the layout and the URL.
        int width = metrics.widthPixels / 2;
        double height_ = width / 1.77;
        final RelatedVideoModel row_item = item_list.get(position);

        // set the image view
        holder.img_thumbnail.setLayoutParams(new FrameLayout.LayoutParams(width, (int) height_));
        if (item_list != null || item_list.size() > position) {

            holder.tv_duration.setText(UtilityMethods.milisFormater(item_list.get(position).getDuration()));
            holder.tv_title.setText(row_item.getName());
            holder.tv_language.setText(row_item.getLanguage());

            // Requested at quality 100, with the bound width and height appended to the thumbnail
            // URL. The loader drawable shows while loading and on error.
            Glide.with(context)
                    .load(item_list.get(position).getThumburl() + "/width=" + width + "/height=" + (int) height_ + "/quality=100")
                    .placeholder(R.drawable.loader).error(R.drawable.loader)
                    .into(holder.img_thumbnail);

            // The premium flag is compared as the string "1". Setting visibility in both branches
            // stops recycled rows from showing a previous row's badge.
            if(row_item.getIspremium().equals("1"))
            {
                holder.img_pre.setVisibility(View.VISIBLE);

            }
            else
                holder.img_pre.setVisibility(View.GONE);
        }
        holder.img_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike RelatedvideoAdapter, a tap here starts VideoInfo directly with the
                // "thumburl" and "entryid" extras instead of calling back into the host.
                Intent intent=new Intent(context,VideoInfo.class);
                intent.putExtra("thumburl",item_list.get(position).getThumburl());
                intent.putExtra("entryid",item_list.get(position).getEntryid());
                context. startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return item_list.size();
    }

    /**
     * Caches the views of a viewallitem card. As in SeeallAdapter, the duration view in that
     * layout is R.id.tv_duration1.
     */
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
            img_pre = (ImageView) view.findViewById(R.id.tv_pre);
            img_thumbnail = (ImageView) view.findViewById(R.id.img_thumb_nail);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            parent_card = (CardView) view.findViewById(R.id.parent_card);
            tv_duration = (TextView) view.findViewById(R.id.tv_duration1);
            img_pre = (ImageView) view.findViewById(R.id.tv_pre);
            tv_language = (TextView) view.findViewById(R.id.tv_language);

        }
    }
}

/*
 * Shows a horizontal strip of search results for one tag. Each card gets a sized thumbnail from
 * Glide, a formatted duration, a title and language in Roboto Light, and a premium badge when the
 * item is flagged. Tapping the thumbnail opens VideoInfo with the item's thumbnail URL, entry id
 * and name. YtVerticalAdapter creates one of these adapters for each home section.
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

public class YtRecyclerAdapter extends RecyclerView.Adapter<YtRecyclerAdapter.MyViewHolder> {

    private List<SearchTag> item_list = new ArrayList<>();
    /**
     * Must be a NavigationActivity, because binding casts it to read the display metrics.
     */
    Context context;
    private Typeface typeFont;
    String titleTagName;

    public YtRecyclerAdapter(Context context, List<SearchTag> item_list, String titleTagName) {
        this.context = context;
        this.item_list = item_list;
        this.titleTagName = titleTagName;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_recycler, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((NavigationActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        // thumbnail is half the screen width with a 16:9 ratio
        int width = displayMetrics.widthPixels / 2;
        // On a 1080-pixel-wide screen, width is 540 and thumbHeight is (int)(540 / 1.77) = 305, so
        // two thumbnails together span the screen width.
        int thumbHeight = (int) (width / 1.77);
        holder.img_thumbnail.setLayoutParams(new FrameLayout.LayoutParams(width, thumbHeight));
        final SearchTag item = item_list.get(position);
        // getDuration gives a boxed number that is unboxed with intValue before formatting, so it
        // must not be null.
        holder.tv_duration.setText(UtilityMethods.milisFormater(item_list.get(position).getDuration().intValue()));


        // The font is loaded from assets again on every bind and stored in the shared typeFont
        // field. Each card then uses it for both its title and its language.
        typeFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Light.ttf");
        holder.tv_title.setTypeface(typeFont);
        holder.tv_title.setText(item.getName());
        holder.tv_language.setTypeface(typeFont);
        holder.tv_language.setText(item.getLanguage());


        Glide.with(context)
                .load(item_list.get(position).getThumburl() + "/width=" + width + "/height=" + thumbHeight + "/quality=100")
                .placeholder(R.drawable.loader)
                .error(R.drawable.loader)
                .into(holder.img_thumbnail);


        // Both branches set visibility, so a recycled card does not keep the badge of the item it
        // showed before. Only an ispremium value of exactly 1 shows the badge.
        if (item.getIspremium() == 1) {
            holder.tv_pre.setVisibility(View.VISIBLE);
        } else {
            holder.tv_pre.setVisibility(View.GONE);
        }

        holder.img_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoInfo.class);
                intent.putExtra("thumburl", item_list.get(position).getThumburl());
                intent.putExtra("entryid", item_list.get(position).getEntryid());
                intent.putExtra("name", item_list.get(position).getName());
                context.startActivity(intent);
            }


        });
    }


    @Override
    public int getItemCount() {

        // item_list must not be null; unlike the other list adapters, there is no fallback to
        // zero.
        return item_list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_duration, tv_language;
        public ImageView tv_pre;
        public TextView tv_title;
        public ImageView img_thumbnail;
        public CardView parent_card;

        public MyViewHolder(View view) {
            super(view);
            img_thumbnail = (ImageView) view.findViewById(R.id.img_thumb_nail);
            tv_duration = (TextView) view.findViewById(R.id.tv_duration);
            tv_pre = (ImageView) view.findViewById(R.id.tv_pre);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_language = (TextView) view.findViewById(R.id.tv_language);
            parent_card = (CardView) view.findViewById(R.id.parent_card);

        }
    }
}

/*
 * Binds a list of media entries to RecyclerView rows that show a thumbnail, title, language and a
 * premium marker, and opens the video info screen on a tap. onBindViewHolder reads the display
 * size from the hosting NavigationActivity. It chooses between a row sized from the screen height
 * and a 16:9 row sized from Constants.WIDTH, then loads the matching thumbnail URL through Glide.
 * The texts are set in a Roboto Light typeface loaded from assets, and a tap starts VideoInfo with
 * the entry's thumbnail URL and id.
 */
package com.Alvevo.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import com.Alvevo.activity.VideoInfo;
import com.Alvevo.models.VideoListResponse;
import com.Alvevo.utils.Constants;
import com.bumptech.glide.Glide;

import java.util.List;

public class MoviesRecycleAdapter extends RecyclerView.Adapter<MoviesRecycleAdapter.MyViewHolder> {
    private List<VideoListResponse.Mediainfo> itemList;
    Context context;
    /**
     * Reloaded from assets on each bind and applied to both the title and the language views.
     */
    private Typeface typeFont;
    public MoviesRecycleAdapter(Context context,List<VideoListResponse.Mediainfo> itemList) {
        this.itemList = itemList;
        this.context=context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.movies_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((NavigationActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Half-width thumbnail height at a 16:9 aspect ratio
        double thumbHeight = (Constants.WIDTH / 2 - Constants.WIDTH / 20) * 0.56;
        // With a Constants.WIDTH of 1080 the width is 540 - 54 = 486 and the height is 486 * 0.56,
        // about 272. The URL carries that height as a double with its decimal part, while the
        // layouts below cast it to the int 272.
        String url= itemList.get(position).getThumburl()+"/width="+(Constants.WIDTH / 2 - Constants.WIDTH / 20)+"/height="+thumbHeight+"/quality=100";
        if(itemList.size()>2) {
            // With more than two items, every third row starting at position 0 uses the size taken
            // from the screen height, and the other rows use the 16:9 size.
            if(position%3==0) {
                // On a 1920 px tall display this is 640 - 96 = 544 px, and the display width and
                // that height go into the URL.
                holder.img_thumb.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / 3 - height / 20));
                Glide.with(context).load(itemList.get(position).getThumburl() + "/width=" + width + "/height=" + (height / 3 - height / 20) + "/quality=100").placeholder(R.drawable.loader).error(R.drawable.loader).into(holder.img_thumb);

            } else {
                holder.img_thumb.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) thumbHeight));
                Glide.with(context).load(url).placeholder(R.drawable.loader).error(R.drawable.loader).into(holder.img_thumb);


            }
        }else if(itemList.size()==2){
            // With exactly two items, both rows take the 16:9 size and its URL.
            holder.img_thumb.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) thumbHeight));
            Glide.with(context).load(url).placeholder(R.drawable.loader).error(R.drawable.loader).into(holder.img_thumb);
        }else if(itemList.size()==1){
            // A single item takes the taller size based on the screen height.
            holder.img_thumb.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / 3 - height / 20));
            Glide.with(context).load(itemList.get(position).getThumburl() + "/width=" + width + "/height=" + (height / 3 - height / 20) + "/quality=100").placeholder(R.drawable.loader).error(R.drawable.loader).into(holder.img_thumb);
          }
        // Both branches set the visibility because a recycled holder keeps whatever state the
        // previous row left in it.
        if(itemList.get(position).getIspremium()==1){
            holder.img_pre.setVisibility(View.VISIBLE);
        }else{
            holder.img_pre.setVisibility(View.GONE);
        }
        // This is always true while a row is being bound, since binding requires at least one
        // item.
        if(itemList.size()>0){
            typeFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Light.ttf");

            holder.tv_title.setTypeface(typeFont);
            holder.tv_title.setText(itemList.get(position).getName());
            holder.tv_language.setTypeface(typeFont);
            holder.tv_language.setText(itemList.get(position).getLanguage());
         }
        holder.rl_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no status check here, unlike in the live list; every tap opens
                // VideoInfo with the thumbnail URL and the entry id.
                Intent intent = new Intent(context, VideoInfo.class);
                intent.putExtra("thumburl", itemList.get(position).getThumburl());
                intent.putExtra("entryid", itemList.get(position).getEntryid());
                context.startActivity(intent);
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
        public TextView tv_title;
        public TextView tv_language;
        public ImageView img_pre;
        public RelativeLayout rl_sub;
        public MyViewHolder(View view) {
            super(view);
            img_pre=(ImageView)view.findViewById(R.id.tv_pre);
            img_thumb = (ImageView) view.findViewById(R.id.iv_cat_id);
            rl_sub=(RelativeLayout)view.findViewById(R.id.rl_sub);
            tv_title= (TextView) view.findViewById(R.id.tv_title);
            tv_language= (TextView) view.findViewById(R.id.tv_language);
        }
    }
}

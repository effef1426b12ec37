/*
 * Lists search results, each showing a thumbnail, name and formatted duration, and opens the
 * VideoInfo screen for a tapped result. Unlike the adapters that measure the window, this one
 * takes the thumbnail size from Constants.WIDTH, so it needs no cast of its context. Each bind
 * sets the image size, loads the sized thumbnail and attaches a click listener that launches the
 * detail screen with the result's identifiers.
 */
package com.Alvevo.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Alvevo.activity.R;
import com.Alvevo.activity.VideoInfo;
import com.Alvevo.models.SearchResponse;
import com.Alvevo.utils.Constants;
import com.Alvevo.utils.UtilityMethods;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SearchRecyclerAdapter extends RecyclerView.Adapter<SearchRecyclerAdapter.MyViewHolder> {

    private List<SearchResponse.Search> item_list = new ArrayList<>();
    Context context;

    public SearchRecyclerAdapter( List<SearchResponse.Search> item_list, Context context) {
        this.item_list = item_list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Code to inflate the view
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // width and height of the image to be loaded
        int width = Constants.WIDTH/3;
        int height = (int) (width / 1.5);
        // set the image view
        holder.img_movie.setLayoutParams(new FrameLayout.LayoutParams(width,height));

        // get the current item
        final SearchResponse.Search row_item = item_list.get(position);
        holder.tv_name.setText(row_item.getName());
        holder.tv_duration.setText(UtilityMethods.milisFormater(row_item.getDuration()));
        // Requested at quality 100, with the bound size appended to the thumbnail URL. The loader
        // drawable covers both loading and errors.
        Glide.with(context)
                .load(row_item.getThumburl()+  "/width=" + width + "/height="+ height +"/quality=100")
                .placeholder(R.drawable.loader).error(R.drawable.loader)
                .into(holder.img_movie);
        holder. card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run even when context is not an
                // Activity, such as an application context.
                Intent intent=new Intent(context,VideoInfo.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // VideoInfo receives the chosen video through the "thumburl" and "entryid" extras.
                intent.putExtra("thumburl",row_item.getThumburl());
                intent.putExtra("entryid",row_item.getEntryid());
                context. startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return item_list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {



        public TextView tv_name;
        public TextView tv_duration;
        public ImageView img_movie;
        public RelativeLayout card_view;

        public MyViewHolder(View view) {
            super(view);

            img_movie = (ImageView)view.findViewById(R.id.iv_search);
            card_view = (RelativeLayout)view.findViewById(R.id.card_view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_duration = (TextView) view.findViewById(R.id.tv_duration);

        }
    }
}

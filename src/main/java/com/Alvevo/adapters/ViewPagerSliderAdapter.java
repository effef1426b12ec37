/*
 * Shows a swipeable slider with one page per Carousel entry: instantiateItem inflates pager_item,
 * sets the caption from getSlider_msg, loads getLargeImgurl through Glide and adds the page to the
 * container, and destroyItem removes it again. Tapping a page's image opens VideoInfo with that
 * entry's medium image URL and entry id. The list passed to the constructor is kept by reference,
 * so clearData empties the caller's list as well.
 */
package com.Alvevo.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.Alvevo.activity.R;
import com.Alvevo.activity.VideoInfo;
import com.Alvevo.models.Carousel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerSliderAdapter extends PagerAdapter {
    private Context mContext;

    private List<Carousel> mResources = new ArrayList<>();

    public ViewPagerSliderAdapter(Context mContext, List<Carousel> mResources) {
        this.mContext = mContext;
        this.mResources = mResources;

    }


    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // ViewPager hands back the object that instantiateItem returned, which is the inflated
        // page view, so the root of pager_item must be a FrameLayout for this cast and the one in
        // destroyItem to succeed.
        return view == ((FrameLayout) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Get LayoutInflater from Context
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.pager_item, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_pager_item);
        TextView txtName = (TextView) view.findViewById(R.id.txtname);
        txtName.setText(mResources.get(position).getSlider_msg());
        Glide.with(mContext)
                .load(mResources.get(position).getLargeImgurl())
                .placeholder(R.drawable.loader)
                .error(R.drawable.loader)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An entry with an empty entry id opens nothing. The entry is looked up when the
                // image is clicked, using the position captured when the page was created.
                if (!mResources.get(position).getEntryid().equals("")) {
                    Intent intent = new Intent(mContext, VideoInfo.class);
                    intent.putExtra("thumburl", mResources.get(position).getMediumImgurl());
                    intent.putExtra("entryid", mResources.get(position).getEntryid());
                    mContext.startActivity(intent);
                }
            }
        });

        // Add the page view to the ViewPager
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((FrameLayout) object);
    }

    public void clearData() {
        int size = mResources.size();
        if (size > 0) {
            // Removing index 0 once per original element empties the list; for example, three
            // slides take three removals. notifyDataSetChanged runs only when the list was not
            // already empty.
            for (int i = 0; i < size; i++)
                mResources.remove(0);
            notifyDataSetChanged();
        }

    }
}

/*
 * Backs a navigation drawer list. Adapter position 0 is a header with a circular profile picture
 * loaded from profileimage, and each later position shows one label from list. The owning
 * NavigationActivity gets clicks through updatelayout for labels and showprofile for the header.
 * Row and header heights are fractions of the display height read once in the constructor.
 * getItemViewType picks the layout, onCreateViewHolder inflates it, View_Holder looks up the views
 * for that layout and sets Holderid, and onBindViewHolder branches on Holderid to fill them.
 */
package com.Alvevo.adapters;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Alvevo.activity.NavigationActivity;
import com.Alvevo.activity.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

public class Recycler_View_Adapter extends RecyclerView.Adapter<Recycler_View_Adapter.View_Holder> {

    /**
     * Item labels. Adapter position p shows list element p-1, because position 0 is the header.
     */
    List<String> list;
    NavigationActivity activity;
    int versioncode;
    private static final int TYPE_HEADER = 0;
    String profileimage;
    int displayheight;
    /**
     * Holds the most recent circular avatar drawable; each header bind replaces it.
     */
    RoundedBitmapDrawable circularBitmapDrawable;
    String versionname;

    private static final int TYPE_ITEM = 1;
    private Typeface typeFont;
    protected Display display;

    public Recycler_View_Adapter(List<String> list, NavigationActivity activity, int versioncode, String versionname, String profileimage) {

        this.list = list;
        this.activity = activity;
        this.versioncode = versioncode;
        this.versionname = versionname;
        // The screen height is captured once here and reused by every bind to size the header and
        // the rows.
        display = activity.getWindowManager().getDefaultDisplay();
        displayheight = display.getHeight();
        this.profileimage = profileimage;
    }

    @Override
    public View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Usually involves inflating a layout from XML and returning the holder
        if (viewType == TYPE_ITEM) {
            View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_navigation, parent, false);
            return new View_Holder(contactView, viewType);

        } else if (viewType == TYPE_HEADER) {

            View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_header_main, parent, false);
            return new View_Holder(contactView, viewType);
        }
        // Not reached for the types getItemViewType returns, which are only TYPE_HEADER and
        // TYPE_ITEM.
        return null;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(View_Holder holder, final int position) {
        // Holderid 1 marks an item holder, set in View_Holder for TYPE_ITEM; any other value is
        // bound as the header.
        if (holder.Holderid == 1) {
            // Row height is half the screen split seven ways, using integer division: for a 1920
            // px display, (1920-960)/7 = 137 px.
            holder.linearheader.getLayoutParams().height = (displayheight-displayheight/2) / 7;
            holder.name.setText(list.get(position-1));
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes both the label and its list index, so a tap at position 3 sends list
                    // element 2 and index 2.
                    activity.updatelayout(list.get(position-1),position-1);
                }
            });
        } else {
            // The header takes a third of the screen, e.g. 640 px on a 1920 px display.
            holder.Mainheader.getLayoutParams().height = displayheight / 3;

            holder.txtversion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            holder.linearmainheader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  activity.showprofile();
                }
            });

            // Glide decodes the profile image URL as a bitmap and center-crops it to the
            // ImageView. setResource then swaps in a rounded drawable marked circular, so the
            // avatar is clipped to a circle.
            Glide.with(activity)
                    .load(profileimage)
                      .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(holder.circularImageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.circularImageView.setImageDrawable(circularBitmapDrawable);

                        }

                    });
        }

    }

    public void add(String s, int position) {
        list.add(position, s);
        notifyItemInserted(position);
    }

    /**
     * Removes every element and sends a single range-removal notice. The size is read first
     * because the list shrinks on each remove(0). An empty list sends no notification.
     */
    public void clearData() {
        System.out.println("clear data");
        int size = list.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                list.remove(0);
            }

            notifyItemRangeRemoved(0, size);
        }
    }
    // Return the total count of items
    @Override
    public int getItemCount() {
        return list.size();
    }

    // With the following method we check what type of view is being passed
    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is an item row.
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
    }
    private boolean isPositionHeader(int position) {
        return position == 0;
    }
    public void setProfileimage(String newname) {
    }

    /**
     * Holds the views of one inflated layout. Fields for the other layout stay null, so binding
     * code must check Holderid before touching them.
     */
    public class View_Holder extends RecyclerView.ViewHolder {
        TextView linearmainheader;
        TextView name;
        TextView txtversion;
        ImageView circularImageView;
        LinearLayout linearheader;
        LinearLayout Mainheader;
        int Holderid;


        View_Holder(View itemView, int ViewType) {
            super(itemView);


            if (ViewType == TYPE_ITEM) {
                name = (TextView) itemView.findViewById(R.id.rowText);
                linearheader = (LinearLayout) itemView.findViewById(R.id.linear1);
                Holderid = 1;
            } else {
                Mainheader = (LinearLayout) itemView.findViewById(R.id.mainlinear);
                linearmainheader=(TextView)itemView.findViewById(R.id.linearmain);
                txtversion = (TextView) itemView.findViewById(R.id.tv_ver);
                circularImageView = (ImageView) itemView.findViewById(R.id.circle);
                Holderid = 0;
            }

        }
    }

}

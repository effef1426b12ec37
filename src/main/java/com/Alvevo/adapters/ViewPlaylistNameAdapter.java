/*
 * Lists playlist names, each with a check box, and keeps the checked names in one shared builder
 * as a comma-terminated string such as "Rock,Pop,". Checking a box appends the name and unchecking
 * removes it. After each change the whole string goes to VideoInfo.addtoplaylist with true, or an
 * empty string goes with false once nothing is checked. The builder belongs to the adapter rather
 * than to rows, so checked state survives scrolling and rebinding.
 */
package com.Alvevo.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Alvevo.activity.R;
import com.Alvevo.activity.VideoInfo;
import com.Alvevo.models.PlaylistdetailModel;

import java.util.ArrayList;
import java.util.List;

public class ViewPlaylistNameAdapter extends RecyclerView.Adapter<ViewPlaylistNameAdapter.MyViewHolder> {
    private List<PlaylistdetailModel> item_list = new ArrayList<>();
    VideoInfo context;
    /**
     * Holds every checked name, each followed by a comma. A name checked in two rows is appended
     * twice, and both of those rows show as checked when bound.
     */
    StringBuilder builder = new StringBuilder();

    public ViewPlaylistNameAdapter(VideoInfo context, List<PlaylistdetailModel> item_list) {
        this.context = context;
        this.item_list = item_list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.playlisttext, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final PlaylistdetailModel playlistdetailModel = item_list.get(position);
        if (item_list != null || item_list.size() > position) {

            holder.tv_playlistname.setText(playlistdetailModel.getPlaylist_name());
        }
        // A recycled row still holds its last listener and state: the box shows whether this
        // row's name is in builder.
        holder.chk.setOnCheckedChangeListener(null);
        holder.chk.setChecked(("," + builder).indexOf("," + playlistdetailModel.getPlaylist_name() + ",") != -1);
        // The listener was detached before setChecked so that this programmatic change does not
        // append or remove the name and call addtoplaylist again. The new listener is attached
        // only after the box state is set.
        holder.chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {
                    String name = item_list.get(position).getPlaylist_name();
                    builder.append(name);
                    builder.append(",");
                } else {
                    String name = item_list.get(position).getPlaylist_name();
                    // The name is matched whole, between commas, so a longer name containing it is
                    // not hit. Only the first occurrence is removed; if absent, nothing is deleted.
                    int startindex = ("," + builder).indexOf("," + name + ",");
                    // The leading comma shifts the prefixed string by one, so the match index
                    // equals the name's start in builder. For example, with "Rock,Pop," and the
                    // name Pop, the index is 5, giving delete(5, 9) and leaving "Rock,".
                    if (startindex != -1) {
                        // remove the name together with its trailing comma
                        builder.delete(startindex, startindex + name.length() + 1);
                    }

                }
                // An empty builder means no box is checked, so the activity is told false instead
                // of being given a list.
                if (builder.length() == 0) {
                    context.addtoplaylist("", false);

                } else
                    context.addtoplaylist(builder.toString(), true);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list yields no rows instead of an exception.
        if (item_list != null) {
            return item_list.size();
        } else return 0;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_playlistname;
        LinearLayout linearblock;
        CheckBox chk;

        public MyViewHolder(View view) {
            super(view);

            linearblock = (LinearLayout) view.findViewById(R.id.linearrec);
            tv_playlistname = (TextView) view.findViewById(R.id.rowText);
            chk = (CheckBox) view.findViewById(R.id.chk1);
        }
    }
}

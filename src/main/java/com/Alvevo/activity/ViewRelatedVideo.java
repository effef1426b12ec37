/*
 * Shows related videos, received as the "relatedlist" parcelable extra, in a two-column grid on
 * the shared viewall layout. No network request is made. The layout's tag text and progress bar
 * are hidden because the data is already present.
 */
package com.Alvevo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Alvevo.adapters.ViewAllRelatedAdapter;
import com.Alvevo.models.RelatedVideoModel;

import java.util.ArrayList;
import java.util.List;

public class ViewRelatedVideo extends AppCompatActivity
{
    ImageView iv_back;
    TextView txttagname;
    RecyclerView rv_cat;
    ViewAllRelatedAdapter nAdapter;
    List<RelatedVideoModel> relatedvideolist;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewall);

        txttagname = (TextView)findViewById(R.id.txttag);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        rv_cat = (RecyclerView)findViewById(R.id.recycler_view);
        rv_cat.setHasFixedSize(true);
        txttagname.setVisibility(View.GONE);
        ProgressBar pb = (ProgressBar)findViewById(R.id.p_bar_vall);
        pb.setVisibility(View.GONE);

        relatedvideolist = new ArrayList<>();
        // The list comes from the intent and replaces the empty list above, so the caller must
        // supply it under "relatedlist" as a parcelable ArrayList.
        relatedvideolist=getIntent().getParcelableArrayListExtra("relatedlist");
        setRecyclerlayout(rv_cat);
        nAdapter = new ViewAllRelatedAdapter(relatedvideolist,this);
        rv_cat.setAdapter(nAdapter);



        iv_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }

    /**
     * A RecyclerView lays out nothing without a layout manager, so this must run before the list
     * can show.
     */
    private void setRecyclerlayout(RecyclerView rv_cat)
    {
        rv_cat.setLayoutManager(new GridLayoutManager(this,2));
    }
}

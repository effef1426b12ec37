/*
 * Shows a list of SearchTag items received in the "viewlist" extra as a two-column grid, with a
 * heading from the "tagname" extra. All data comes from the starting Intent and nothing is loaded
 * here, so the progress bar is hidden at once. The back arrow finishes the activity.
 */
package com.Alvevo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Alvevo.adapters.Homeviewalladapter;
import com.Alvevo.models.SearchTag;

import java.util.ArrayList;
import java.util.List;

public class HomeViewallActivity extends AppCompatActivity {
    RecyclerView rv_cat;
    List<SearchTag> categoryData;
    ImageView iv_back;
    private GridLayoutManager lLayout;
    private Homeviewalladapter nAdapter;
    private ProgressBar pBar;
    TextView txttagname;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewall);
        txttagname = (TextView)findViewById(R.id.txttag);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        pBar = (ProgressBar)findViewById(R.id.p_bar_vall);
        pBar.setVisibility(View.GONE);
        rv_cat = (RecyclerView) findViewById(R.id.recycler_view);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
        // full re-layout when items change.
        rv_cat.setHasFixedSize(true);
        categoryData = new ArrayList<>();
        Intent in = getIntent();
        // The caller must put the list with putParcelableArrayListExtra under "viewlist". The
        // ArrayList created just above is replaced by this value.
        categoryData = getIntent().getParcelableArrayListExtra("viewlist");
        String tagname = in.getStringExtra("tagname");
        txttagname.setText(tagname);
        setRecyclerlayout(rv_cat);
        nAdapter = new Homeviewalladapter(this, categoryData);
        rv_cat.setAdapter(nAdapter);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }
    private void setRecyclerlayout(RecyclerView view) {

        // A span count of 2 puts two items in each row, so for example five tags fill three rows,
        // with the last row holding one item.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        view.setLayoutManager(mLayoutManager);
    }



}

/*
 * Shows a category's videos in a two-column grid and loads more pages as the user scrolls.
 * networkCall requests page pageNum for catId, and its callback saves the server's pageValue and
 * hands the body to makeData. makeData appends to recy_Item_List, then creates the adapter on the
 * first page or notifies it on later ones. The scroll listener requests another page only while
 * pageValue is "Next". The progress bar is hidden after each processed page and on failure.
 */
package com.Alvevo.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Alvevo.adapters.SeeallAdapter;
import com.Alvevo.models.VideoListResponse;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.VideoListApiInterface;
import com.Alvevo.utils.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ViewAllActivity extends AppCompatActivity
{
    ImageView iv_back;
    TextView txttagname;
    RecyclerView rv_cat;
    private GridLayoutManager lLayout;
    private SeeallAdapter nAdapter;
    private List<VideoListResponse.Mediainfo> recy_Item_List = new ArrayList<>();
    /**
     * Paging flag from the last response; the scroll listener loads more only when it equals
     * "Next".
     */
    private String pageValue;
    /**
     * Page index sent with every request. It starts at 0 and is incremented just before each extra
     * load.
     */
    private int pageNum = 0;
    private String catId;
    private ProgressBar pBar;
    private String tagforhome;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewall);

        txttagname = (TextView)findViewById(R.id.txttag);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        rv_cat = (RecyclerView)findViewById(R.id.recycler_view);
        pBar = (ProgressBar) findViewById(R.id.p_bar_vall);
        rv_cat.setHasFixedSize(true);
        String tagname = getIntent().getStringExtra("tagname");
        catId = getIntent().getStringExtra("cat_id");
        tagforhome = getIntent().getStringExtra("tag");

        // The request starts before lLayout is created below. Retrofit runs the callback on the
        // main thread after onCreate returns, so lLayout is set by the time makeData uses it.
        networkCall(catId,"ott488");
        txttagname.setText(tagname);
        pBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.light_yellow), PorterDuff.Mode.MULTIPLY);

        // The scroll listener takes this manager now, but it is attached to the RecyclerView only
        // when setAdapter runs after the first page arrives.
        lLayout = new GridLayoutManager(this, 2);
        rv_cat.addOnScrollListener(new EndlessRecyclerViewScrollListener(lLayout)
        {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view)
            {
                // Example: page 0 comes back with pageValue "Next", so reaching the end raises
                // pageNum to 1 and requests page 1. Once a response carries any other value,
                // further scrolling requests nothing.
                if(pageValue.equals("Next"))
                {
                    pBar.setVisibility(View.VISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {   }
                    }, 1000);
                    pageNum++;
                    networkCall(catId,"ott488");

                }
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }

    private void setAdapter(GridLayoutManager lLayout)
    {
        rv_cat.setLayoutManager(lLayout);
        this.nAdapter = new SeeallAdapter(this,this.recy_Item_List);
        rv_cat.setAdapter(nAdapter);
    }
    /**
     * A response with a null body leaves pageValue, the list and the progress bar as they were.
     */
    public void networkCall(String cat_id,String partnerId) {
        Log.e("mira","mediainfo="+cat_id+pageNum+tagforhome);

            VideoListApiInterface apiService =
                    HomApiClient.createService(VideoListApiInterface.class);
            Call<VideoListResponse> call = apiService.getVideoListResponse(cat_id,"ott488",pageNum);
            call.enqueue(new retrofit2.Callback<VideoListResponse>() {
                @Override
                public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {

                    if (response.body() != null) {
                        pageValue = response.body().getPageValue();
                        makeData(response);

                    }

                }
                @Override
                public void onFailure(Call<VideoListResponse> call, Throwable t) {
                    pBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "No response from server", Toast.LENGTH_LONG).show();
                }
            });

    }

    /**
     * Copies each returned item into a new Mediainfo and appends it, so the list grows across
     * pages; for example, 10 items and then 10 more gives 20. Each Mediainfo is made through a
     * fresh outer VideoListResponse because it is an inner class.
     */
    private void makeData(Response<VideoListResponse> response)
    {

            for (int k = 0; k < response.body().getMediainfo().size(); k++) {

                VideoListResponse model = new VideoListResponse();
                VideoListResponse.Mediainfo item = model.new Mediainfo();
                item.setDuration(response.body().getMediainfo().get(k).getDuration());
                item.setEntryid(response.body().getMediainfo().get(k).getEntryid());
                item.setName(response.body().getMediainfo().get(k).getName());
                item.setIspremium(response.body().getMediainfo().get(k).getIspremium());
                item.setThumburl(response.body().getMediainfo().get(k).getThumburl());
                item.setLanguage(response.body().getMediainfo().get(k).getLanguage());
                recy_Item_List.add(item);
            }

            // The first page builds the adapter over the accumulated list; later pages notify it.
            if (nAdapter != null)
                nAdapter.notifyDataSetChanged();
            else
                setAdapter(lLayout);

            pBar.setVisibility(View.GONE);


    }
}

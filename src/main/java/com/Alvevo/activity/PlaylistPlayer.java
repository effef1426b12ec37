/*
 * Plays a fetched playlist as a queue of HLS videos in a Brightcove player, beside a scrolling
 * list of the entries and previous/next buttons. onCreate binds the views and, when the device is
 * online, requests the playlist. The response goes to makeData, which keeps only entries whose
 * download URL is not the text "NULL". playvideo then loads those entries into the player, wires
 * the buttons and registers player event listeners. recy_Item_List and the player's video list are
 * built from the same filtered entries in the same order, so a player index doubles as a list
 * index. Events update each entry's status text and refresh the adapter; switching videos shows a
 * thumbnail until DID_PLAY swaps the player back in.
 */
package com.Alvevo.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Alvevo.SessionManager;
import com.Alvevo.adapters.PlaylistitemAdapter;
import com.Alvevo.models.PlaylistModel;
import com.Alvevo.models.PlaylistvideoResponse;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.PlaylistApiInterface;
import com.Alvevo.utils.Constants;
import com.Alvevo.utils.Utils;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.EventType;
import com.brightcove.player.media.DeliveryType;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.brightcove.player.view.BrightcovePlayer;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaylistPlayer extends BrightcovePlayer
{
    LinearLayout ln_parent;
    ImageView iv_back;

    private static int playingposition = 0;
    private ProgressBar pb_loading;
    private BrightcoveMediaController mediaController;
    TextView pre, next;
    /**
     * Sent as the last value of the playlist request in networkCall.
     */
    public String tag = "mobile";
    public String playlist_id;
    private ImageView iv_thumb;
    /**
     * Entries kept from the response, in order; index i matches the player's video i, and
     * videoclick, both buttons and every event listener rely on that match.
     */
    List<PlaylistModel> recy_Item_List;
    RecyclerView recycleview;
    PlaylistitemAdapter nAdapter;
    protected Display display;
    ProgressBar prgbar;
    public String url;
    public String mydataurl;
    SessionManager session;
    String userid;
    /**
     * HLS videos handed to the player; kept as a field so the DID_PLAY listener can compare the
     * current index against its size.
     */
    List<Video> vdlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.playlistplayer);
        display = getWindowManager().getDefaultDisplay();
        session = new SessionManager(this);
        userid = session.getuseridfromsession();
        initializeview();
        playlist_id = getIntent().getStringExtra("playlist_id");
        // Hidden again only by makeData, when the response has at least one item, or by onFailure.
        prgbar.setVisibility(View.VISIBLE);
        try {
            if (Utils.checkInternetConnection(getApplicationContext())) {
                networkCall(userid, "YOUR_USER_KEY", playlist_id);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Both buttons start visible here; DID_PLAY later hides whichever has no neighbouring
        // video.
        pre.setVisibility(View.VISIBLE);
        next.setVisibility(View.VISIBLE);
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
    }

    /**
     * Must run before any other method, since every view field, including the inherited
     * brightcoveVideoView, is assigned here.
     */
    private void initializeview() {
        iv_thumb = (ImageView)findViewById(R.id.iv_thumb);
        ln_parent=(LinearLayout)findViewById(R.id.ln_parent);
        prgbar=(ProgressBar)findViewById(R.id.progress_bar);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        pre = (TextView) findViewById(R.id.video_controls2);
        // Only the previous button gets a colour from code; next keeps the look from its layout.
        pre.setBackgroundColor(ContextCompat.getColor(this, R.color.previous_color));
        next = (TextView) findViewById(R.id.video_controls1);
        recycleview = (RecyclerView)findViewById(R.id.RecyclerView);
        brightcoveVideoView = (BrightcoveExoPlayerVideoView) findViewById(R.id.brightcove_video_view);
        pb_loading = (ProgressBar)findViewById(R.id.pb_loading);
        BrightcoveMediaController mediaController =
                new BrightcoveMediaController(brightcoveVideoView, R
                        .layout
                        .playlist_media_controller);
        brightcoveVideoView.setMediaController(mediaController);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setHasFixedSize(true);
    }

    /**
     * Retrofit's enqueue returns at once and, on Android, delivers the callbacks on the main
     * thread, so they can change views directly.
     */
    public void networkCall(String userid,String userkey,String playlist_id) {
        PlaylistApiInterface apiInterface= HomApiClient.createService(PlaylistApiInterface.class);
        Call<PlaylistvideoResponse> call=apiInterface.getVideoPlaylistResponse(userid,playlist_id, Constants.COUNTRY_CODE,userkey,tag);
        call.enqueue(new Callback<PlaylistvideoResponse>() {
            @Override
            public void onResponse(Call<PlaylistvideoResponse> call, Response<PlaylistvideoResponse> response) {
                // A reply with a null body, such as an HTTP error, skips makeData, and the loading
                // spinner stays as it was.
                if(response.body()!=null){
                    makeData(response);
                }
            }

            @Override
            public void onFailure(Call<PlaylistvideoResponse> call, Throwable t) {
                prgbar.setVisibility(View.GONE);
            }
        });
    }

    public void makeData(Response<PlaylistvideoResponse> response) {
        recy_Item_List = new ArrayList<>();
        if (response.body().UserView.size() > 0)
        {
            for (int k = 0; k < response.body().UserView.size(); k++)
            {
                PlaylistModel posterModel = new PlaylistModel();
                // Entries with the download URL "NULL" are dropped and take no index. For example,
                // 5 items with item 2 dropped give a list of 4, and player indices 0 to 3.
                if(!response.body().UserView.get(k).getDownloadurl().equals("NULL"))
                {
                    posterModel.setThumbnail(response.body().UserView.get(k).getThumbnail());
                    posterModel.setDownloadurl(response.body().UserView.get(k).getDownloadurl());
                    posterModel.setDuration(response.body().UserView.get(k).getDuration());
                    posterModel.setEntry_id(response.body().UserView.get(k).getEntry_id());
                    posterModel.setFlavourID(response.body().UserView.get(k).getFlavourID());
                    posterModel.setName(response.body().UserView.get(k).getName());
                    posterModel.setIspremium(response.body().UserView.get(k).getIspremium());
                    posterModel.setStatus(response.body().UserView.get(k).getStatus());
                    posterModel.setMsg(response.body().UserView.get(k).getMsg());
                    // Starting status; the player events later set "isplaying", "ispause",
                    // "iscomplete" or "isstop".
                    posterModel.setPlayerstatus("none");
                    recy_Item_List.add(posterModel);
                }
            }
            prgbar.setVisibility(View.GONE);
            // Playback starts and listeners are registered before the adapter exists; the
            // listeners reach nAdapter only when they fire.
            playvideo( recy_Item_List);
            nAdapter = new PlaylistitemAdapter(PlaylistPlayer.this, recy_Item_List);
            recycleview.setAdapter(nAdapter);
        }
    }
    /**
     * Jumps playback to a list position. If a video is playing, its entry is first stopped and
     * marked "iscomplete". The thumbnail then covers the player until DID_PLAY.
     */
    public void videoclick(int position) {
        if(brightcoveVideoView.isPlaying())
        {
            int pos =  brightcoveVideoView.getCurrentIndex();
            brightcoveVideoView.stopPlayback();
            recy_Item_List.get(pos).setPlayerstatus("iscomplete");
            nAdapter.notifyDataSetChanged();

        }
        brightcoveVideoView.setCurrentIndex(position);
        brightcoveVideoView.start();
        setThumb(recy_Item_List.get(position).thumbnail);
    }

    /**
     * Builds the thumbnail URL from the display size, with height H/3 - H/3/20 in integer steps.
     * For H = 1920 that is 640 - 32 = 608. The player view is hidden and the image shown; DID_PLAY
     * reverses this.
     */
    public void setThumb(String thumb) {
        Glide.with(this).load(thumb + "/width/" +
                display.getWidth()
                + "/height=" +
                (display.getHeight() / 3 - display.getHeight() / 3 / 20) + "/quality=100")
                .placeholder(R.drawable.loader).error(R.drawable.loader).into(iv_thumb);
        brightcoveVideoView.setVisibility(View.GONE);
        iv_thumb.setVisibility(View.VISIBLE);
    }
    /**
     * Playback starts at index 0, so previous starts disabled, and next is enabled only when there
     * are at least two videos.
     */
    private void setupControls(final List<Video> videos) {
        // Set up the behavior for the next and previous buttons, disabling the ends of the
        // video list.
        if (videos != null) {
            pre.setEnabled(false);
            pre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println(" jordan in pre");
                    if(brightcoveVideoView.isPlaying())
                    {
                        int pos =  brightcoveVideoView.getCurrentIndex();
                        brightcoveVideoView.stopPlayback();
                        recy_Item_List.get(pos).setPlayerstatus("iscomplete");
                        nAdapter.notifyDataSetChanged();

                    }
                    int currentIndex = brightcoveVideoView.getCurrentIndex();
                    int videoCount = brightcoveVideoView.getList().size();
                    // Stays enabled only if the target index currentIndex - 1 still has a video
                    // before it. From 2 the target is 1 and previous stays on; from 1 the target
                    // is 0 and it turns off.
                    pre.setEnabled(currentIndex > 1);
                    next.setEnabled((currentIndex + 1) < videoCount);
                    if (currentIndex > 0) {
                        brightcoveVideoView.setCurrentIndex(currentIndex - 1);
                        brightcoveVideoView.start();
                        setThumb(recy_Item_List.get(currentIndex-1).thumbnail);
                    }
                }
            });
            next.setEnabled(videos.size() > 1);
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("jordan in next");
                    if(brightcoveVideoView.isPlaying())
                    {
                        int pos =  brightcoveVideoView.getCurrentIndex();
                        brightcoveVideoView.stopPlayback();
                        recy_Item_List.get(pos).setPlayerstatus("iscomplete");
                        nAdapter.notifyDataSetChanged();

                    }
                    int currentIndex = brightcoveVideoView.getCurrentIndex();
                    int videoCount = brightcoveVideoView.getList().size();
                    pre.setEnabled(currentIndex >= 0);
                    // Stays enabled only if the target currentIndex + 1 has a successor. With 4
                    // videos at index 2, the target is 3, 2 + 2 < 4 is false, and next turns off.
                    next.setEnabled((currentIndex + 2) < videoCount);
                    if ((currentIndex + 1) < videoCount) {
                        brightcoveVideoView.setCurrentIndex(currentIndex + 1);
                        brightcoveVideoView.start();
                        setThumb(recy_Item_List.get(currentIndex + 1).thumbnail);
                    }
                }
            });
        }
    }


    /**
     * Loads the filtered entries into the player and starts from the first one. With an empty
     * list, only a message is shown.
     */
    private void playvideo(List<PlaylistModel> recy_list)
    {  if(recy_list.size()!=0) {
        for (int p = 0; p < recy_list.size(); p++) {
            url = recy_list.get(p).downloadurl;
            String id = recy_list.get(p).getEntry_id();
            // Each download URL becomes an HLS video, in list order, which keeps player indices
            // equal to list positions.
            vdlist.add(Video.createVideo(url, DeliveryType.HLS));
        }
        brightcoveVideoView.addAll(vdlist);
        // The player is paused and stopped, then set to index 0 and started.
        brightcoveVideoView.pause();
        brightcoveVideoView.stopPlayback();
        brightcoveVideoView.setCurrentIndex(0);
        brightcoveVideoView.start();
        setupControls(vdlist);
        // The small loading spinner tracks buffering only, separate from the page spinner.
        brightcoveVideoView.getEventEmitter().on(EventType.BUFFERING_STARTED, new EventListener() {
            @Override
            public void processEvent(Event event) {
                pb_loading.setVisibility(View.VISIBLE);
            }
        });
        brightcoveVideoView.getEventEmitter().on(EventType.BUFFERING_COMPLETED, new EventListener() {
            @Override
            public void processEvent(Event event) {
                pb_loading.setVisibility(View.GONE);
            }
        });

        // Shows the player, marks the entry "isplaying" and shows each button only where a
        // neighbour exists. With 3 videos, index 0 hides previous and index 2 hides next.
        brightcoveVideoView.getEventEmitter().on(EventType.DID_PLAY, new EventListener() {
            @Override
            public void processEvent(Event event) {
                iv_thumb.setVisibility(View.GONE);
                brightcoveVideoView.setVisibility(View.VISIBLE);
                int currentIndex = brightcoveVideoView.getCurrentIndex();
                recy_Item_List.get(currentIndex).setPlayerstatus("isplaying");
                nAdapter.notifyDataSetChanged();
                if (currentIndex < vdlist.size() - 1) {
                    next.setVisibility(View.VISIBLE);
                    next.setEnabled(true);
                } else {
                    next.setVisibility(View.GONE);
                    next.setEnabled(false);
                }
                if (currentIndex > 0) {
                    pre.setVisibility(View.VISIBLE);
                    pre.setEnabled(true);
                } else {
                    pre.setVisibility(View.GONE);
                    pre.setEnabled(false);
                }
                int figure = brightcoveVideoView.getCurrentPosition() * 100 / brightcoveVideoView.getDuration();
            }
        });
        // Marks the current entry "ispause" so the list can show it paused.
        brightcoveVideoView.getEventEmitter().on(EventType.DID_PAUSE, new EventListener() {
            @Override
            public void processEvent(Event event) {
                int currentIndex = brightcoveVideoView.getCurrentIndex();
                recy_Item_List.get(currentIndex).setPlayerstatus("ispause");
                nAdapter.notifyDataSetChanged();
                int figure = brightcoveVideoView.getCurrentPosition() * 100 / brightcoveVideoView.getDuration();
            }
        });


        // Marks the current entry "iscomplete" when its video plays to the end.
        brightcoveVideoView.getEventEmitter().on(EventType.COMPLETED, new EventListener() {
            @Override
            public void processEvent(Event event) {


                int currentIndex = brightcoveVideoView.getCurrentIndex();
                recy_Item_List.get(currentIndex).setPlayerstatus("iscomplete");
                nAdapter.notifyDataSetChanged();
                int figure = brightcoveVideoView.getCurrentPosition() * 100 / brightcoveVideoView.getDuration();
            }
        });

        // Marks the current entry "isstop" whenever the player reports a stop.
        brightcoveVideoView.getEventEmitter().on(EventType.DID_STOP, new EventListener() {
            @Override
            public void processEvent(Event event) {
                {
                    int currentIndex = brightcoveVideoView.getCurrentIndex();
                    recy_Item_List.get(currentIndex).setPlayerstatus("isstop");
                    nAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    else {
        // Reached when every returned entry had the download URL "NULL", since makeData calls this
        // method only when the response has at least one item.
        Snackbar.make(ln_parent,"Paid Videos in playlist", Snackbar.LENGTH_SHORT).show();

    }
    }

}

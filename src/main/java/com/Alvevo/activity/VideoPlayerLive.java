/*
 * Plays a live HLS stream in a Brightcove player and reports the playback position to the server
 * on each pause. onCreate reads the user id from the session and the stream settings from intent
 * extras. It starts playback only when the device is online and fragmenttype is "Live". A
 * DID_PAUSE listener passes the player's current position to networkCallforvideoduration, whose
 * reply is not used. Switching to landscape makes the window fullscreen.
 */
package com.Alvevo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.Alvevo.SessionManager;
import com.Alvevo.models.VideoDurationModel;
import com.Alvevo.models.videoinfomodel;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.VideoDurationApiInterface;
import com.Alvevo.utils.Utils;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.EventType;
import com.brightcove.player.media.DeliveryType;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.brightcove.player.view.BrightcovePlayer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPlayerLive extends BrightcovePlayer {
    private String Description;
    private int userid = 0;
    private String thumburl;
    private String entryid;
    private String Downloadurl;
    private int playminute;
    private List<videoinfomodel> data = new ArrayList<videoinfomodel>();
    private String fragmenttype = "NULL";
    LinearLayout rl_player_layout;
    SessionManager session;
    ProgressDialog prgDialog;
    protected Display display;
    public Boolean back = false;
    Activity activity;

    LinearLayout ln_parent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liveplayer);
        activity = this;
        session = new SessionManager(getApplicationContext());
        String u_id = session.getuseridfromsession();
        // A stored id is parsed as an int; with none stored, 0 is sent with the position reports.
        if (u_id != null)
            userid = Integer.parseInt(u_id);
        else
            userid = 0;
        prgDialog = new ProgressDialog(this);
        prgDialog.setMessage("Please wait...");
        prgDialog.setCancelable(false);
        initializeview();


        thumburl = getIntent().getStringExtra("thumburl");
        entryid = getIntent().getStringExtra("entryid");
        playminute = getIntent().getIntExtra("playminute", 0);
        fragmenttype = getIntent().getStringExtra("fragmenttype");
        Downloadurl = getIntent().getStringExtra("Downloadurl");
        Description = getIntent().getStringExtra("Description");
        // Only the presence of the "back" extra matters; its value is never read.
        if (getIntent().hasExtra("back"))
            back = true;

        display =
                getWindowManager().getDefaultDisplay();
        // A missing fragmenttype extra makes equals throw, and the catch only prints the trace. In
        // that case nothing plays, but the controller setup below still runs.
        try {
            if (Utils.checkInternetConnection(getApplicationContext())) {

                if (fragmenttype.equals("Live")) {


                    // Downloadurl is queued as an HLS video and started immediately.
                    brightcoveVideoView.add(Video.createVideo(Downloadurl, DeliveryType.HLS));


                    brightcoveVideoView.start();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The controller uses the my_media_controller layout and is attached whether or not a
        // video was added.
        BrightcoveMediaController mediaController =
                new BrightcoveMediaController(brightcoveVideoView, R.layout.my_media_controller);
        brightcoveVideoView.setMediaController(mediaController);
        brightcoveVideoView.getEventEmitter().on(EventType.PLAY, new EventListener() {

            @Override
            public void processEvent(Event e) {
            }
        });
        brightcoveVideoView.getEventEmitter().on(EventType.DID_PAUSE, new EventListener() {

            @Override
            public void processEvent(Event e) {
                // Each pause sends the position exactly as getCurrentPosition returns it.
                networkCallforvideoduration(brightcoveVideoView.getCurrentPosition());
            }
        });

    }

    /**
     * brightcoveVideoView is inherited from BrightcovePlayer. This binds it to the layout's view,
     * so it must run before any player call in onCreate.
     */
    private void initializeview() {

        brightcoveVideoView = (BrightcoveExoPlayerVideoView) findViewById(R.id.brightcove_video_view);

    }


    /**
     * Posts the position with the fixed partner code, userid and the "insert" action. Both the
     * response body and any failure are ignored, so a lost report is not retried.
     */
    private void networkCallforvideoduration(int duration) {

        VideoDurationApiInterface apiService =
                HomApiClient.createService(VideoDurationApiInterface.class);

        final Call<VideoDurationModel> call = apiService.getvideodurationResponse("ott488", userid, "insert", duration);
        call.enqueue(new Callback<VideoDurationModel>() {
            @Override
            public void onResponse(Call<VideoDurationModel> call, Response<VideoDurationModel> response) {

                response.body();

            }

            @Override
            public void onFailure(Call<VideoDurationModel> call, Throwable t) {
            }
        });
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape is handled; returning to portrait does not clear the fullscreen flag in
        // this class.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }

    }
}

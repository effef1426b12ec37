/*
 * Shows one video's detail page and plays its HLS stream in a Brightcove ExoPlayer view, with a
 * preroll ad before the content and an interstitial ad when the user leaves. onCreate takes the
 * entry id from the intent extras or from a /watch/ deep link and builds the views and ads.
 * networkCallForDesc then fetches the video info, stores it in static fields, fills the page
 * through displaydata, picks ad data and playback by the returned status, and finally loads
 * related videos. Playback listeners, registered once by playvideo, report watched stretches
 * measured from seekstopduration, save or delete a resume position and send analytics events.
 * Like, dislike, playlist, watch-later and favourite actions each post to their own Retrofit
 * service, and orientation follows the system auto-rotate setting together with the player's
 * full-screen events through the Rotation and RotationFull flags.
 */
package com.Alvevo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Alvevo.SessionManager;
import com.Alvevo.adapters.RelatedvideoAdapter;
import com.Alvevo.adapters.ViewPlaylistNameAdapter;
import com.Alvevo.analytics.AnalyticsApplication;
import com.Alvevo.models.ContinueSaveResponse;
import com.Alvevo.models.CreatePlaylistResponse;
import com.Alvevo.models.FavouriteResponse;
import com.Alvevo.models.InfoModel;
import com.Alvevo.models.LikeResponse;
import com.Alvevo.models.PlaylistdetailModel;
import com.Alvevo.models.RelatedVideoModel;
import com.Alvevo.models.RelatedVideoResponse;
import com.Alvevo.models.VideoDurationModel;
import com.Alvevo.models.ViewPlaylistResponse;
import com.Alvevo.models.WatchLaterResponse;
import com.Alvevo.models.videoinfomodel;
import com.Alvevo.retrofitClient.ContinueSaveApiInterface;
import com.Alvevo.retrofitClient.CreatePlaylistApiInterface;
import com.Alvevo.retrofitClient.FavouriteApiInterface;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.InformationApiInterface;
import com.Alvevo.retrofitClient.LikeApiInterface;
import com.Alvevo.retrofitClient.RelatedVideoApiInterface;
import com.Alvevo.retrofitClient.VideoDurationApiInterface;
import com.Alvevo.retrofitClient.ViewPlaylistApiInterface;
import com.Alvevo.retrofitClient.WatchLaterApiInterface;
import com.Alvevo.utils.Constants;
import com.Alvevo.utils.Utils;
import com.Alvevo.utils.Validation;
import com.brightcove.ima.GoogleIMAComponent;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.EventType;
import com.brightcove.player.media.DeliveryType;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.CuePoint;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.brightcove.player.view.BrightcovePlayer;
import com.bumptech.glide.Glide;
import com.elmelia.ads.lw.ChocolateAdException;
import com.elmelia.ads.lw.LVDOAdRequest;
import com.elmelia.ads.lw.LVDOAdSize;
import com.elmelia.ads.lw.LVDOConstants;
import com.elmelia.ads.lw.LVDOInterstitialAd;
import com.elmelia.ads.lw.LVDOInterstitialListener;
import com.elmelia.ads.lw.PreRollVideoAd;
import com.elmelia.ads.lw.PrerollAdListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends BrightcovePlayer, whose brightcoveVideoView field initializeview points at the same view
 * as the static mybrightcoveplayerview, so the two names reach one player. The class is also the
 * click listener for the page buttons and the listener for both the interstitial and the preroll
 * ad callbacks.
 */
public class VideoInfo extends BrightcovePlayer implements View.OnClickListener, LVDOInterstitialListener
        , PrerollAdListener {


    /**
     * Key passed to each ad SDK call in this class: the preroll prefetches, the preroll load,
     * interstitial construction and the interstitial prefetch.
     */
    private String mApiKey = "YOUR_ELMELIA_API_KEY";
    /**
     * Cleared after the first retry in onInterstitialFailed and never set back, so each instance
     * retries a failed interstitial load at most once.
     */
    boolean again = true;
    private TextView txtname, txtlike, txtdislike, txtpremium, txtduration, txtdesheader, txtdescription,
            txtdirector, txtwriter, txtcastdetails, txtstatus, txtcastheader, viewall;
    private Activity activity;
    /**
     * Static, so it keeps the view of the most recently created instance; initializeview
     * overwrites it on each onCreate.
     */
    public static BrightcoveExoPlayerVideoView mybrightcoveplayerview;
    private ProgressBar prgbar, pb_loading, prgplaylist;
    private ImageView iv_back, imgplus, imgshare, imglike, imgdislike, imgexpend, iv_thumb, imgthumb, revie_img;
    private ScrollView scroll;
    private LinearLayout ln_parent, rl_top, rl_player_layout, linearcast, linearbottom, linearmid,relmain_header;
    private EventEmitter eventEmitter;
    private BrightcoveMediaController mediaController;
    private GoogleIMAComponent googleIMAComponent;
    private static final boolean IS_MAIN_CONTENT_FULLSCREEN = false;
    private static final String TAG = "InterstitialActivity";

    /**
     * Set to the runtime class name in onCreate and used only for the warnings logged when
     * starting playback fails.
     */
    protected static String TAG1;
    protected Display display;
    /**
     * Stream URL of the current video from the info response, handed to playvideo as an HLS
     * source. An entry whose URL is null or "NULL" in any letter case is never stored here.
     */
    private static String downloadurl;
    /**
     * These fields are static, so they outlive the instance that set them. networkCallForDesc
     * leaves name unchanged when the response value is null, so a name from an earlier video can
     * still be shown; a missing description, cast, director or subgenre becomes "NULL".
     */
    private static String name, description, Cast, Director, SubGenre, userlike, totallike, totaldislike, ageCode, ageMsg,
            ageTAG, allplaylistname;
    /**
     * duration is in seconds, since displaydata formats it with Utils.durationInSecondsToString;
     * lastduration is the saved resume position passed straight to seekTo.
     */
    private static int duration, ispremium, lastduration;
    /**
     * Video status from the info response, -1 until one arrives. 0 and 1 play the video, 2 asks
     * for a subscription, 3 reports a deactivated account, 4 asks for sign-in and 5 reports a
     * region block; showCustomDialog reads it again to pick its target screen.
     */
    private static int Status = -1;
    /**
     * entryid comes from the "entryid" extra, is replaced by a deep link when one is present, and
     * is replaced again when a related video is chosen in place.
     */
    private String entryid, thumburl, fromCon;
    /**
     * Mirrors the system auto-rotate setting, read in onCreate and refreshed by rotationObserver.
     */
    private Boolean Rotation = false;
    /**
     * True only while the player is full screen; together with Rotation it decides whether
     * onConfigurationChanged rearranges the layout or pins portrait.
     */
    Boolean RotationFull = false;
    /**
     * Set when the launching intent carries a "back" extra, whatever its value, and makes
     * onBackPressed open NavigationActivity in a cleared task.
     */
    public Boolean back = false;
    /**
     * Parallel to cuepointlist: index k of both lists describes the same ad, and setupCuePoints
     * reads them pairwise, so they must stay equal in length.
     */
    private List<String> Adurllist = new ArrayList<>();
    private List<String> cuepointlist = new ArrayList<>();

    /**
     * Position in milliseconds where the stretch of playback being counted began. Each report to
     * networkCallforvideoduration sends the current position minus this value; it is moved on
     * play, after a seek and after a pause report, and reset to 0 on completion.
     */
    private int seekstopduration = 0;

    private EditText edtplaylistname;
    private Button btngo, btnok;
    /**
     * analytics_label is built in networkCallForDesc as name, entry id, the literal "ott488" and
     * user id joined by "|".
     */
    private String playlistname, analytics_label;
    private String pid;

    /**
     * "L" or "D", set by like() or dislike() just before networkCallforlike reads it.
     */
    private String vlike;
    /**
     * 0 means signed out; like, dislike and the add button send the user to LoginActivity while it
     * is 0.
     */
    private int userid = 0;

    private SessionManager session;
    private Dialog dialog;
    private RadioButton rbnew, rbcreate, rbexist, rbfav, rbwatch;
    private RecyclerView playlistreccyle;
    private ViewPlaylistNameAdapter nameAdapter;
    private ProgressDialog prgDialog;
    /**
     * Shared request tag, set to "insert" or "new" right before the call that sends it, so each
     * call depends on the assignment just above it.
     */
    private String tag;
    private List<PlaylistdetailModel> viewplaylist;
    LinearLayout linearnewplaylist, linearradio, listlinear;
    private Button btnexist;
    LVDOInterstitialListener listener;
    MediaController mc;

    private List<RelatedVideoModel> recy_Item_List;
    private RelatedvideoAdapter reladapter;
    private RecyclerView relatedvideorecycleview;

    /**
     * Receives the Video entries of each info response that reached the status handling.
     */
    private List<videoinfomodel> data = new ArrayList<>();

    /**
     * Order matters here: setContentView and the activity field must be set before initializeview,
     * which uses activity.findViewById, and initializeview must run before networkCallForDesc and
     * getEventEmitter, since both touch the views it finds.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG1 = this.getClass().getName();
        setContentView(R.layout.info);

        // Used to check whether other audio is playing so a pause broadcast can be sent before
        // video or ads start.
        mAudiomanager = (AudioManager) getSystemService(AUDIO_SERVICE);

        Intent intent = getIntent();
        Uri data = intent.getData();
        Constants.STATE = 6;
        // Relaxes every StrictMode thread check for the calling thread on API levels above 9.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        activity = VideoInfo.this;

        session = new SessionManager(getApplicationContext());
        // The stored id must parse as an int; a null id maps to 0, the signed-out value checked
        // throughout the class.
        String userId = session.getuseridfromsession();
        if (userId != null) {
            userid = Integer.parseInt(userId);
        } else {
            userid = 0;


        }


        prgDialog = new ProgressDialog(this);
        prgDialog.setMessage("Please wait...");
        prgDialog.setCancelable(false);

        // initializeview must come before loadpreload, because the ad layout and player it depends
        // on are found through the inflated layout.
        initializeview();
        loadpreload();
        thumburl = getIntent().getStringExtra("thumburl");
        fromCon = getIntent().getStringExtra("fromCon");
        cat_name = getIntent().getStringExtra("cat_name");

        entryid = getIntent().getStringExtra("entryid");
        // Only the presence of "fromCon" matters here; the flag triggers one analytics event on
        // the first buffering start.
        isFromContinueWatching = fromCon != null;
        if(getIntent().hasExtra("back")){

            back=true;
        }

        // A deep link carries the entry id after "/watch/"
        if (data != null) {
            String link = data.toString();
            // Example: for a link ending in "/watch/abc123", indexOf gives the position of that
            // slash and adding 7 skips the seven characters of "/watch/", leaving "abc123". If
            // "/watch/" is absent, indexOf returns -1 and the substring starts at index 6.
            int watchIndex = link.indexOf("/watch/");
            link = link.substring(watchIndex + 7, link.length());
            entryid = link;


        }


        // Kept for setThumb, which sizes the thumbnail request from the display's width and
        // height.
        display = getWindowManager().getDefaultDisplay();
        // Without a connection no info request is made, so the loading indicator stays and no ad
        // or video is requested.
        try {
            if (Utils.checkInternetConnection(getApplicationContext())) {
                networkCallForDesc();
            }
        } catch (Exception e) {
            prgbar.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // Stored for setupCuePoints, which emits its cue points through this emitter.
        eventEmitter = mybrightcoveplayerview.getEventEmitter();

        imgexpend.setOnClickListener(this);
        imgshare.setOnClickListener(this);
        imgdislike.setOnClickListener(this);
        imglike.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        imgplus.setOnClickListener(this);
        viewall.setOnClickListener(this);


        // The controller has to exist before its seek bar listener is attached below.
        mediaController  = new BrightcoveMediaController(mybrightcoveplayerview, R.layout.video_media_contorller);


        mybrightcoveplayerview.setMediaController(mediaController);


        // Stores the session country code in the shared Constants field that the requests in this
        // class read when they are built.
        Constants.COUNTRY_CODE = session.getCountryCode();


        // Replaces the seek bar's change listener so seeks split the counted playback. Example:
        // playing from 0 to 40000 and then touching the bar reports 40000; releasing at 90000
        // seeks there and makes 90000 the new stretch start.
        mediaController.getBrightcoveSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last progress reported by the bar, used as the seek target in milliseconds when the
            // touch ends.
            int progressvalue = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                progressvalue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Reports the stretch watched before the user starts dragging.
                networkCallforvideoduration(mybrightcoveplayerview.getCurrentPosition() - seekstopduration);
            }


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mybrightcoveplayerview.seekTo(progressvalue);
                // Starts the next counted stretch at the position just sought to.
                seekstopduration = mybrightcoveplayerview.getCurrentPosition();
            }
        });

        /*Screen rotation on and off*/

        if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            // With auto-rotate on no orientation is requested here; the PLAY listener later asks
            // for the sensor orientation.
            Rotation = true;
            Log.e("Rotation", "On");
        } else {
            Rotation = false;
            Log.e("Rotation", "off");
            // With auto-rotate off the page is pinned to portrait from the start.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

        // Lets auto-rotate changes made during the session take effect; rotationObserver is
        // unregistered in onDestroy, and true also reports changes to descendant URIs.
        this.getContentResolver().

                registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                        true, rotationObserver);
    }

    /**
     * Its Handler is created on the main thread, so onChange runs there and can touch views.
     * Turning auto-rotate off also restores the portrait layout that onConfigurationChanged would
     * otherwise leave in landscape form.
     */
    private ContentObserver rotationObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {

                Rotation = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                Log.e("Rotation", "On");

            } else {
                Rotation = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // The second request replaces the first, leaving the activity pinned with no
                // sensor rotation.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params1.weight = 1;
                rl_player_layout.setLayoutParams(params1);

                iv_back.setVisibility(View.VISIBLE);
                linearbottom.setVisibility(View.VISIBLE);
                linearmid.setVisibility(View.VISIBLE);
                Log.e("RotationIN", "Off");

            }

        }
    };

    /**
     * Must run after setContentView since it looks up adLayout. It builds the shared preroll
     * request, creates a first preroll view, reads the ad size from the layout's params,
     * prefetches a preroll and then prepares the interstitial.
     */
    private void loadpreload() {
        adRequest = createAdRequest();
        mAdLayout = (RelativeLayout) findViewById(R.id.adLayout);
        preRollVideoAd = new PreRollVideoAd(VideoInfo.this);
        adWidth = mAdLayout.getLayoutParams().width;
        adHeight = mAdLayout.getLayoutParams().height;
        PreRollVideoAd.prefetch(VideoInfo.this, mApiKey, adRequest, LVDOAdSize.IAB_MRECT, false);

        loadinterstitial();

    }

    /**
     * Creates the interstitial with this activity as listener but does not load it; loading starts
     * in onBackPressed.
     */
    private void loadinterstitial() {

        mInterstitialAd = new LVDOInterstitialAd(VideoInfo.this, mApiKey, VideoInfo.this);
        mAdRequest = new LVDOAdRequest(VideoInfo.this);
    }


    /**
     * Builds one "ad" cue point per ad URL at the position parsed from the matching cuepointlist
     * entry and marks the same position on the seek bar. Each cue point string must parse as an
     * int or parseInt throws. Example: URLs [u1, u2] with cue points ["0", "30000"] give cue
     * points at 0 and 30000 carrying those URLs.
     */
    private void setupCuePoints() {


        List<CuePoint> cuePointList = new ArrayList<CuePoint>();
        Map<String, String> map = new HashMap<String, String>();
        for (int k = 0; k < Adurllist.size(); k++) {

            Map<String, Object> cuePointProperties = new HashMap<String, Object>();
            cuePointProperties.put("url", Adurllist.get(k));
            CuePoint cuePoint = new CuePoint(
                    Integer.parseInt(cuepointlist.get(k)),
                    "ad", cuePointProperties);

            cuePointList.add(cuePoint);

            mediaController.getBrightcoveSeekBar().addMarker(Integer.parseInt(cuepointlist.get(k)));
        }

        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put(Event.CUE_POINTS, cuePointList);
        // Hands the full list to the player in one SET_CUE_POINTS event.
        eventEmitter.emit(EventType.SET_CUE_POINTS, properties);
    }


    /**
     * Switches the page to another video without a new activity: replaces thumburl and entryid,
     * clears the player, removes the preroll view, then refetches info and related videos for the
     * new id.
     */
    public void relatedvideocallbackfromadapter(String newThumburl, String newEntryid) {


        VideoInfo.this.thumburl = newThumburl;
        VideoInfo.this.entryid = newEntryid;
        try {
            if (Utils.checkInternetConnection(getApplicationContext())) {

                brightcoveVideoView.clear();
                brightcoveVideoView.clear();
                preRollVideoAd.destroyView();
                networkCallForDesc();

                // Clears the category name taken from the launching intent once the page shows a
                // different video.
                cat_name = "";

                networkcallforrelatedvideo(userid, entryid);

            }
        } catch (Exception e) {
            prgbar.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Routes each page button to its handler; ids not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgexpend:
                expenddescription();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.imgplus:


                // Signed-out users are sent to LoginActivity with the current thumbnail and entry
                // id as extras instead of seeing the playlist dialog.
                if (userid == 0) {
                    Intent i = new Intent(VideoInfo.this, LoginActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("thumburlT", thumburl);
                    i.putExtra("entryidT", entryid);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);

                } else {
                    showcustomalert();
                }

                break;
            case R.id.imgdislike:
                dislike();


                break;
            case R.id.imglike:


                like();


                break;

            case R.id.imgshare:

                share();
                break;


            case R.id.viewall:
                showall(recy_Item_List);
                break;
        }
    }

    /**
     * Builds a new dialog on each call and stores its widgets in fields that
     * networkCallforplaylist, makeData and the watch-later and favourite callbacks update later,
     * so those callbacks depend on this having run. "Create" reveals the new and existing options,
     * "new" shows the name entry, "existing" loads the user's playlists, and watch later or
     * favourite post at once.
     */
    public void showcustomalert() {

        dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.customalert);
        rbnew = (RadioButton) dialog.findViewById(R.id.radioButton0);
        edtplaylistname = (EditText) dialog.findViewById(R.id.editText1);
        rbcreate = (RadioButton) dialog.findViewById(R.id.radioButton1);
        rbexist = (RadioButton) dialog.findViewById(R.id.radioButton2);
        rbfav = (RadioButton) dialog.findViewById(R.id.radioButton4);
        rbwatch = (RadioButton) dialog.findViewById(R.id.radioButton3);
        txtstatus = (TextView) dialog.findViewById(R.id.textstatus);
        playlistreccyle = (RecyclerView) dialog.findViewById(R.id.RecyclerView);

        playlistreccyle.setLayoutManager(new LinearLayoutManager(VideoInfo.this));
        playlistreccyle.setHasFixedSize(true);
        playlistreccyle.addItemDecoration(new HorizontalDividerItemDecoration.Builder(VideoInfo.this)
                .color(Color.LTGRAY)
                .build());
        btngo = (Button) dialog.findViewById(R.id.btngo);
        btnok = (Button) dialog.findViewById(R.id.btnOK);
        linearnewplaylist = (LinearLayout) dialog.findViewById(R.id.linear1);
        linearradio = (LinearLayout) dialog.findViewById(R.id.linearradio);
        listlinear = (LinearLayout) dialog.findViewById(R.id.listviewlinear);
        prgplaylist = (ProgressBar) dialog.findViewById(R.id.progress_bar1);
        btnexist = (Button) dialog.findViewById(R.id.btnOK1);


        // Swaps the option list for the new-playlist name entry.
        rbnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearradio.setVisibility(View.GONE);
                linearnewplaylist.setVisibility(View.VISIBLE);

            }
        });
        // Hides the other choices and reveals only the new and existing playlist options.
        rbcreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbnew.setVisibility(View.VISIBLE);
                rbexist.setVisibility(View.VISIBLE);
                rbwatch.setVisibility(View.GONE);
                rbfav.setVisibility(View.GONE);
                rbcreate.setVisibility(View.GONE);
            }
        });
        rbexist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearradio.setVisibility(View.GONE);
                listlinear.setVisibility(View.VISIBLE);
                prgplaylist.setVisibility(View.VISIBLE);
                // Lists the user's playlists; the reply fills playlistreccyle through makeData.
                networkCall(String.valueOf(userid),"ott488");
            }
        });
        rbwatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearradio.setVisibility(View.GONE);
                listlinear.setVisibility(View.VISIBLE);
                prgplaylist.setVisibility(View.VISIBLE);
                tag = "insert";


                // Posts at once with tag "insert"; the callback dismisses the dialog when the
                // server replies.
                networkCallforwatchlater(userid, tag, entryid);
            }
        });
        rbfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearradio.setVisibility(View.GONE);
                listlinear.setVisibility(View.VISIBLE);
                prgplaylist.setVisibility(View.VISIBLE);
                tag = "insert";


                networkCallforfavourite(userid, tag, entryid);

            }
        });


        btngo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {


                // An empty name shows a toast; otherwise checkValidation must accept it as
                // alphanumeric before anything is sent.
                if (edtplaylistname.getText().length() != 0 && edtplaylistname.getText().toString() != "") {
                    if (checkValidation()) {
                        // hide, not dismiss, so networkCallforplaylist can show the same dialog
                        // again with the server's status text.
                        dialog.hide();

                        try {
                            if (Utils.checkInternetConnection(getApplicationContext())) {
                                playlistname = edtplaylistname.getText().toString();

                                tag = "new";


                                // No playlist id is sent when creating; the name identifies the
                                // playlist.
                                pid = "";
                                networkCallforplaylist(userid, tag, playlistname, entryid, pid);

                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Internet Connection not present", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }


                } else {
                    Toast.makeText(getApplicationContext(), "Please Enter Playlist Name", Toast.LENGTH_LONG).show();
                }

            }
        });
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        btnexist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // allplaylistname is set by addtoplaylist when a playlist is chosen; being static,
                // it stays non-null once any choice has been made.
                if (allplaylistname != null) {
                    tag = "insert";

                    pid = "";
                    dialog.hide();
                    networkCallforplaylist(userid, tag, allplaylistname, entryid, pid);

                } else {
                    Toast.makeText(getApplicationContext(), "Please select playlist", Toast.LENGTH_LONG).show();
                }


            }
        });


        dialog.show();
    }


    /**
     * Records the chosen playlist name and shows the confirm button only when addBtnExist is true.
     */
    public void addtoplaylist(String allplaylists, Boolean addBtnExist) {
        allplaylistname = allplaylists;

        if (addBtnExist) {

            btnexist.setVisibility(View.VISIBLE);
        } else {
            btnexist.setVisibility(View.GONE);

        }


    }

    /**
     * Sends the create or insert request and, on reply, shows the hidden dialog again and switches
     * its widgets to a status view chosen by the exact server message. A message matching none of
     * the checks below leaves the dialog as it was.
     */
    private void networkCallforplaylist(int userid, String tag, String Pname, String entryid, String pid) {
        Call<CreatePlaylistResponse> call = HomApiClient.createService(CreatePlaylistApiInterface.class).getcreateplaylistResponse("ott488", userid, Constants.COUNTRY_CODE, tag, Pname, entryid, pid);
        call.enqueue(new Callback<CreatePlaylistResponse>() {
            @Override
            public void onResponse(Call<CreatePlaylistResponse> call, Response<CreatePlaylistResponse> response) {
                prgDialog.hide();
                dialog.show();
                if (response.body() != null) {


                    // Matched case-sensitively, unlike the three messages checked below.
                    if (response.body().getMesage().equals("Successfully Created")) {

                        edtplaylistname.setVisibility(View.GONE);
                        btngo.setVisibility(View.GONE);
                        rbcreate.setVisibility(View.GONE);
                        btnok.setVisibility(View.VISIBLE);

                        txtstatus.setText(response.body().getMesage());
                        txtstatus.setVisibility(View.VISIBLE);
                    }


                    // "Playlist Already Exists", "Video inserted Successfully in Playlist" and
                    // "Video already inserted Playlist" are compared ignoring case; each hides the
                    // entry controls and shows the OK button with the message.
                    if (response.body().getMesage().equalsIgnoreCase("Playlist Already Exists")) {
                        edtplaylistname.setVisibility(View.GONE);
                        btngo.setVisibility(View.GONE);
                        rbcreate.setVisibility(View.GONE);
                        btnok.setVisibility(View.VISIBLE);
                        txtstatus.setText(response.body().getMesage());
                        txtstatus.setVisibility(View.VISIBLE);
                    } else if (response.body().getMesage().equalsIgnoreCase("Video inserted Successfully in Playlist")) {

                        edtplaylistname.setVisibility(View.GONE);
                        btngo.setVisibility(View.GONE);
                        linearnewplaylist.setVisibility(View.VISIBLE);
                        listlinear.setVisibility(View.GONE);
                        btnok.setVisibility(View.VISIBLE);


                        txtstatus.setText(response.body().getMesage());
                        txtstatus.setVisibility(View.VISIBLE);


                    } else if (response.body().getMesage().equalsIgnoreCase("Video already inserted Playlist")) {
                        linearradio.setVisibility(View.GONE);
                        edtplaylistname.setVisibility(View.GONE);
                        btngo.setVisibility(View.GONE);
                        linearnewplaylist.setVisibility(View.VISIBLE);
                        listlinear.setVisibility(View.GONE);
                        btnok.setVisibility(View.VISIBLE);


                        txtstatus.setText(response.body().getMesage());
                        txtstatus.setVisibility(View.VISIBLE);


                    }


                } else {
                    Toast.makeText(getApplicationContext(), "Server Not Responding", Toast.LENGTH_LONG).show();


                }
            }

            // A transport failure closes the dialog rather than re-showing it.
            @Override
            public void onFailure(Call<CreatePlaylistResponse> call, Throwable t) {
                prgDialog.hide();
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
            }
        });
    }

    /*Start play list*/


    public void networkCall(String userid,String tag) {
        // Fetches the user's playlists for the given tag; a non-null reply is handed to makeData,
        // which fills the dialog list.
        Call<ViewPlaylistResponse> call = HomApiClient.createService(ViewPlaylistApiInterface.class).getVideoPlaylistResponse(userid, Constants.COUNTRY_CODE,tag);
        call.enqueue(new Callback<ViewPlaylistResponse>() {
            @Override
            public void onResponse(Call<ViewPlaylistResponse> call, Response<ViewPlaylistResponse> response) {


                if (response.body() != null) {
                    makeData(response);


                } else {
                    Toast.makeText(getApplicationContext(), "Server Not Responding", Toast.LENGTH_LONG).show();


                }
            }

            @Override
            public void onFailure(Call<ViewPlaylistResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Copies id, name, thumbnail and count from each UserView item into fresh models and installs
     * a new adapter. An empty list switches the dialog to the "No Playlist Available.." status
     * view with only the OK button.
     */
    public void makeData(Response<ViewPlaylistResponse> response) {
        viewplaylist = new ArrayList<>();


        if (response.body().UserView.size() > 0) {

            for (int i = 0; i < response.body().UserView.size(); i++) {
                PlaylistdetailModel submodel = new PlaylistdetailModel();
                submodel.setPlaylist_id(response.body().UserView.get(i).getPlaylist_id());
                submodel.setPlaylist_name(response.body().UserView.get(i).getPlaylist_name());
                submodel.setThumbnail(response.body().UserView.get(i).getThumbnail());
                submodel.setCount(response.body().UserView.get(i).getCount());


                viewplaylist.add(submodel);
            }


            nameAdapter = new ViewPlaylistNameAdapter(VideoInfo.this, viewplaylist);

            playlistreccyle.setAdapter(nameAdapter);
            prgplaylist.setVisibility(View.GONE);
        } else {

            prgplaylist.setVisibility(View.GONE);
            linearradio.setVisibility(View.GONE);
            edtplaylistname.setVisibility(View.GONE);
            btngo.setVisibility(View.GONE);
            linearnewplaylist.setVisibility(View.VISIBLE);
            listlinear.setVisibility(View.GONE);
            btnok.setVisibility(View.VISIBLE);

            txtstatus.setText("No Playlist Available..");
            txtstatus.setVisibility(View.VISIBLE);


        }

    }
    /*end play list*/

    private void expenddescription() {
        // Uses the cast block's visibility as the toggle state: collapsed shows two description
        // lines, expanded allows up to 500 and reveals cast, director and subgenre.
        if (linearcast.getVisibility() == View.VISIBLE) {
            txtdescription.setMaxLines(2);
            imgexpend.setImageResource(R.drawable.ic_expand);
            linearcast.setVisibility(View.GONE);

        } else {
            txtdescription.setMaxLines(500);
            imgexpend.setImageResource(R.drawable.ic_expand_less);
            linearcast.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Signed-out users go to LoginActivity; otherwise "D" is stored in vlike and sent, and offline
     * taps do nothing.
     */
    private void dislike() {
        if (userid == 0) {
            Intent i = new Intent(VideoInfo.this, LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.putExtra("thumburlT", thumburl);
            i.putExtra("entryidT", entryid);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);

        } else {

            try {
                if (Utils.checkInternetConnection(getApplicationContext())) {
                    vlike = "D";

                    networkCallforlike();

                }
            } catch (Exception e) {
                prgbar.setVisibility(View.GONE);
                e.printStackTrace();
            }

        }
    }


    /**
     * Same flow as dislike with "L"; the server reply, not the tap, decides which icon is tinted.
     */
    private void like() {
        if (userid == 0) {
            Intent i = new Intent(VideoInfo.this, LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.putExtra("thumburlT", thumburl);
            i.putExtra("entryidT", entryid);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);

        } else {

            try {
                if (Utils.checkInternetConnection(getApplicationContext())) {
                    vlike = "L";

                    networkCallforlike();

                }
            } catch (Exception e) {
                prgbar.setVisibility(View.GONE);
                e.printStackTrace();
            }

        }
    }


    /**
     * Reads vlike, entryid and userid when the call is built. The reply carries the new totals and
     * the user's current choice; "L" tints like red and dislike white, "D" the reverse, and any
     * other value leaves both tints unchanged.
     */
    private void networkCallforlike() {

        Call<LikeResponse> call = HomApiClient.createService(LikeApiInterface.class).getLikeResponse("ott488", entryid, userid, Constants.COUNTRY_CODE, vlike);
        call.enqueue(new Callback<LikeResponse>() {

            @Override
            public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {

                if (response.body() != null) {



                    String msg = response.body().getMsg();
                    String total_like = response.body().getTotal_like();
                    String total_dislike = response.body().getTotal_dislike();
                    String user_choice = response.body().getUser_choice();
                    txtlike.setText(total_like);
                    txtdislike.setText(total_dislike);
                    if (user_choice.equals("L")) {
                        imglike.setColorFilter(Color.rgb(255, 0, 0));
                        imgdislike.setColorFilter(getResources().getColor(R.color.white));

                    } else if (user_choice.equals("D")) {

                        imgdislike.setColorFilter(Color.rgb(255, 0, 0));
                        imglike.setColorFilter(getResources().getColor(R.color.white));


                    }


                } else {
                    Toast.makeText(getApplicationContext(), "Server Not Responding", Toast.LENGTH_LONG).show();
                }
            }


            @Override
            public void onFailure(Call<LikeResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Must run after setContentView and after the activity field is set, since pb_loading and
     * iv_thumb are found through it. The loading indicator is made visible here and hidden once
     * playback starts or a status message is shown.
     */
    private void initializeview() {
        scroll = (ScrollView) findViewById(R.id.scroll);
        ln_parent = (LinearLayout) findViewById(R.id.ln_parent);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        imgplus = (ImageView) findViewById(R.id.imgplus);
        imgshare = (ImageView) findViewById(R.id.imgshare);
        // One view, two fields: the inherited brightcoveVideoView and the static
        // mybrightcoveplayerview.
        brightcoveVideoView = mybrightcoveplayerview = (BrightcoveExoPlayerVideoView) findViewById(R.id.brightcove_video_view);
        prgbar = (ProgressBar) findViewById(R.id.progress_bar);
        imgthumb = (ImageView) findViewById(R.id.iv_thumbnail);
        revie_img = (ImageView) findViewById(R.id.revie_img);
        txtpremium = (TextView) findViewById(R.id.tv_prem);
        txtduration = (TextView) findViewById(R.id.duration);
        txtname = (TextView) findViewById(R.id.txtname);
        imglike = (ImageView) findViewById(R.id.imglike);
        imgdislike = (ImageView) findViewById(R.id.imgdislike);
        imgexpend = (ImageView) findViewById(R.id.imgexpend);
        txtlike = (TextView) findViewById(R.id.txtlike);
        txtdislike = (TextView) findViewById(R.id.txtdislike);
        imgplus = (ImageView) findViewById(R.id.imgplus);
        txtdescription = (TextView) findViewById(R.id.description);
        linearcast = (LinearLayout) findViewById(R.id.linearcast);
        rl_player_layout = (LinearLayout) findViewById(R.id.rl_player_layout);
        txtdirector = (TextView) findViewById(R.id.txtdirector);
        txtwriter = (TextView) findViewById(R.id.txtwriter);
        txtcastdetails = (TextView) findViewById(R.id.txtcastdetails);
        txtcastheader = (TextView) findViewById(R.id.txtcast);
        txtdesheader = (TextView) findViewById(R.id.des_header);
        pb_loading = (ProgressBar) activity.findViewById(R.id.pb_loading);
        pb_loading.setVisibility(View.VISIBLE);
        iv_thumb = (ImageView) activity.findViewById(R.id.iv_thumb);
        linearbottom = (LinearLayout) findViewById(R.id.linearbottom);
        linearmid = (LinearLayout) findViewById(R.id.linearmid);
        relatedvideorecycleview = (RecyclerView) findViewById(R.id.relatedvideo);
        viewall=(TextView)findViewById(R.id.viewall);
        relmain_header = (LinearLayout) findViewById(R.id.relmain_header);
        textviewname=(TextView)findViewById(R.id.name);

        imgexpend.setVisibility(View.VISIBLE);
        imgexpend.setImageResource(R.drawable.ic_expand);
    }


    /**
     * Creates a fresh preroll view on each call, replacing the one made in loadpreload, and loads
     * it with this activity as listener; onPrerollAdLoaded or onPrerollAdFailed then decide what
     * is shown.
     */
    private void requestPrerollAd() {
        preRollVideoAd = new PreRollVideoAd(this);
        preRollVideoAd.setMediaController(mc);
        preRollVideoAd.loadAd(adRequest, mApiKey, LVDOAdSize.IAB_MRECT, this, false);

    }

    /**
     * Builds the request shared by preroll prefetch and load, with fixed app metadata and COPPA
     * handling set to disabled.
     */
    private LVDOAdRequest createAdRequest() {
        LVDOAdRequest request = new LVDOAdRequest(VideoInfo.this);
        request.setRequester("Elmelia");
        request.setAppBundle("chocolateApp");
        request.setAppDomain("elmelia.com");
        request.setAppName("ElmeliaSampleApp");
        request.setAppStoreUrl("play.google.com");
        request.setCategory("Education");
        request.setPublisherDomain("elmelia.com");
        request.setCOPPAConfig(LVDOAdRequest.COPPA.DISABLE);

        return request;
    }


    /**
     * Show pre-Roll in the ad layout.
     */
    private void showPrerollAd() {
        // Detach the ad view from a previous parent before adding it again.
        final ViewGroup parent = (ViewGroup) preRollVideoAd.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }

        mAdLayout.addView(preRollVideoAd);
        // Failures from showAd are only logged, which leaves the content view visible.
        try {
            preRollVideoAd.showAd();
        } catch (Exception e) {
            Log.e("Exception", "Show add 938");

        }
    }

    /**
     * Makes the player visible and shows the ad; onPrerollAdShown hides the player again once the
     * ad is on screen.
     */
    @Override
    public void onPrerollAdLoaded(final View view) {
        Log.d(TAG, "PreRoll Video Ad onPrerollAdLoaded");
        brightcoveVideoView.setVisibility(View.VISIBLE);


        showPrerollAd();
    }


    /**
     * A failed load still goes through showPrerollAd, whose catch absorbs any error from showAd.
     */
    @Override
    public void onPrerollAdFailed(final View view, LVDOConstants.LVDOErrorCode errorCode) {
        Log.d(TAG, "PreRoll Video Ad onPrerollAdFailed");

        showPrerollAd();
        brightcoveVideoView.setVisibility(View.VISIBLE);
    }


    /**
     * While the ad plays, the content is paused and hidden, the ad layout is shown and the back
     * button is hidden until onPrerollAdCompleted restores them.
     */
    @Override
    public void onPrerollAdShown(final View view) {

        // Asks music players that honour this broadcast to pause so their audio does not mix with
        // the ad.
        if (mAudiomanager.isMusicActive()) {
            Intent intent = new Intent("com.android.music.musicservicecommand");
            intent.putExtra("command", "pause");
            sendBroadcast(intent);

        }
        brightcoveVideoView.pause();
        brightcoveVideoView.setVisibility(View.GONE);
        mAdLayout.setVisibility(View.VISIBLE);
        Log.d(TAG, "PreRoll Video Ad onPrerollAdShown");
        // Prefetches the next preroll as soon as this one is on screen.
        PreRollVideoAd.prefetch(VideoInfo.this, mApiKey, adRequest, LVDOAdSize.IAB_MRECT, false);
        iv_back.setVisibility(View.GONE);
    }

    @Override
    public void onPrerollAdClicked(final View view) {
        Log.d(TAG, "PreRoll Video Ad onPrerollAdClicked");

        mAdLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses onPrerollAdShown: the content resumes and becomes visible and the ad layout and
     * back button swap back.
     */
    @Override
    public void onPrerollAdCompleted(final View view) {
        brightcoveVideoView.start();
        brightcoveVideoView.setVisibility(View.VISIBLE);
        Log.d(TAG, "PreRoll Video Ad onPrerollAdCompleted");
        mAdLayout.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrepareMainContent(MediaPlayer mp) {

        Log.d(TAG, "PreRoll Video onPrepareMainContent");
    }

    /* Event of error when video play*/
    @Override
    public void onErrorMainContent(MediaPlayer mp, int errStatus) {

        Log.d(TAG, "PreRoll Video onErrorMainContent : " + errStatus);
    }

    /* Event of Completion of video*/
    @Override
    public void onCompleteMainContent(MediaPlayer mp) {

        Log.d(TAG, "PreRoll Video onCompleteMainContent");
    }

    /**
     * Clears the preroll's video path and then requests a new preroll, which replaces the current
     * view.
     */
    private void setContentVisibility() {
        preRollVideoAd.setVideoPath(null);
        requestPrerollAd();
    }


    /* start of display view data in UI*/
    private void networkCallForDesc() {


        // The request carries the entry id, country code and user id current when it is built.
        // Each Video entry with a usable URL fills the static fields, updates the page and is then
        // handled by its status; related videos are requested after any non-null body.
        Call<InfoModel> call = HomApiClient.createService(InformationApiInterface.class).getObjectWithNestedArray("ott488", entryid, Constants.COUNTRY_CODE, userid);
        call.enqueue(new Callback<InfoModel>() {

            @Override
            public void onResponse(Call<InfoModel> call, Response<InfoModel> response) {

                if (response.body() != null) {

                    // This if has no braces, so it governs the whole try below; an empty Video
                    // list shows nothing and goes straight to the related-video request.
                    if (response.body().Video.size() > 0)


                        try {

                            for (int i = 0; i < response.body().Video.size(); i++) {


                                // An entry whose URL is null or "NULL" in any case stops and
                                // clears the player and shows the exit dialog instead.
                                if (response.body().Video.get(i).getdownloadurl() != null && !response.body().Video.get(i).getdownloadurl().equalsIgnoreCase("NULL")) {
                                    downloadurl = response.body().Video.get(i).getdownloadurl();
                                    if (response.body().Video.get(i).getLongdescription() != null) {
                                        description = response.body().Video.get(i).getLongdescription();
                                    } else {
                                        description = "NULL";
                                    }
                                    userlike = response.body().Video.get(i).getUserlike();
                                    if (String.valueOf(response.body().Video.get(i).getDuration()) != null) {
                                        duration = response.body().Video.get(i).getDuration();
                                    }

                                    if (response.body().Video.get(i).getName() != null) {
                                        name = response.body().Video.get(i).getName();
                                    }
                                    totaldislike = String.valueOf(response.body().Video.get(i).getTotaldislike());
                                    totallike = String.valueOf(response.body().Video.get(i).getTotallike());

                                    if (response.body().Video.get(i).getCast() != null) {
                                        Cast = response.body().Video.get(i).getCast();
                                    } else {
                                        Cast = "NULL";
                                    }
                                    if (response.body().Video.get(i).getDirector() != null) {
                                        Director = response.body().Video.get(i).getDirector();
                                    } else {
                                        Director = "NULL";
                                    }
                                    if (response.body().Video.get(i).getSubGenre() != null) {
                                        SubGenre = response.body().Video.get(i).getSubGenre();
                                    } else {
                                        SubGenre = "NULL";
                                    }
                                    ispremium = response.body().Video.get(i).getIspremium();
                                    ageMsg = response.body().Video.get(i).getAge_msg();
                                    ageCode = response.body().Video.get(i).getAge_code();
                                    ageTAG = response.body().Video.get(i).getAge_tag();
                                    // The played position arrives as a string and must be numeric;
                                    // a parse failure jumps to the catch below, so that entry's
                                    // details are neither shown nor played.
                                    lastduration = Integer.parseInt(response.body().Video.get(i).getPlayedDuration());
                                    mybrightcoveplayerview.seekTo(lastduration);
                                    Status = response.body().Video.get(i).getStatus();
                                    // Example: name "Film", entry "e1" and user 7 give
                                    // "Film|e1|ott488|7", the label attached to every analytics
                                    // event sent for this video.
                                    analytics_label = name + "|" + entryid + "|ott488|" + userid;


                                    /* start method for set thumbnail*/

                                    if (downloadurl == null || downloadurl.equals("NULL")) {
                                        setThumb(thumburl);
                                    }

                                    /* end method for set thumbnail*/

                                    /*start method for set data*/
                                    displaydata(description, userlike, ispremium, name, totallike,
                                            totaldislike, duration, Cast, Director, SubGenre);
                                    /*end method for set data*/

                                    /*start method for set review image*/

                                    switch (ageCode) {
                                        // "g" and "G" share the G image with no toast, the other
                                        // listed codes also toast ageMsg, and any other code
                                        // leaves the image unchanged. A null ageCode makes the
                                        // switch throw after the details are displayed, and the
                                        // catch below turns that into the "Video not available"
                                        // toast.
                                        case "g":

                                            revie_img.setImageResource(R.drawable.g_image);
                                            break;

                                        case "G":
                                            revie_img.setImageResource(R.drawable.g_image);
                                            break;

                                        case "PG":
                                            revie_img.setImageResource(R.drawable.pg_image);
                                            Toast.makeText(getApplicationContext(), ageMsg, Toast.LENGTH_LONG).show();
                                            break;
                                        case "PG13":
                                            Toast.makeText(getApplicationContext(), ageMsg, Toast.LENGTH_LONG).show();
                                            revie_img.setImageResource(R.drawable.pg13_image);
                                            break;
                                        case "NC16":
                                            revie_img.setImageResource(R.drawable.nc16_image);
                                            Toast.makeText(getApplicationContext(), ageMsg, Toast.LENGTH_LONG).show();
                                            break;
                                        case "M18":
                                            revie_img.setImageResource(R.drawable.m1_imag);
                                            Toast.makeText(getApplicationContext(), ageMsg, Toast.LENGTH_LONG).show();
                                            break;
                                        case "R21":
                                            revie_img.setImageResource(R.drawable.r21_image);
                                            Toast.makeText(getApplicationContext(), ageMsg, Toast.LENGTH_LONG).show();
                                            break;
                                    }


                                    /*End method for review image*/




                                    if (Status == 0 || Status == 1) {

                                        // Status 0 keeps every ad entry, status 1 only those whose
                                        // adv_status is "0". Example: three entries with statuses
                                        // "0", "1", "0" under Status 1 keep the first and third.
                                        if (response.body().Adv_Info.size() > 0) {


                                            for (int j = 0; j < response.body().Adv_Info.size(); j++) {


                                                if (Status == 0) {
                                                    Adurllist.add(response.body().Adv_Info.get(j).getUrl());
                                                    cuepointlist.add(response.body().Adv_Info.get(j).getCue_point());
                                                } else if (response.body().Adv_Info.get(j).getAdv_status().equals("0")) {
                                                    Adurllist.add(response.body().Adv_Info.get(j).getUrl());
                                                    cuepointlist.add(response.body().Adv_Info.get(j).getCue_point());
                                                }


                                            }

                                        }


                                        // The preroll is requested before playback starts, so its
                                        // callbacks can pause and hide the content once the ad is
                                        // shown.
                                        try {

                                            requestPrerollAd();
                                            playvideo();
                                        } catch (IllegalArgumentException e) {
                                            e.printStackTrace();
                                            Log.w(TAG1, "error: " + e);
                                        } catch (SecurityException e) {
                                            e.printStackTrace();
                                            Log.w(TAG1, "err: " + e);
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                            Log.w(TAG1, "err: " + e);
                                        }
                                    } else if (Status == 3) {//3 for deactivate
                                        // Each non-playing status hides the loading indicator
                                        // before its message; statuses 2 and 4 share
                                        // showCustomDialog, whose button then routes by Status.
                                        pb_loading.setVisibility(View.GONE);
                                        Snackbar.make(ln_parent, "Your acccount is deactivtae", Snackbar.LENGTH_SHORT).show();
                                    } else if (Status == 4) {//4 for please login
                                        pb_loading.setVisibility(View.GONE);
                                        showCustomDialog("You must be logged In...", "Sign In");

                                    } else if (Status == 5) {
                                        pb_loading.setVisibility(View.GONE);

                                        Utils.nodata(VideoInfo.this, "Content not Available for this region");
                                    } else if (Status == 2) {
                                        pb_loading.setVisibility(View.GONE);
                                        showCustomDialog("To Watch this video Please", "Subscribe Here");
                                    }




                                    data.addAll(response.body().Video);

                                } else {

                                    // Stops and empties the player so nothing keeps playing behind
                                    // the exit dialog.
                                    mybrightcoveplayerview.stopPlayback();
                                    mybrightcoveplayerview.clear();
                                    if (!isFinishing()) {

                                        dailogeforexit("Video not found", "OK");
                                    }


                                }
                            }


                        } catch (Exception e) {
                            // Any exception while handling the entries ends up here, skipping the
                            // remaining entries but still reaching the related-video request.
                            Toast.makeText(getApplicationContext(), "Video not available", Toast.LENGTH_SHORT).show();

                        }


                    /*End of response size > 0*/
                } else {
                    Toast.makeText(getApplicationContext(), "Server Not Responding", Toast.LENGTH_LONG).show();
                }

                // Runs whether or not the body was null.
                networkcallforrelatedvideo(userid, entryid);
            }


            @Override
            public void onFailure(Call<InfoModel> call, Throwable t) {
                // A failed info call leaves the page without a video and without a related list.
                pb_loading.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Something went wrong video info", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * "NULL" and the empty string both hide a detail row, and "None" counts show as "0".
     */
    public void displaydata(String desc, String userlike, int ispremium, String videoName, String totalLikes, String totalDislikes, int duration, String Cast, String Director, String SubGenre) {
        prgbar.setVisibility(View.GONE);
        // An empty or "NULL" description leaves the header hidden and the text view unchanged.
        if (!desc.equals("NULL") && desc.length() != 0) {

            txtdesheader.setVisibility(View.VISIBLE);

            txtdescription.setText(desc);
        }


        // Shown in the name view found as R.id.name, not in txtname.
        textviewname.setText(videoName);


        if (totalLikes.equals("None")) {
            txtlike.setText("0");

        } else {
            txtlike.setText(totalLikes);
        }
        if (totalDislikes.equals("None")) {
            txtdislike.setText("0");

        } else {
            txtdislike.setText(totalDislikes);
        }
        // Example: 125 seconds are passed to Utils.durationInSecondsToString for display; the
        // duration view is made visible whatever the value.
        String strDuration = Utils.durationInSecondsToString(duration);
        txtduration.setText(strDuration);
        txtduration.setVisibility(View.VISIBLE);
        if (userlike.equals("L")) {
            imglike.setColorFilter(Color.rgb(255, 0, 0));
            imgdislike.setColorFilter(getResources().getColor(R.color.white));

        } else if (userlike.equals("D")) {

            imgdislike.setColorFilter(Color.rgb(255, 0, 0));
            imglike.setColorFilter(getResources().getColor(R.color.white));

        }
        // Values other than 0 and 1 leave the badge hidden or with its previous text.
        if (ispremium == 0) {
            txtpremium.setText("Free");
            txtpremium.setVisibility(View.VISIBLE);
        } else if (ispremium == 1) {
            txtpremium.setText("Premium");
            txtpremium.setVisibility(View.VISIBLE);
        }
        if (!Cast.equalsIgnoreCase("NULL") && Cast.length() != 0) {

            txtcastheader.setVisibility(View.VISIBLE);
            // Writes "Cast", two spaces, a colon, one space and the cast. Example: "A, B" becomes
            // "Cast  : A, B".
            txtcastdetails.setText("Cast" + '\u0020' + '\u0020' + ":" + '\u0020' + Cast);
            txtcastdetails.setVisibility(View.VISIBLE);
        } else {
            txtcastdetails.setVisibility(View.GONE);
        }
        if (!Director.equals("NULL") && Director.length() != 0) {
            txtdirector.setText("Director" + '\u0020' + '\u0020' + ":" + '\u0020' + Director);
            txtdirector.setVisibility(View.VISIBLE);
        } else {
            txtdirector.setVisibility(View.GONE);
        }
        if (!SubGenre.equals("NULL") && SubGenre.length() != 0) {
            // Reads the static SubGenre, which networkCallForDesc sets to the same value it passes
            // in.
            txtwriter.setText("Subgenre" + '\u0020' + '\u0020' + ":" + '\u0020' + VideoInfo.SubGenre);
            txtwriter.setVisibility(View.VISIBLE);
        } else {
            txtwriter.setVisibility(View.GONE);
        }


        // The whole cast block hides only when all three values are exactly "NULL"; empty values
        // hide their own rows but leave the block.
        if (Director.equals("NULL") && Cast.equals("NULL") && SubGenre.equals("NULL")) {

            linearcast.setVisibility(View.GONE);
        }


        // Returns to the top so a newly loaded video's details start in view.
        scroll.smoothScrollTo(0, 0);


    }

    /**
     * Non-cancelable dialog whose button and close icon both run onBackPressed, so dismissing it
     * also leaves the page.
     */
    private void dailogeforexit(String message, String button) {
        final Dialog dialog = new Dialog(VideoInfo.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView textDialog = (TextView) dialog.findViewById(R.id.textDialog);
        textDialog.setText(message);

        dialog.show();
        Button btn = (Button) dialog.findViewById(R.id.btn1);
        btn.setBackgroundColor(ContextCompat.getColor(VideoInfo.this, R.color.toolbar_color));
        ImageView img1 = (ImageView) dialog.findViewById(R.id.img1);
        btn.setText(button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoInfo.this.onBackPressed();
            }
        });
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoInfo.this.onBackPressed();
            }
        });
        dialog.setCancelable(false);
    }

    /**
     * The button sends Status 2 to the Subscription screen and every other status to LoginActivity
     * with the current thumbnail and entry id; the close icon only dismisses.
     */
    private void showCustomDialog(String message, String button) {
        final Dialog dialog = new Dialog(VideoInfo.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView textDialog = (TextView) dialog.findViewById(R.id.textDialog);
        textDialog.setText(message);

        dialog.show();
        Button btn = (Button) dialog.findViewById(R.id.btn1);
        btn.setBackgroundColor(ContextCompat.getColor(VideoInfo.this, R.color.toolbar_color));
        ImageView img1 = (ImageView) dialog.findViewById(R.id.img1);
        btn.setText(button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Status == 2) {
                    Intent i = new Intent(VideoInfo.this, Subscription.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    Toast.makeText(getApplicationContext(), "Going on Subscribe Screen", Toast.LENGTH_LONG).show();

                } else {
                    Intent i = new Intent(VideoInfo.this, LoginActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("thumburlT", thumburl);
                    i.putExtra("entryidT", entryid);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);

                }
            }
        });
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /*End set data in ui*/

    @Override
    protected void onResume() {
        // Resumes the interstitial, pauses other music players and records a "PLAYER" screen view
        // on each return to the foreground.
        super.onResume();
        if (mInterstitialAd != null) {
            mInterstitialAd.resume();
        }

        if (mAudiomanager.isMusicActive()) {
            Intent intent = new Intent("com.android.music.musicservicecommand");
            intent.putExtra("command", "pause");
            sendBroadcast(intent);
        }


        if (name != null) {
            AnalyticsApplication.getInstance().trackScreenView("PLAYER" );
        } else {
            AnalyticsApplication.getInstance().trackScreenView("PLAYER");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // With auto-rotate off and no full screen the page stays portrait; the second request
        // replaces the first and turns off sensor rotation.
        if (!Rotation && !RotationFull) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        } else {
            // Landscape lets the player fill the window in full screen and hides the back button
            // and the panels below it.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rl_player_layout.setLayoutParams(params);
                VideoInfo.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                iv_back.setVisibility(View.GONE);
                linearbottom.setVisibility(View.GONE);
                linearmid.setVisibility(View.GONE);

            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait gives the player weight 1 again and shows the panels and back button.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                params1.weight = 1;
                rl_player_layout.setLayoutParams(params1);

                linearbottom.setVisibility(View.VISIBLE);
                linearmid.setVisibility(View.VISIBLE);
                iv_back.setVisibility(View.VISIBLE);

            }
        }

    }


    /*Start of implement events*/
    private void durationsEvent() {

        // Nothing has played while the duration is unknown (left during the preroll).
        if (brightcoveVideoView.getDuration() == 0) {
            return;
        }
        // Integer percent of the video played. Example: 30000 of 100000 gives 30, which falls in
        // the 25 bucket. Exactly 25, 50 or 75 match no bucket, and positions above 21474836
        // overflow the product.
        int percentage = (brightcoveVideoView.getCurrentPosition() * 100) / brightcoveVideoView.getDuration();

        if (percentage > 25 && percentage < 50) {

            // Each bucket event appends the current position to the label, e.g.
            // "Film|e1|ott488|7|30000".
            AnalyticsApplication.getInstance().trackEvent(getString(R.string.CategoryName), getString(R.string.percent25), (analytics_label + "|" + mybrightcoveplayerview.getCurrentPosition()));
        }

        if (percentage > 50 && percentage < 75) {
            AnalyticsApplication.getInstance().trackEvent(getString(R.string.CategoryName), getString(R.string.percent50), (analytics_label + "|" + mybrightcoveplayerview.getCurrentPosition()));
        }
        if (percentage > 75 && percentage < 100) {
            AnalyticsApplication.getInstance().trackEvent(getString(R.string.CategoryName), getString(R.string.percent75), (analytics_label + "|" + mybrightcoveplayerview.getCurrentPosition()));
        }


        // Reports only forward progress, from seekstopduration to now. Example: 20000 to 50000
        // sends 30000; unlike the pause listener, the start point is not advanced here.
        if (mybrightcoveplayerview.getCurrentPosition() > seekstopduration) {

            networkCallforvideoduration(mybrightcoveplayerview.getCurrentPosition() - seekstopduration);
        }
    }

/*Start of thumbnail*/

    public void setThumb(String thumbNailURL) {
        // The URL is built from the thumburl field. Example: on a 1080x1920 display the height is
        // 1920/3 - 1920/3/20 = 640 - 32 = 608, giving thumburl +
        // "/width/1080/height=608/quality=100".
        Glide.with(activity)
                .load(thumburl + "/width/" + display.getWidth() + "/height=" + (display.getHeight() / 3 -
                        display.getHeight() / 3 / 20) + "/quality=100")
                .placeholder(R.drawable.loader)
                .error(R.drawable.loader).
                into(this.iv_thumb);
    }

/*End of thumbnail*/

    /* start of on back press*/
    @Override
    public void onBackPressed() {
        // Runs the default back handling first and then starts loading the interstitial;
        // onInterstitialLoaded shows it as soon as it arrives.
        super.onBackPressed();
        // mInterstitialAd is created by loadinterstitial during onCreate, so it is set by the time
        // back is pressed.
        mInterstitialAd.loadAd(mAdRequest);


        // A "back" extra leads to NavigationActivity in a cleared task; otherwise a
        // continue-watching launch goes to MyAccountActivity and any other launch just finishes.
        if(back){

            Intent intent=new Intent(VideoInfo.this,NavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        else {
            if (fromCon != null) {
                Intent i = new Intent(VideoInfo.this, MyAccountActivity.class);
                startActivity(i);
                finish();
            } else {
                finish();
            }

        }


    }
    /*End of on back press*/
/*Start of like and watch later*/




    private void networkCallforwatchlater(int userid, String tag, String entryid) {
        // Posts the current entry with tag "insert". A reply closes the playlist dialog and shows
        // the server's message; a null body shows a toast and leaves the dialog open.
        Call<WatchLaterResponse> call = HomApiClient.createService(WatchLaterApiInterface.class).getwatchlaterResponse("ott488", userid, tag, Constants.COUNTRY_CODE, entryid);
        call.enqueue(new Callback<WatchLaterResponse>() {
            @Override
            public void onResponse(Call<WatchLaterResponse> call, Response<WatchLaterResponse> response) {
                if (response.body() != null) {
                    dialog.dismiss();
                    Snackbar.make(ln_parent, response.body().getMessage(), Snackbar.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Server Not Responding", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<WatchLaterResponse> call, Throwable t) {
                dialog.dismiss();

                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void networkCallforfavourite(int userid, String tag, String entryid) {
        System.out.println("  in create favourite");
        // Same flow as watch later against the favourite service.
        Call<FavouriteResponse> call = HomApiClient.createService(FavouriteApiInterface.class).getfavouriteResponse("ott488", userid, Constants.COUNTRY_CODE, tag, entryid);
        call.enqueue(new Callback<FavouriteResponse>() {
            @Override
            public void onResponse(Call<FavouriteResponse> call, Response<FavouriteResponse> response) {

                if (response.body() != null) {
                    dialog.dismiss();
                    Snackbar.make(ln_parent, response.body().getMessage(), Snackbar.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<FavouriteResponse> call, Throwable t) {
                dialog.dismiss();

                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The text names the video and gives a watch link ending in the entry id, the same /watch/
     * form that onCreate reads from deep links.
     */
    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Watch "+name+" at"+'\n'+"http://videos.example/watch/"+entryid);
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

        startActivity(Intent.createChooser(intent, "Share"));
    }
/*Start related video*/

    private void networkcallforrelatedvideo(int userid, String entryid) {
        // On a reply the related list is rebuilt and handed to makeDataforrelated; a null body or
        // a failure hides the "view all" link.
        Call<RelatedVideoResponse> call = HomApiClient.createService(RelatedVideoApiInterface.class).getrelatedResponse("ott488", userid, Constants.COUNTRY_CODE, entryid);
        call.enqueue(new Callback<RelatedVideoResponse>() {
            @Override
            public void onResponse(Call<RelatedVideoResponse> call, Response<RelatedVideoResponse> response) {

                if (response.body() != null) {


                    // Built as an ArrayList, which lets showall cast it for the parcelable intent
                    // extra.
                    recy_Item_List = new ArrayList<>();
                    recy_Item_List.addAll(response.body().RelatedVideo);

                    makeDataforrelated(recy_Item_List);
                } else {
                    viewall.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<RelatedVideoResponse> call, Throwable t) {
                viewall.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Installs a new horizontal adapter on each call and shows the "view all" link.
     */
    public void makeDataforrelated(List<RelatedVideoModel> data) {
        viewall.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        relatedvideorecycleview.setLayoutManager(layoutManager);
        relatedvideorecycleview.setItemAnimator(new DefaultItemAnimator());
        reladapter = new RelatedvideoAdapter(data, VideoInfo.this);
        relatedvideorecycleview.setAdapter(reladapter);
    }

    /*End related video*/

    /*Start show related video in reclycle view*/
    public void showall(List<RelatedVideoModel> recyItemList) {


        // Checks the field while passing the parameter; RelatedVideoModel items must be Parcelable
        // for the extra.
        if (recy_Item_List.size() > 0) {


            Intent intent = new Intent(VideoInfo.this, ViewRelatedVideo.class);

            intent.putParcelableArrayListExtra("relatedlist", (ArrayList<? extends Parcelable>) recyItemList);
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "No Related Video Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Container for the preroll view; its layout params also supply the ad size read in
     * loadpreload.
     */
    private RelativeLayout mAdLayout;
    private PreRollVideoAd preRollVideoAd;
    /**
     * adRequest serves the preroll ads, mAdRequest the interstitial.
     */
    private LVDOAdRequest adRequest;
    private int adWidth, adHeight;
    private LVDOAdRequest mAdRequest;
    private LVDOInterstitialAd mInterstitialAd;

    /**
     * Taken from the "cat_name" extra and cleared when a related video replaces the current one.
     */
    private String cat_name ;

    @Override
    protected void onPause() {  // Pauses the video when the activity leaves the foreground

        super.onPause();
        prgDialog.dismiss();
        brightcoveVideoView.pause();
        // The preroll view is destroyed here and onResume does not rebuild it; a new one comes
        // only from requestPrerollAd.
        if (preRollVideoAd != null) {
            preRollVideoAd.destroyView();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        prgDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        prgDialog.dismiss();
        // Matches the registration in onCreate, so the observer does not outlive the activity.
        this.getContentResolver().unregisterContentObserver(rotationObserver);

        if (preRollVideoAd != null) {
            preRollVideoAd.destroyView();
        }
    }


    /*Video Continue watching*/


    private void networkCallforcontinuewatching(int userid, int position, String entryid, String message) {
        // Saves or removes the resume point: "insert" with the current position in milliseconds,
        // or "delete" on completion.
        Call<ContinueSaveResponse> call = HomApiClient.createService(ContinueSaveApiInterface.class).getContinueResponse("ott488", userid, Constants.COUNTRY_CODE, position, entryid, message);
        call.enqueue(new Callback<ContinueSaveResponse>() {
            @Override
            public void onResponse(Call<ContinueSaveResponse> call, Response<ContinueSaveResponse> response) {
                // Only a null body is reported; a non-null body needs no handling.
                if (response.body() != null) ;
                else {

                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<ContinueSaveResponse> call, Throwable t) {

                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
            }
        });
    }


    private void networkCallforvideoduration(int duration) {

        // Sends a watched stretch in milliseconds with the user id and the tag "insert".
        Call<VideoDurationModel> call = HomApiClient.createService(VideoDurationApiInterface.class).getvideodurationResponse("ott488", userid, "insert", duration);
        call.enqueue(new Callback<VideoDurationModel>() {
            @Override
            public void onResponse(Call<VideoDurationModel> call, Response<VideoDurationModel> response) {
                if (response.body() != null) ;
                else {
                    Toast.makeText(VideoInfo.this, "Something went wrong", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<VideoDurationModel> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
            }
        });
    }

    /*End video Continue watching*/

    public void playvideo() {
        // Seeks to the saved position, adds the URL as HLS and starts, then registers the playback
        // listeners on the first call; a related video played in place reuses them.
        mybrightcoveplayerview.disableClosedCaptioningRendering();
        try {
            mybrightcoveplayerview.seekTo(lastduration);
            mybrightcoveplayerview.add(Video.createVideo(downloadurl, DeliveryType.HLS));
            mybrightcoveplayerview.start();

            pb_loading.setVisibility(View.GONE);
            // Guards against adding a second set of listeners when a related video is played in
            // place.
            if (listenersAdded) {
                return;
            }
            listenersAdded = true;


            // Shows the loader on each buffering start; the continue-watching event is sent once,
            // after which the flag is cleared.
            mybrightcoveplayerview.getEventEmitter().on(EventType.BUFFERING_STARTED, new EventListener() {
                @Override
                public void processEvent(Event event) {
                    pb_loading.setVisibility(View.VISIBLE);
                    if (isFromContinueWatching) {
                        AnalyticsApplication.getInstance().trackEvent(
                                getString(R.string.CategoryName),
                                "Video started from continue watching",
                                analytics_label);
                        isFromContinueWatching = false;
                    }
                }
            });
            mybrightcoveplayerview.getEventEmitter().on(EventType.BUFFERING_COMPLETED, new EventListener() {
                @Override
                public void processEvent(Event event) {

                    pb_loading.setVisibility(View.GONE);
                    // The "loaded" event is sent for the first completed buffering of this
                    // activity only, not again for related videos.
                    if (isFirstTime) {
                        AnalyticsApplication.getInstance().trackEvent(getString(R.string.CategoryName), getString(R.string.loaded),
                                "VideoName" + analytics_label);
                        isFirstTime = false;
                    }
                }
            });
            // Both this and the COMPLETED listener below run at the end. This one reports the rest
            // of the video. Example: duration 100000 with the stretch starting at 60000 sends
            // 40000, then resets the start to 0.
            brightcoveVideoView.addListener(EventType.COMPLETED, new EventListener() {
                @Override
                public void processEvent(Event event) {
                    AnalyticsApplication.getInstance().trackEvent(getString(R.string.CategoryName), getString(R.string.percent100), analytics_label);
                    networkCallforvideoduration(mybrightcoveplayerview.getDuration() - seekstopduration);
                    seekstopduration = 0;
                }
            });

            // Counts the stretch and percentage when the player's activity stops.
            mybrightcoveplayerview.getEventEmitter().on(EventType.ACTIVITY_STOPPED, new EventListener() {
                @Override
                public void processEvent(Event event) {


                    durationsEvent();
                }
            });


            mybrightcoveplayerview.getEventEmitter().on(EventType.PLAY, new EventListener() {
                @Override
                public void processEvent(Event event) {
                    // Follows the auto-rotate setting once playback starts. The new stretch is
                    // counted from where play starts, or from 0 when it starts again after the end.
                    if (!Rotation) {

                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                    iv_thumb.setVisibility(View.GONE);
                    mybrightcoveplayerview.setVisibility(View.VISIBLE);
                    AnalyticsApplication.getInstance().trackEvent(getString(R.string.CategoryName), "Played",
                            analytics_label);
                    seekstopduration = mybrightcoveplayerview.getCurrentPosition() == mybrightcoveplayerview.getDuration() ? 0 : mybrightcoveplayerview.getCurrentPosition();
                    if (mAudiomanager.isMusicActive()) {
                        Intent intent = new Intent("com.android.music.musicservicecommand");
                        intent.putExtra("command", "pause");
                        sendBroadcast(intent);
                    }


                }
            });
            mybrightcoveplayerview.getEventEmitter().on(EventType.DID_PAUSE, new EventListener() {
                @Override
                public void processEvent(Event event) {
                    // Saves a resume point only past 10 percent, using integer division. Example:
                    // 10999 of 100000 gives 10 and is not saved. Nothing is saved while the
                    // duration is unknown.
                    if (mybrightcoveplayerview.getDuration() > 0 && ((mybrightcoveplayerview.getCurrentPosition() * 100) / mybrightcoveplayerview.getDuration()) > 10) {
/*Start video Continuewatching call*/
                        tag = "insert";
                        networkCallforcontinuewatching(userid, mybrightcoveplayerview.getCurrentPosition(), entryid, tag);
                        AnalyticsApplication.getInstance().trackEvent(getString(R.string.CategoryName), "Video added to continue watching", analytics_label);
                        /*End video Continuewatching call*/
                    }
                    // Reports the stretch ending at the pause and moves its start there. Example:
                    // play from 0 and pause at 45000 sends 45000; the next PLAY sets the start to
                    // 45000 again.
                    if (mybrightcoveplayerview.getCurrentPosition() > seekstopduration) {

                        networkCallforvideoduration(mybrightcoveplayerview.getCurrentPosition() - seekstopduration);
                        seekstopduration = mybrightcoveplayerview.getCurrentPosition();
                    }

                }
            });
            // Saves the resume point on stop under the same 10 percent rule as a pause, without
            // analytics or a stretch report.
            mybrightcoveplayerview.getEventEmitter().on(EventType.DID_STOP, new EventListener() {
                @Override
                public void processEvent(Event event) {
                    if (mybrightcoveplayerview.getDuration() > 0 && ((mybrightcoveplayerview.getCurrentPosition() * 100) / mybrightcoveplayerview.getDuration()) > 10) {
/*Start video Continuewatching call*/
                        tag = "insert";
                        networkCallforcontinuewatching(userid, mybrightcoveplayerview.getCurrentPosition(), entryid, tag);
                        /*End video Continuewatching call*/
                    }
                }
            });

            // A finished video is removed from continue watching and the page returns to portrait.
            mybrightcoveplayerview.getEventEmitter().on(EventType.COMPLETED, new EventListener() {
                @Override
                public void processEvent(Event event) {


                    pb_loading.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    networkCallforcontinuewatching(userid, mybrightcoveplayerview.getCurrentPosition(), entryid, "delete");
                }
            });

            // Setting RotationFull lets onConfigurationChanged apply the landscape layout even
            // while auto-rotate is off.
            mybrightcoveplayerview.getEventEmitter().on(EventType.DID_ENTER_FULL_SCREEN, new EventListener() {
                @Override
                public void processEvent(Event event) {
                    RotationFull = true;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            });
            // With auto-rotate on the sensor takes over again. With it off the portrait layout is
            // restored here directly, because onConfigurationChanged leaves the layout alone once
            // both flags are false.
            mybrightcoveplayerview.getEventEmitter().on(EventType.DID_EXIT_FULL_SCREEN, new EventListener() {
                @Override
                public void processEvent(Event event) {
                    if (Rotation) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        RotationFull = false;
                    } else {

                        RotationFull = false;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                        params1.weight = 1;
                        rl_player_layout.setLayoutParams(params1);
                        iv_back.setVisibility(View.VISIBLE);
                        linearbottom.setVisibility(View.VISIBLE);
                        linearmid.setVisibility(View.VISIBLE);

                    }
                }
            });
        } catch (Exception e) {
            // Any exception during setup is only logged, so playback may not start and no message
            // is shown to the user.
            Log.e("VideoPlayer", "Exception:playvideo");
        }

    }
    /**
     * Returns false and moves focus to the name field when Validation.isAlphanumeric rejects it.
     */
    private boolean checkValidation() {
        boolean validate = true;
        if (!Validation.isAlphanumeric(edtplaylistname, "Playlist must be alphanumeric")) {
            validate = false;
            edtplaylistname.requestFocus();
        }
        return validate;
    }


    /**
     * Shows the interstitial as soon as it loads; a ChocolateAdException from show is ignored.
     */
    @Override
    public void onInterstitialLoaded(final LVDOInterstitialAd lvdoAd) {
        Log.d(TAG, "Interstitial Loaded");

        try {
            mInterstitialAd.show();


        } catch (ChocolateAdException e) {
        }

    }

    @Override
    public void onInterstitialFailed(LVDOInterstitialAd lvdoAd, LVDOConstants.LVDOErrorCode errorCode) {
        Log.v(TAG, "Interstitial Failed+++" + errorCode.toString());

        // Retry loading the interstitial only once
        if (again) {
            mInterstitialAd.loadAd(mAdRequest);
            again = false;
        }

    }

    /**
     * Pauses other music while the interstitial is on screen and prefetches the next one.
     */
    @Override
    public void onInterstitialShown(LVDOInterstitialAd lvdoAd) {
        Log.d(TAG, "Interstitial Shown");
        if (mAudiomanager.isMusicActive()) {
            Intent intent = new Intent("com.android.music.musicservicecommand");
            intent.putExtra("command", "pause");
            sendBroadcast(intent);

        }

        LVDOInterstitialAd.prefetch(VideoInfo.this, mApiKey,
                mAdRequest);

    }

    @Override
    public void onInterstitialClicked(LVDOInterstitialAd lvdoAd) {
        Log.d(TAG, "Interstitial Clicked");
    }

    /**
     * Restarts the player after the interstitial closes.
     */
    @Override
    public void onInterstitialDismissed(LVDOInterstitialAd lvdoAd) {
        Log.d(TAG, "Interstitial Dismissed");

        brightcoveVideoView.start();


    }

    /**
     * Set in onCreate before any ad or playback callback can read it.
     */
    AudioManager mAudiomanager;
    private TextView textviewname;

    /**
     * Cleared after the first completed buffering and never set again in this instance.
     */
    private boolean isFirstTime=true;

    /**
     * Set on the first playvideo call that gets past start, so the listeners are registered once
     * per activity.
     */
    private boolean listenersAdded;

    /**
     * True when the launch carried "fromCon", cleared after its analytics event is sent.
     */
    private boolean isFromContinueWatching;
}

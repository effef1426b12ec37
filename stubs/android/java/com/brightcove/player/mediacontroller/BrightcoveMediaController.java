package com.brightcove.player.mediacontroller;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.EventType;
import com.brightcove.player.view.BaseVideoView;

import java.util.HashMap;
import java.util.Locale;

/**
 * Stand-in for the Brightcove player SDK's media controller. It inflates the given layout at the
 * bottom of the video view and finds its views by tag: "play" (start/pause), "current_time",
 * "seek_bar" (a BrightcoveSeekBar, in ms; letting go of it seeks), "end_time" and "full_screen"
 * (emits "didEnterFullScreen"/"didExitFullScreen" in turn). It follows the player's events.
 */
public class BrightcoveMediaController {
    private final BaseVideoView videoView;
    private final BrightcoveSeekBar seekBar;
    private final ImageButton play;
    private final TextView currentTime;
    private final TextView endTime;
    private boolean fullScreen;

    public BrightcoveMediaController(final BaseVideoView videoView, int layout) {
        this.videoView = videoView;
        View root = LayoutInflater.from(videoView.getContext()).inflate(layout, videoView, false);
        videoView.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        seekBar = (BrightcoveSeekBar) root.findViewWithTag("seek_bar");
        play = (ImageButton) root.findViewWithTag("play");
        currentTime = (TextView) root.findViewWithTag("current_time");
        endTime = (TextView) root.findViewWithTag("end_time");
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });
        root.findViewWithTag("full_screen").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreen = !fullScreen;
                videoView.getEventEmitter().emit(fullScreen ? EventType.DID_ENTER_FULL_SCREEN
                        : EventType.DID_EXIT_FULL_SCREEN, new HashMap<String, Object>());
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                videoView.seekTo(bar.getProgress());
            }
        });
        EventListener update = new EventListener() {
            @Override
            public void processEvent(Event event) {
                update();
            }
        };
        for (String type : new String[]{EventType.DID_PLAY, EventType.DID_PAUSE, EventType.DID_STOP,
                EventType.PROGRESS, EventType.COMPLETED}) {
            videoView.getEventEmitter().on(type, update);
        }
    }

    public BrightcoveSeekBar getBrightcoveSeekBar() {
        return seekBar;
    }

    private void update() {
        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        currentTime.setText(time(position));
        endTime.setText(time(duration));
        play.setImageResource(videoView.isPlaying() ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
    }

    private static String time(int ms) {
        int s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}

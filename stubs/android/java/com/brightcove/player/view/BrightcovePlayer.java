package com.brightcove.player.view;

import android.app.Activity;

import com.brightcove.player.event.EventType;

import java.util.HashMap;

/**
 * Stand-in for the Brightcove player SDK's player activity. The subclass assigns brightcoveVideoView;
 * this emits "activityStopped" when the activity stops and stops the player's clock when it is destroyed.
 */
public class BrightcovePlayer extends Activity {
    protected BaseVideoView brightcoveVideoView;

    @Override
    protected void onStop() {
        super.onStop();
        if (brightcoveVideoView != null) {
            brightcoveVideoView.getEventEmitter().emit(EventType.ACTIVITY_STOPPED, new HashMap<String, Object>());
        }
    }

    @Override
    protected void onDestroy() {
        if (brightcoveVideoView != null) {
            brightcoveVideoView.release();
        }
        super.onDestroy();
    }
}

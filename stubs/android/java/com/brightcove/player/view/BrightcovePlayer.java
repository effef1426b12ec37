package com.brightcove.player.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.brightcove.player.event.EventType;

import java.util.HashMap;

/**
 * Stand-in for the Brightcove player SDK's player activity. Once the content view is set it finds
 * the video view in it (unless the subclass has already assigned brightcoveVideoView); it emits
 * "activityStopped" when the activity stops and stops the player's clock when it is destroyed.
 */
public class BrightcovePlayer extends Activity {
    protected BaseVideoView brightcoveVideoView;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (brightcoveVideoView == null) {
            brightcoveVideoView = find(findViewById(android.R.id.content));
        }
    }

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

    private static BaseVideoView find(View view) {
        if (view instanceof BaseVideoView) {
            return (BaseVideoView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                BaseVideoView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

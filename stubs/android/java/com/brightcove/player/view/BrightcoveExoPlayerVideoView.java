package com.brightcove.player.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the Brightcove player SDK's ExoPlayer video view: the plain player of BaseVideoView.
 */
public class BrightcoveExoPlayerVideoView extends BaseVideoView {
    public BrightcoveExoPlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

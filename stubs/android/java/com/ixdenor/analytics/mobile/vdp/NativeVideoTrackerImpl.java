package com.ixdenor.analytics.mobile.vdp;

// Stand-in: compile-only piece of the analytics fragment's missing internals; only the members its present files use.
import android.media.MediaPlayer;
import android.view.View;

import java.util.Map;

class NativeVideoTrackerImpl
    implements NativeVideoTracker
{
    NativeVideoTrackerImpl(String partnerCode, Object environment, TrackingSession session)
    {
    }

    @Override
    public void setDebug(boolean debug)
    {
    }

    @Override
    public void trackVideoAd(Map adIds, MediaPlayer player, View view)
    {
    }

    @Override
    public void changeTargetView(View view)
    {
    }

    @Override
    public void dispatchEvent(Map event)
    {
    }
}

package com.ixdenor.analytics.mobile.vdp;

// Stand-in: compile-only piece of the analytics fragment's missing internals; only the members its present files use.
import android.media.MediaPlayer;
import android.view.View;

import java.util.Map;

class ag
    implements NativeVideoTracker
{
    ag(String partnerCode, Object environment, ao options)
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

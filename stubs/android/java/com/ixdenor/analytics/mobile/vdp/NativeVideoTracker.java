package com.ixdenor.analytics.mobile.vdp;

// Stand-in: compile-only piece of the analytics fragment's missing internals; only the members its present files use.
import android.media.MediaPlayer;
import android.view.View;

import java.util.Map;

public interface NativeVideoTracker
{
    void setDebug(boolean debug);

    void trackVideoAd(Map adIds, MediaPlayer player, View view);

    void changeTargetView(View view);

    void dispatchEvent(Map event);
}

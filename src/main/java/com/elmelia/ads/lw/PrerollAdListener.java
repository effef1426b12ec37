package com.elmelia.ads.lw;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Callbacks of a PreRollVideoAd: the ad's life, then the main content played after it (the stand-in
 * manager plays none).
 */
public interface PrerollAdListener {
    void onPrerollAdLoaded(View view);

    void onPrerollAdFailed(View view, LVDOConstants.LVDOErrorCode errorCode);

    void onPrerollAdShown(View view);

    void onPrerollAdClicked(View view);

    void onPrerollAdCompleted(View view);

    void onPrepareMainContent(MediaPlayer mp);

    void onErrorMainContent(MediaPlayer mp, int what);

    void onCompleteMainContent(MediaPlayer mp);
}

package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API's base activity (not served by any registry): a
 * plain Activity.
 */
public class YouTubeBaseActivity extends Activity {
}

/*
 * Empty subclass of YouTubeBaseActivity that adds no fields or behaviour of its own.
 */
package com.Alvevo.activity;

import com.google.android.youtube.player.YouTubeBaseActivity;

public class SuperBaseDummy extends YouTubeBaseActivity {
}

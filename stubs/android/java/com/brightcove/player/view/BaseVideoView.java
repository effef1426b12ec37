package com.brightcove.player.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.EventType;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.Video;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the Brightcove player SDK's video view: a plain player, not a renderer. It keeps the
 * list of videos and the current index; start() reads the current video's HLS media playlist and
 * sums its #EXTINF durations for getDuration(); while playing the position advances with
 * SystemClock.uptimeMillis(). Events go through its EventEmitter on the main looper: start() posts
 * "play" (then "bufferingStarted"/"bufferingCompleted" around the read) and "didPlay"; pause() emits
 * "didPause", stopPlayback() "didStop"; "progress" every second, and "completed" when the duration
 * is reached, after which the next video in the list starts. Cue points set by "setCuePoints" have
 * no listener here, so they are not tracked.
 */
public class BaseVideoView extends FrameLayout {
    private static final String TAG = "BaseVideoView";
    private static final int PROGRESS_INTERVAL = 1000;

    private final EventEmitter eventEmitter = new EventEmitter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Video> list = new ArrayList<>();
    private int currentIndex;
    /** The current video's length in ms; 0 until its playlist has been read. */
    private int duration;
    /** The position in ms, as of startedAt while playing. */
    private int position;
    private long startedAt;
    /** start() was called and its "play" is still posted. */
    private boolean pending;
    /** The clock runs. */
    private boolean playing;
    /** The current video has played since it was chosen or stopped. */
    private boolean started;
    /** The activity has gone away: nothing plays any more. */
    private boolean released;

    private final Runnable begin = new Runnable() {
        @Override
        public void run() {
            begin();
        }
    };
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public void addListener(String type, EventListener listener) {
        eventEmitter.on(type, listener);
    }

    /** The controller attached itself to this view when it was made, so there is nothing to do. */
    public void setMediaController(BrightcoveMediaController mediaController) {
    }

    /** No captions are drawn by this stand-in. */
    public void disableClosedCaptioningRendering() {
    }

    public void add(Video video) {
        list.add(video);
    }

    public void addAll(Collection<Video> videos) {
        list.addAll(videos);
    }

    public List<Video> getList() {
        return Collections.unmodifiableList(list);
    }

    public void clear() {
        halt();
        list.clear();
        choose(0);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Chooses another video; it starts from 0 at the next start(). */
    public void setCurrentIndex(int index) {
        halt();
        choose(index);
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPosition() {
        long p = playing ? position + SystemClock.uptimeMillis() - startedAt : position;
        return (int) (duration > 0 ? Math.min(p, duration) : p);
    }

    public boolean isPlaying() {
        return pending || playing;
    }

    public void seekTo(int msec) {
        position = Math.max(0, msec);
        if (playing) {
            handler.removeCallbacks(tick);
            startedAt = SystemClock.uptimeMillis();
            tick();
        }
    }

    public void start() {
        if (released || pending || playing || currentIndex >= list.size()) {
            return;
        }
        pending = true;
        handler.post(begin);
    }

    public void pause() {
        boolean wasPlaying = playing;
        halt();
        if (wasPlaying) {
            emit(EventType.DID_PAUSE);
        }
    }

    /** Stops; the position the "didStop" listeners read is where it stopped, then it goes back to 0. */
    public void stopPlayback() {
        halt();
        if (started) {
            started = false;
            emit(EventType.DID_STOP);
        }
        position = 0;
    }

    /** Stops the clock and the posted work without events (the activity is going away); start() is ignored after. */
    void release() {
        released = true;
        halt();
    }

    private void choose(int index) {
        currentIndex = index;
        position = 0;
        duration = 0;
        started = false;
    }

    private void halt() {
        handler.removeCallbacks(begin);
        handler.removeCallbacks(tick);
        position = getCurrentPosition();
        pending = false;
        playing = false;
    }

    private void begin() {
        pending = false;
        emit(EventType.PLAY);
        if (duration == 0) {
            emit(EventType.BUFFERING_STARTED);
            try {
                duration = readDuration(list.get(currentIndex).getUrl());
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "cannot play " + list.get(currentIndex).getUrl(), e);
                return;
            }
            emit(EventType.BUFFERING_COMPLETED);
        }
        if (position >= duration) {
            position = 0;
        }
        playing = true;
        started = true;
        startedAt = SystemClock.uptimeMillis();
        emit(EventType.DID_PLAY);
        tick();
    }

    private void tick() {
        int now = getCurrentPosition();
        emit(EventType.PROGRESS);
        if (!playing) {
            return;
        }
        if (now >= duration) {
            position = duration;
            playing = false;
            started = false;
            emit(EventType.COMPLETED);
            if (!playing && !pending && currentIndex + 1 < list.size()) {
                choose(currentIndex + 1);
                start();
            }
            return;
        }
        handler.postDelayed(tick, Math.min(PROGRESS_INTERVAL, duration - now));
    }

    private void emit(String type) {
        eventEmitter.emit(type, new HashMap<String, Object>());
    }

    /** Sums the #EXTINF durations (ms) of an HLS media playlist. */
    private static int readDuration(String url) throws IOException {
        String[] lines = fetch(url).split("\n");
        if (!lines[0].trim().equals("#EXTM3U")) {
            throw new IOException("not an HLS playlist: " + url);
        }
        double seconds = 0;
        for (String line : lines) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
            }
        }
        if (seconds <= 0) {
            throw new IOException("no segments in " + url);
        }
        return (int) Math.round(seconds * 1000);
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}

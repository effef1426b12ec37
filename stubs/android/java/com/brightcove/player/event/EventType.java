package com.brightcove.player.event;

/**
 * Stand-in for the Brightcove player SDK's event names (the raw strings the app also uses).
 */
public final class EventType {
    public static final String PLAY = "play";
    public static final String DID_PLAY = "didPlay";
    public static final String DID_PAUSE = "didPause";
    public static final String DID_STOP = "didStop";
    public static final String COMPLETED = "completed";
    public static final String PROGRESS = "progress";
    public static final String BUFFERING_STARTED = "bufferingStarted";
    public static final String BUFFERING_COMPLETED = "bufferingCompleted";
    public static final String SET_CUE_POINTS = "setCuePoints";
    public static final String DID_ENTER_FULL_SCREEN = "didEnterFullScreen";
    public static final String DID_EXIT_FULL_SCREEN = "didExitFullScreen";
    public static final String ACTIVITY_STOPPED = "activityStopped";

    private EventType() {
    }
}

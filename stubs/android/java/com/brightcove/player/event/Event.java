package com.brightcove.player.event;

import java.util.Map;

/**
 * Stand-in for the Brightcove player SDK's event: the properties it was emitted with.
 */
public class Event {
    public static final String CUE_POINTS = "cue_points";

    public final Map<String, Object> properties;

    Event(Map<String, Object> properties) {
        this.properties = properties;
    }
}

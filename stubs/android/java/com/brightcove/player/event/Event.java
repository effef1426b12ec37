package com.brightcove.player.event;

import java.util.Map;

/**
 * Stand-in for the Brightcove player SDK's event: its type and the properties it was emitted with.
 */
public class Event {
    public static final String CUE_POINTS = "cue_points";

    public final Map<String, Object> properties;
    private final String type;

    Event(String type, Map<String, Object> properties) {
        this.type = type;
        this.properties = properties;
    }

    public String getType() {
        return type;
    }
}

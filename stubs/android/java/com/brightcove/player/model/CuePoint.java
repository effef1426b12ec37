package com.brightcove.player.model;

import java.util.Map;

/**
 * Stand-in for the Brightcove player SDK's cue point: a position in ms (its type and
 * properties are read by nothing here).
 */
public class CuePoint {
    private final int position;

    public CuePoint(int position, String type, Map<String, Object> properties) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

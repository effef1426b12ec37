package com.brightcove.player.model;

import java.util.Map;

/**
 * Stand-in for the Brightcove player SDK's cue point. The player stand-in does not track cue points
 * (nothing listens for them), so nothing here reads its position, type or properties.
 */
public class CuePoint {
    public CuePoint(int position, String type, Map<String, Object> properties) {
    }
}

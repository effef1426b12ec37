package com.brightcove.player.model;

import com.brightcove.player.media.DeliveryType;

/**
 * Stand-in for the Brightcove player SDK's video: the stream URL (always played as HLS).
 */
public class Video {
    private final String url;

    private Video(String url) {
        this.url = url;
    }

    public static Video createVideo(String url, DeliveryType deliveryType) {
        return new Video(url);
    }

    public String getUrl() {
        return url;
    }
}

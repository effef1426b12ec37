package com.brightcove.player.media;

/**
 * Stand-in for the Brightcove player SDK's delivery types; the player stand-in plays HLS only.
 */
public enum DeliveryType {
    HLS
}

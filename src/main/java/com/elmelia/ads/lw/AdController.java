package com.elmelia.ads.lw;

/**
 * The type every ad format implements; nothing calls through it.
 */
public interface AdController {
}

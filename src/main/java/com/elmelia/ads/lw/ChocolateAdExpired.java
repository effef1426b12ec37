package com.elmelia.ads.lw;

/**
 * Thrown when an ad is too old to be shown.
 */
public class ChocolateAdExpired extends ChocolateAdException {
    public ChocolateAdExpired(String message) {
        super(message);
    }
}

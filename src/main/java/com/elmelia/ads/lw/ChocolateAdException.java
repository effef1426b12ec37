package com.elmelia.ads.lw;

/**
 * Thrown when an ad cannot be shown.
 */
public class ChocolateAdException extends Exception {
    public ChocolateAdException(String message) {
        super(message);
    }
}

package com.elmelia.ads.lw;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
public class LVDOAdSize {
    public static final LVDOAdSize IAB_MRECT = new LVDOAdSize(300, 250);

    private final int width;
    private final int height;

    private LVDOAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width in dp. */
    public int getWidth() {
        return width;
    }

    /** Height in dp. */
    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}

/*
 * An immutable holder of one network's three format flags, all set in the constructor.
 * ConfigHandler maps network names to these holders, and AdHandler reads the interstitial flag.
 */
package com.Alvevo.utils;

/**
 * One ad network's settings from the advinfo reply: which formats it serves.
 */
public class AdRevealer {
    private final Integer banner;
    /**
     * Integer, so null is allowed; AdHandler treats only 1 as enabled.
     */
    private final Integer interstitial;
    private final Integer rewardVideo;

    public AdRevealer(Integer banner, Integer interstitial, Integer rewardVideo) {
        this.banner = banner;
        this.interstitial = interstitial;
        this.rewardVideo = rewardVideo;
    }

    public Integer getBanner() {
        return banner;
    }

    public Integer getInterstitial() {
        return interstitial;
    }

    /**
     * Text for logging, for example " banner=1 interstitial=null rewardVideo=0".
     */
    public String getAll() {
        return " banner=" + banner + " interstitial=" + interstitial + " rewardVideo=" + rewardVideo;
    }
}

package com.elmelia.ads.lw;

/**
 * What every ad format offers its owner: readiness, the winning partner and teardown.
 */
public interface AdController {
    void destroyView();

    String getWinningPartnerName();

    boolean isReady();
}

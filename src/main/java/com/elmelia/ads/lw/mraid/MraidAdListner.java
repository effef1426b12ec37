package com.elmelia.ads.lw.mraid;

/**
 * Callbacks of an MRAID ad view built by MraidDataHandler.
 */
public interface MraidAdListner {
    void onAdFailedToLoad(String urlForAd);

    void onAdLoaded(ELMELIAMraidView mraidView);

    void onAdClosed(ELMELIAMraidView mraidView);

    void onAdClicked(ELMELIAMraidView mraidView);
}

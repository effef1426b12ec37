package com.elmelia.ads.lw;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
// The SDK's own video player; only its listener types are used here.
public class MVDOMediaPlayer {
    public interface SkipListener {
        void onSkipAd();
    }

    public interface PlayAdListener {
        void onPlayAd(String adUrl, String adId);
    }

    public interface AutoCloseAdListener {
        void onAutoCloseAd(boolean isClose);
    }

    public interface CloseAdListener {
        void onCloseAd();
    }

    public interface WrapperClickListener {
        void onWrapperClick();
    }
}

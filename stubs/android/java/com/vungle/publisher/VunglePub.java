package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Stand-in for the legacy ad-network SDK surface (com.vungle.publisher) that the ad SDK's mediator calls: only those members.
// It reaches no network and never has an ad to play, so its listeners only ever hear "unavailable".
public class VunglePub {
    private static final VunglePub instance = new VunglePub();

    private final List<EventListener> listeners = new ArrayList<>();

    private VunglePub() {
    }

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
    }

    public void clearEventListeners() {
        listeners.clear();
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners.clear();
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public boolean isAdPlayable() {
        return false;
    }

    public void playAd() {
        playAd(new AdConfig());
    }

    public void playAd(AdConfig config) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onAdUnavailable("No ad available");
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }
}

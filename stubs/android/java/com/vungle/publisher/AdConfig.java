package com.vungle.publisher;

// Stand-in for the legacy ad-network SDK surface (com.vungle.publisher) that the ad SDK's mediator calls: only those members.
// It reaches no network and never has an ad to play, so its listeners only ever hear "unavailable".
public class AdConfig {
    public void setIncentivized(boolean incentivized) {
    }
}

package com.applovin.sdk;

// Stand-in for the legacy ad-network SDK surface (com.applovin) that the ad SDK's mediator calls: only those members.
// It reaches no network and never fills, so its listeners only ever hear "no fill".
public interface AppLovinAdVideoPlaybackListener {
}

package com.elmelia.ads.lw;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
// The SDK's own full-screen ad: only used as a parameter type here; nothing creates one.
public class InterstitialAd {
}

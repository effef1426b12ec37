package com.elmelia.ads.lw;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
// Nothing in this code calls a member of it.
public interface CordovaPrerollAdListener {
}

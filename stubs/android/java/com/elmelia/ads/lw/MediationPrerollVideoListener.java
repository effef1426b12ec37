package com.elmelia.ads.lw;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
// No stand-in manager mediates partners, so nothing implements or calls it.
interface MediationPrerollVideoListener {
}

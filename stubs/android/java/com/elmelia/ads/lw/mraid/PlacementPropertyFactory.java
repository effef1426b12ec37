package com.elmelia.ads.lw.mraid;

import java.util.Locale;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
final class PlacementPropertyFactory {
    private PlacementPropertyFactory() {
    }

    static MVDOProperty create(MVDOWebView.PlacementType placementType) {
        return new MVDOProperty("placementType", "'" + placementType.name().toLowerCase(Locale.US) + "'");
    }
}

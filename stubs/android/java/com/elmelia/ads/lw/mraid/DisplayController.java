package com.elmelia.ads.lw.mraid;

import java.util.Locale;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
// Tells the page its initial view state.
class DisplayController {
    private final MVDOWebView view;

    DisplayController(MVDOWebView view, MVDOWebView.ExpansionStyle expansionStyle,
                      MVDOWebView.NativeCloseButtonStyle closeButtonStyle) {
        this.view = view;
    }

    void initializeState() {
        view.fireChangeEventForProperty(new MVDOProperty("state",
                "'" + MVDOWebView.ViewState.DEFAULT.name().toLowerCase(Locale.US) + "'"));
    }
}

package com.elmelia.ads.lw.mraid;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
// A property sent to the page, written as a JS object member "name: value".
class MVDOProperty {
    private final String name;
    private final String value;

    MVDOProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}

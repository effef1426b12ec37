/*
 * Contract for showing an interstitial tagged with a caller-chosen request code; AdHandler
 * implements it.
 */
package com.Alvevo.utils;

public interface AdPubInterface {
    void showInterstitial(int requestCode);
}

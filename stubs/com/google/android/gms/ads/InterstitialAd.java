// Stand-in for Google Mobile Ads, which is not served here: no interstitial is ever loaded, so
// isLoaded() answers false and the callers run their action at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * This displays nothing, while the library's show() opens a loaded ad full screen.
     */
    public void show() {
    }
}

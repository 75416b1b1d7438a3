// Stand-in for Google Mobile Ads, which is not served here: no ad ever opens, so none closes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}

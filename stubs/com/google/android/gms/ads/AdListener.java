// Stand-in for AdMob's AdListener (com.google.android.gms.ads.AdListener): the stand-in ads are
// never shown, so no callback is ever made.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}

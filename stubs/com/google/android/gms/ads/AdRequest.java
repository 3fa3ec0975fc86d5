// Stand-in for AdMob's AdRequest (com.google.android.gms.ads.AdRequest, Play services ads): an
// empty request; the stand-in ad views never load anything with it.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

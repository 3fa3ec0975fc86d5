// Stand-in for Google Analytics v4 (com.google.android.gms.analytics.GoogleAnalytics, Play
// services): hands out trackers that send nothing anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The configuration resource is not read: the tracker records nothing. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}

// Stand-in for Google Analytics v4's Tracker (com.google.android.gms.analytics.Tracker): keeps
// the screen name it is given; send() drops the hit, nothing leaves the device.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        // Nothing is sent.
    }
}

/*
 * Five booleans record which outside services are linked: Facebook, Google, Medium, Tumblr and
 * Twitter, each mapped from a JSON key of the same name. Any key missing from the JSON leaves its
 * flag false, because the no-argument constructor sets nothing and primitive booleans default to
 * false.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Connections {

    @Expose
    @SerializedName("facebook")
    private boolean facebook;

    @Expose
    @SerializedName("google")
    private boolean google;

    @Expose
    @SerializedName("medium")
    private boolean medium;

    @Expose
    @SerializedName("tumblr")
    private boolean tumblr;

    @Expose
    @SerializedName("twitter")
    private boolean twitter;

    public Connections() {
    }

    public boolean isFacebook() {
        return facebook;
    }

    public boolean isGoogle() {
        return google;
    }

    public boolean isMedium() {
        return medium;
    }

    public boolean isTumblr() {
        return tumblr;
    }

    public boolean isTwitter() {
        return twitter;
    }

    public void setFacebook(final boolean facebook) {
        this.facebook = facebook;
    }

    public void setGoogle(final boolean google) {
        this.google = google;
    }

    public void setMedium(final boolean medium) {
        this.medium = medium;
    }

    public void setTumblr(final boolean tumblr) {
        this.tumblr = tumblr;
    }

    public void setTwitter(final boolean twitter) {
        this.twitter = twitter;
    }

}

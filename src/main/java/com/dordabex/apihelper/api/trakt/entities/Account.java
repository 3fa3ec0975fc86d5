/*
 * Holds account settings that Gson parses from JSON: a cover image string, a 24-hour clock flag
 * and a timezone string, each read and written through plain getters and setters.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Account {

    @Expose
    @SerializedName("cover_image")
    private String coverImage;

    /**
     * Stays false when the "time_24hr" key is absent, because a primitive boolean defaults to
     * false and the empty constructor sets nothing.
     */
    @Expose
    @SerializedName("time_24hr")
    private boolean time24hr;

    @Expose
    @SerializedName("timezone")
    private String timezone;

    public Account() {
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getTimezone() {
        return timezone;
    }

    public boolean isTime24hr() {
        return time24hr;
    }

    public void setCoverImage(final String coverImage) {
        this.coverImage = coverImage;
    }

    public void setTime24hr(final boolean time24hr) {
        this.time24hr = time24hr;
    }

    public void setTimezone(final String timezone) {
        this.timezone = timezone;
    }

}

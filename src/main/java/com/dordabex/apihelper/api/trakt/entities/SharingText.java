/*
 * Holds two sharing strings, read from the JSON keys "watched" and "watching". It is a plain Gson
 * object, and each value stays null when its key is absent.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SharingText {

    @Expose
    @SerializedName("watched")
    private String watched;

    @Expose
    @SerializedName("watching")
    private String watching;

    public String getWatched() {
        return watched;
    }

    public void setWatched(String watched) {
        this.watched = watched;
    }

    public String getWatching() {
        return watching;
    }

    public void setWatching(String watching) {
        this.watching = watching;
    }
}

/*
 * Pairs a show with its watcher count and list count, which Gson reads from the "watchers",
 * "list_count" and "show" keys.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrendingShow {

    @SerializedName ("watchers")
    @Expose
    private int watchers;

    /**
     * Primitive int, so an absent key reads as 0 rather than null, unlike the Integer watchers in
     * TrendingMovie.
     */
    @SerializedName ("list_count")
    @Expose
    private int listCount;

    @SerializedName ("show")
    @Expose
    private Show show;

    public int getListCount() {
        return listCount;
    }

    public Show getShow() {
        return show;
    }

    public int getWatchers() {
        return watchers;
    }

    public void setListCount(int listCount) {
        this.listCount = listCount;
    }

    public void setShow(Show show) {
        this.show = show;
    }

    public void setWatchers(int watchers) {
        this.watchers = watchers;
    }

    /**
     * Throws NullPointerException when show was never set.
     */
    @Override
    public String toString() {
        return show.toString();
    }
}

/*
 * Holds four show statistics counts (comments, collected, watched, ratings) that Gson reads from
 * JSON keys of the same names, with plain getters and setters. Nothing sets them at construction,
 * so a key missing from the JSON leaves its count at 0.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowsStats {

    /**
     * Each count is a Java int, so JSON values beyond its range cannot be held.
     */
    @Expose
    @SerializedName("comments")
    private int comments;

    @Expose
    @SerializedName("collected")
    private int collected;

    @Expose
    @SerializedName("watched")
    private int watched;

    @Expose
    @SerializedName("ratings")
    private int ratings;

    public int getCollected() {
        return collected;
    }

    public int getComments() {
        return comments;
    }

    public int getRatings() {
        return ratings;
    }
    public int getWatched() {
        return watched;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }
    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setRatings(int ratings) {
        this.ratings = ratings;
    }

    public void setWatched(int watched) {
        this.watched = watched;
    }

}

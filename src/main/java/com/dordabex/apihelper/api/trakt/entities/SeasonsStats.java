/*
 * Holds comment and rating counts parsed from the JSON keys "comments" and "ratings". It is a
 * plain Gson object, not a Realm one, and both counts default to zero.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SeasonsStats {

    @Expose
    @SerializedName("comments")
    private int comments;
    @Expose
    @SerializedName("ratings")
    private int ratings;

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getRatings() {
        return ratings;
    }

    public void setRatings(int ratings) {
        this.ratings = ratings;
    }

}

/*
 * Plain Gson data holder for per-show episode counts: watched, plays, minutes, collected, comments
 * and ratings. Each is an int that stays 0 when the JSON lacks it. Unlike the other entities here
 * it is not a RealmObject, so it is never stored and lives only in memory.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Episode statistics.
 */
public class EpisodesStats {

    @SerializedName("watched")
    @Expose
    private int watched;

    @SerializedName("plays")
    @Expose
    private int plays;

    @SerializedName("minutes")
    @Expose
    private int minutes;

    @SerializedName("collected")
    @Expose
    private int collected;

    @SerializedName("comments")
    @Expose
    private int comments;

    @SerializedName("ratings")
    @Expose
    private int ratings;

    public int getWatched() {
        return watched;
    }

    public int getPlays() {
        return plays;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getCollected() {
        return collected;
    }

    public int getComments() {
        return comments;
    }

    public int getRatings() {
        return ratings;
    }

    /**
     * These setters let code fill or adjust the counts after parsing; none of them validates the
     * value, so negatives are accepted.
     */
    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setPlays(int plays) {
        this.plays = plays;
    }

    public void setRatings(int ratings) {
        this.ratings = ratings;
    }

    public void setWatched(int watched) {
        this.watched = watched;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }
}

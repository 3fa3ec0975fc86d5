package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Six plain int counters with no Realm backing. Each is 0 until set.
 */
public class MoviesStats {

    @Expose
    @SerializedName("plays")
    private int plays;
    @Expose
    @SerializedName("watched")
    private int watched;
    /**
     * minutes is an int, so it holds at most 2,147,483,647 minutes, roughly 4,000 years. Larger
     * totals wrap to negative values.
     */
    @Expose
    @SerializedName("minutes")
    private int minutes;
    @Expose
    @SerializedName("collected")
    private int collected;
    @Expose
    @SerializedName("ratings")
    private int ratings;
    @Expose
    @SerializedName("comments")
    private int comments;

    /**
     *
     * @return
     * The plays
     */
    public int getPlays() {
        return plays;
    }

    /**
     *
     * @param plays
     * The plays
     */
    public void setPlays(int plays) {
        this.plays = plays;
    }

    /**
     *
     * @return
     * The watched
     */
    public int getWatched() {
        return watched;
    }

    /**
     *
     * @param watched
     * The watched
     */
    public void setWatched(int watched) {
        this.watched = watched;
    }

    /**
     *
     * @return
     * The minutes
     */
    public int getMinutes() {
        return minutes;
    }

    /**
     *
     * @param minutes
     * The minutes
     */
    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    /**
     *
     * @return
     * The collected
     */
    public int getCollected() {
        return collected;
    }

    /**
     *
     * @param collected
     * The collected
     */
    public void setCollected(int collected) {
        this.collected = collected;
    }

    /**
     *
     * @return
     * The ratings
     */
    public int getRatings() {
        return ratings;
    }

    /**
     *
     * @param ratings
     * The ratings
     */
    public void setRatings(int ratings) {
        this.ratings = ratings;
    }

    /**
     *
     * @return
     * The comments
     */
    public int getComments() {
        return comments;
    }

    /**
     *
     * @param comments
     * The comments
     */
    public void setComments(int comments) {
        this.comments = comments;
    }
}

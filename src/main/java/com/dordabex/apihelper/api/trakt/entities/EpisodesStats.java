package com.dordabex.apihelper.api.trakt.entities;

import b.c.c.x.a_2;
import b.c.c.x.c_2;

/**
 * Episode statistics.
 */
public class EpisodesStats {

    /**
     * Not a RealmObject, so these counts are never stored locally. Each field stays 0 until it is
     * set.
     */
    @c_2("watched")
    @a_2
    private int watched;

    @c_2("plays")
    @a_2
    private int plays;

    @c_2("minutes")
    @a_2
    private int minutes;

    @c_2("collected")
    @a_2
    private int collected;

    @c_2("comments")
    @a_2
    private int comments;

    @c_2("ratings")
    @a_2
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

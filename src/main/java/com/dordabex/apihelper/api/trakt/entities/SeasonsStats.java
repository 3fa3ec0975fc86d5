package com.dordabex.apihelper.api.trakt.entities;

import b.c.c.x.a_2;
import b.c.c.x.c_2;

/**
 * Comment and rating counts for a season. It does not extend RealmObject, so Realm does not store
 * it.
 */
public class SeasonsStats {

    @a_2
    @c_2("comments")
    private int comments;
    @a_2
    @c_2("ratings")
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

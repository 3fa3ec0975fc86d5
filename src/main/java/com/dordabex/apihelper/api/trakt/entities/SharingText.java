package com.dordabex.apihelper.api.trakt.entities;

import b.c.c.x.a_2;
import b.c.c.x.c_2;

/**
 * Texts mapped from the "watched" and "watching" keys. Both stay null until set.
 */
public class SharingText {

    @a_2
    @c_2("watched")
    private String watched;

    @a_2
    @c_2("watching")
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

package com.dordabex.apihelper.api.rottentomatoes.entities;

import b.c.c.x.c_2;

import g.a.a.b_2;

/**
 * Both dates go through RottenTomatoesHelper's date deserializer, so a date that fails to parse is
 * null rather than a parse error.
 */
public class ReleaseDate {
    private static final String FIELD_DVD = "dvd";
    private static final String FIELD_THEATER = "theater";
    @c_2(FIELD_DVD)
    private b_2 mDvd;
    @c_2(FIELD_THEATER)
    private b_2 mTheater;

    public b_2 getDvd() {
        return this.mDvd;
    }

    public b_2 getTheater() {
        return this.mTheater;
    }

    public void setDvd(b_2 dvd) {
        this.mDvd = dvd;
    }

    public void setTheater(b_2 theater) {
        this.mTheater = theater;
    }
}

/*
 * Gson model of a movie's DVD and theater release dates. Both are parsed by the DateTime adapter
 * in RottenTomatoesHelper and are null when missing or unparsable.
 */
package com.dordabex.apihelper.api.rottentomatoes.entities;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class ReleaseDate {
    private static final String FIELD_DVD = "dvd";
    private static final String FIELD_THEATER = "theater";
    @SerializedName(FIELD_DVD)
    private DateTime mDvd;
    @SerializedName(FIELD_THEATER)
    private DateTime mTheater;

    public DateTime getDvd() {
        return this.mDvd;
    }

    public DateTime getTheater() {
        return this.mTheater;
    }

    public void setDvd(DateTime dvd) {
        this.mDvd = dvd;
    }

    public void setTheater(DateTime theater) {
        this.mTheater = theater;
    }
}

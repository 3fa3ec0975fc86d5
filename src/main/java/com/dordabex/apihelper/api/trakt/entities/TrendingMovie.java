/*
 * Pairs a movie with its watcher count, as Gson maps them from the "watchers" and "movie" keys.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrendingMovie {

    @SerializedName ("watchers")
    @Expose
    private Integer watchers;

    @SerializedName ("movie")
    @Expose
    private Movie movie;

    public Movie getMovie() {
        return movie;
    }

    public Integer getWatchers() {
        return watchers;
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
    }

    public void setWatchers(Integer watchers) {
        this.watchers = watchers;
    }

    /**
     * Delegates to the movie, so it throws NullPointerException when the movie key was missing or
     * null.
     */
    @Override
    public String toString() {
        return movie.toString();
    }

}

/*
 * Builds a trimmed movie payload from a full Movie: title, year, the user's rating and a
 * field-by-field copy of its ids into the fresh Ids object.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseMovie {

    @Expose
    @SerializedName("ids")
    protected Ids ids = new Ids();

    @Expose
    @SerializedName("title")
    protected String title;

    @Expose
    @SerializedName("year")
    protected int year;

    @Expose
    @SerializedName("rating")
    protected double rating;

    public BaseMovie(Movie movie) {
        this.title = movie.getTitle();
        this.year = movie.getYear();
        // Requires movie.getIds() to be non-null; a null value throws NullPointerException here,
        // where the episode, season and show payloads skip the copy instead.
        this.ids.setTrakt(movie.getIds().getTrakt());
        this.ids.setTmdb(movie.getIds().getTmdb());
        this.ids.setTvrage(movie.getIds().getTvrage());
        this.ids.setImdb(movie.getIds().getImdb());
        this.ids.setSlug(movie.getIds().getSlug());
        this.ids.setTvdb(movie.getIds().getTvdb());
        this.rating = movie.getUserRating();
    }

}

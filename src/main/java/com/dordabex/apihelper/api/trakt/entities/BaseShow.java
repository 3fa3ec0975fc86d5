/*
 * Builds a show payload from a full Show with title, year, user rating and ids. BaseShowWithItems
 * extends it, and CheckinBody nests it beside an episode.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseShow {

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

    public BaseShow(Show show) {
        this.title = show.getTitle();
        this.year = show.getYear();
        // Skips the id copy when the show has no ids, leaving the default Ids built at field
        // initialization.
        if(show.getIds() != null) {
            this.ids.setTrakt(show.getIds().getTrakt());
            this.ids.setTmdb(show.getIds().getTmdb());
            this.ids.setTvrage(show.getIds().getTvrage());
            this.ids.setImdb(show.getIds().getImdb());
            this.ids.setSlug(show.getIds().getSlug());
            this.ids.setTvdb(show.getIds().getTvdb());
        }
        this.rating = show.getUserRating();
    }

}

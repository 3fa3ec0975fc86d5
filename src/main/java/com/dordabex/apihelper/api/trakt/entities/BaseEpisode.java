/*
 * Builds a trimmed episode payload from a full Episode for sending as JSON: title, season, episode
 * number, the user's rating and a field-by-field copy of the ids.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseEpisode {

    @Expose
    @SerializedName("ids")
    protected Ids ids = new Ids();

    @Expose
    @SerializedName("number")
    protected int number;

    @Expose
    @SerializedName("season")
    protected int season;

    @Expose
    @SerializedName("title")
    protected String title;

    @Expose
    @SerializedName("year")
    protected int year;

    @Expose
    @SerializedName("rating")
    protected double rating;

    public BaseEpisode(Episode episode) {
        this.title = episode.getTitle();
        // When the source episode has no ids, the copy is skipped, so the payload keeps the
        // default Ids created at field initialization instead of throwing.
        if(episode.getIds() != null) {
            this.ids.setTrakt(episode.getIds().getTrakt());
            this.ids.setTmdb(episode.getIds().getTmdb());
            this.ids.setTvrage(episode.getIds().getTvrage());
            this.ids.setImdb(episode.getIds().getImdb());
            this.ids.setSlug(episode.getIds().getSlug());
            this.ids.setTvdb(episode.getIds().getTvdb());
        }
        // The year field is never assigned in this constructor, so it serializes as 0.
        this.rating = episode.getUserRating();
        this.season = episode.getSeason();
        this.number = episode.getNumber();
    }

}

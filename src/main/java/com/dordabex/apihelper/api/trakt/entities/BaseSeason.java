/*
 * Builds a season payload from a full Season: title, year, user rating, copied ids and the season
 * number. The episodes list starts empty and is filled by BaseShowWithItems.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BaseSeason {

    @Expose
    @SerializedName("ids")
    protected Ids ids = new Ids();

    @Expose
    @SerializedName("number")
    protected int number;

    @Expose
    @SerializedName("title")
    protected String title;

    @Expose
    @SerializedName("year")
    protected int year;

    @Expose
    @SerializedName("rating")
    protected double rating;

    /**
     * This constructor never adds to the list; BaseShowWithItems appends episodes directly through
     * this protected field.
     */
    @Expose
    @SerializedName("episodes")
    protected List<BaseEpisode> episodes = new ArrayList<>();

    public BaseSeason(Season season) {
        this.title = season.getTitle();
        this.year = season.getYear();
        if (season.getIds() != null) {
            this.ids.setTrakt(season.getIds().getTrakt());
            this.ids.setTmdb(season.getIds().getTmdb());
            this.ids.setTvrage(season.getIds().getTvrage());
            this.ids.setImdb(season.getIds().getImdb());
            this.ids.setSlug(season.getIds().getSlug());
            this.ids.setTvdb(season.getIds().getTvdb());
        }
        this.rating = season.getUserRating();
        // A negative number leaves the field at its default 0; a Season reporting -1 gives number
        // 0, and one reporting 5 gives 5.
        if(season.getNumber() > -1) this.number = season.getNumber();
    }

}

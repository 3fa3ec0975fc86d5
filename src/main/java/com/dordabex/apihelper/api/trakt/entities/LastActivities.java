package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * LastActivities
 *
 */
public class LastActivities {

    /**
     * all starts null. The five sub-objects below start as empty instances, so their getters
     * return null only after a setter is given null.
     */
    @Expose
    @SerializedName("all")
    private DateTime all;
    /**
     * movies, episodes, shows and seasons share the LastActivitiesGeneric type, with the same
     * seven DateTime fields each.
     */
    @Expose
    @SerializedName("movies")
    private LastActivitiesGeneric movies = new LastActivitiesGeneric();
    @Expose
    @SerializedName("episodes")
    private LastActivitiesGeneric episodes = new LastActivitiesGeneric();
    @Expose
    @SerializedName("shows")
    private LastActivitiesGeneric shows = new LastActivitiesGeneric();
    @Expose
    @SerializedName("seasons")
    private LastActivitiesGeneric seasons = new LastActivitiesGeneric();
    @Expose
    @SerializedName("lists")
    private LastActivitieLists lists = new LastActivitieLists();

    /**
     * 
     * @return
     *     The all
     */
    public DateTime getAll() {
        return all;
    }

    /**
     * 
     * @param all
     *     The all
     */
    public void setAll(DateTime all) {
        this.all = all;
    }

    /**
     * 
     * @return
     *     The movies
     */
    public LastActivitiesGeneric getMovies() {
        return movies;
    }

    /**
     * 
     * @param movies
     *     The movies
     */
    public void setMovies(LastActivitiesGeneric movies) {
        this.movies = movies;
    }

    /**
     * 
     * @return
     *     The episodes
     */
    public LastActivitiesGeneric getEpisodes() {
        return episodes;
    }

    /**
     * 
     * @param episodes
     *     The episodes
     */
    public void setEpisodes(LastActivitiesGeneric episodes) {
        this.episodes = episodes;
    }

    /**
     * 
     * @return
     *     The shows
     */
    public LastActivitiesGeneric getShows() {
        return shows;
    }

    /**
     * 
     * @param shows
     *     The shows
     */
    public void setShows(LastActivitiesGeneric shows) {
        this.shows = shows;
    }

    /**
     * 
     * @return
     *     The seasons
     */
    public LastActivitiesGeneric getSeasons() {
        return seasons;
    }

    /**
     * 
     * @param seasons
     *     The seasons
     */
    public void setSeasons(LastActivitiesGeneric seasons) {
        this.seasons = seasons;
    }

    /**
     * 
     * @return
     *     The lists
     */
    public LastActivitieLists getLists() {
        return lists;
    }

    /**
     * 
     * @param lists
     *     The lists
     */
    public void setMovies(LastActivitieLists lists) {
        this.lists = lists;
    }

}

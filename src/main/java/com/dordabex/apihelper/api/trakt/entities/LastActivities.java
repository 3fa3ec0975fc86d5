package com.dordabex.apihelper.api.trakt.entities;

import b.c.c.x.a_2;
import b.c.c.x.c_2;

import g.a.a.b_2;

/**
 * LastActivities
 *
 */
public class LastActivities {

    /**
     * all starts null. The five sub-objects below start as empty instances, so their getters
     * return null only after a setter is given null.
     */
    @a_2
    @c_2("all")
    private b_2 all;
    /**
     * movies, episodes, shows and seasons share the LastActivitiesGeneric type, with the same
     * seven b_2 fields each.
     */
    @a_2
    @c_2("movies")
    private LastActivitiesGeneric movies = new LastActivitiesGeneric();
    @a_2
    @c_2("episodes")
    private LastActivitiesGeneric episodes = new LastActivitiesGeneric();
    @a_2
    @c_2("shows")
    private LastActivitiesGeneric shows = new LastActivitiesGeneric();
    @a_2
    @c_2("seasons")
    private LastActivitiesGeneric seasons = new LastActivitiesGeneric();
    @a_2
    @c_2("lists")
    private LastActivitieLists lists = new LastActivitieLists();

    /**
     * 
     * @return
     *     The all
     */
    public b_2 getAll() {
        return all;
    }

    /**
     * 
     * @param all
     *     The all
     */
    public void setAll(b_2 all) {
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

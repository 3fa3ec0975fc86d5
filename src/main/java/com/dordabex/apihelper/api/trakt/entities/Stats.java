/*
 * Holds the movie, show, season, episode, network and ratings statistics groups, which Gson fills
 * from the JSON keys named in the annotations. Each group starts as an empty instance, so a getter
 * returns an object rather than null unless a setter has stored null.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stats {

    /**
     * Initialised here so that a response without one of these keys still leaves an empty group
     * rather than null, since Gson runs the implicit no-argument constructor and its field
     * initialisers before filling fields.
     */
    @SerializedName ("movies")
    @Expose
    private MoviesStats movies = new MoviesStats();

    @SerializedName ("shows")
    @Expose
    private ShowsStats shows = new ShowsStats();

    @SerializedName ("seasons")
    @Expose
    private SeasonsStats seasons = new SeasonsStats();

    @SerializedName ("episodes")
    @Expose
    private EpisodesStats episodes = new EpisodesStats();

    @SerializedName ("network")
    @Expose
    private NetworkStats network = new NetworkStats();

    @SerializedName ("ratings")
    @Expose
    private RatingsStats ratings = new RatingsStats();

    public EpisodesStats getEpisodes() {
        return episodes;
    }

    public MoviesStats getMovies() {
        return movies;
    }

    public NetworkStats getNetwork() {
        return network;
    }

    public RatingsStats getRatings() {
        return ratings;
    }

    public SeasonsStats getSeasons() {
        return seasons;
    }

    public ShowsStats getShows() {
        return shows;
    }

    public void setEpisodes(EpisodesStats episodes) {
        this.episodes = episodes;
    }

    public void setMovies(MoviesStats movies) {
        this.movies = movies;
    }

    public void setNetwork(NetworkStats network) {
        this.network = network;
    }

    public void setRatings(RatingsStats ratings) {
        this.ratings = ratings;
    }

    public void setSeasons(SeasonsStats seasons) {
        this.seasons = seasons;
    }

    public void setShows(ShowsStats shows) {
        this.shows = shows;
    }
}

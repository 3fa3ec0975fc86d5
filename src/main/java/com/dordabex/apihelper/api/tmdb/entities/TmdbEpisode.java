/*
 * Holds one episode as Gson reads it from TMDB JSON; each field is filled from the key named in
 * its annotation, and the class declares no accessors.
 */
package com.dordabex.apihelper.api.tmdb.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One episode of a season.
 */
public class TmdbEpisode {

    /**
     * A numeric field stays 0 when its key is missing.
     */
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("episode_number")
    private int episodeNumber;

    @Expose
    @SerializedName("season_number")
    private int seasonNumber;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("overview")
    private String overview;
}

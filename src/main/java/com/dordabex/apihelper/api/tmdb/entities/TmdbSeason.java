/*
 * Holds one season of a show as parsed by Gson, including its episode list, and wraps the raw
 * poster path in a PosterPicture the first time getPoster is called.
 */
package com.dordabex.apihelper.api.tmdb.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a season.
 */
public class TmdbSeason {

    /**
     * Expose changes parsing only when the Gson instance is built to exclude unannotated fields;
     * in that case mPoster, which lacks it, is skipped.
     */
    @Expose
    @SerializedName("air_date")
    private DateTime airDate;

    @Expose
    @SerializedName("episode_count")
    private int episodeCount;

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("overview")
    private String overview;

    @Expose
    @SerializedName("poster_path")
    private String posterPath;

    @Expose
    @SerializedName("season_number")
    private int seasonNumber;

    private PosterPicture mPoster;

    /**
     * Starts empty so a season made with new already has a list to add to; setEpisodes can still
     * replace it with null.
     */
    @Expose
    @SerializedName("episodes")
    private List<TmdbEpisode> episodes = new ArrayList<>();

    public DateTime getAirDate() {
        return airDate;
    }

    public int getEpisodeCount() {
        return episodeCount;
    }

    public List<TmdbEpisode> getEpisodes() {
        return episodes;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOverview() {
        return overview;
    }

    public PosterPicture getPoster() {
        // Builds the wrapper once and then caches it, so a later setPosterPath does not reach an
        // existing wrapper; setPoster(null) makes the next call rebuild it from the current path.
        if (mPoster == null) {
            mPoster = new PosterPicture();
            mPoster.setFilePath(posterPath);
        }
        return mPoster;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public void setAirDate(DateTime airDate) {
        this.airDate = airDate;
    }

    public void setEpisodeCount(int episodeCount) {
        this.episodeCount = episodeCount;
    }

    public void setEpisodes(List<TmdbEpisode> episodes) {
        this.episodes = episodes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public void setPoster(PosterPicture poster) {
        mPoster = poster;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }
}

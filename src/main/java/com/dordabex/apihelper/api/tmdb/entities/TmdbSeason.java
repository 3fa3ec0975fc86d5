package com.dordabex.apihelper.api.tmdb.entities;

import b.c.c.x.a_2;
import b.c.c.x.c_2;

import g.a.a.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a season.
 */
public class TmdbSeason {

    @a_2
    @c_2("air_date")
    private b_2 airDate;

    @a_2
    @c_2("episode_count")
    private int episodeCount;

    @a_2
    @c_2("id")
    private int id;

    @a_2
    @c_2("name")
    private String name;

    @a_2
    @c_2("overview")
    private String overview;

    @a_2
    @c_2("poster_path")
    private String posterPath;

    @a_2
    @c_2("season_number")
    private int seasonNumber;

    /**
     * Has no annotations, unlike the other fields. It is built by getPoster or set through
     * setPoster.
     */
    private PosterPicture mPoster;

    /**
     * Starts as an empty list, so getEpisodes returns non-null unless setEpisodes is given null.
     */
    @a_2
    @c_2("episodes")
    private List<TmdbEpisode> episodes = new ArrayList<>();

    public b_2 getAirDate() {
        return airDate;
    }

    public int getEpisodeCount() {
        return episodeCount;
    }

    /**
     * Returns the live list, so caller changes show up in this season.
     */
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

    /**
     * Built once from posterPath on first call and then cached. A later setPosterPath does not
     * reach the cached poster unless setPoster(null) clears it first. A null posterPath still
     * yields a PosterPicture.
     */
    public PosterPicture getPoster() {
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

    public void setAirDate(b_2 airDate) {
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

/*
 * One page of a TMDB movie list response as parsed by Gson: the page number, totals, an optional
 * date range and the movies on this page. getMovies turns the page's TmdbMovie entries into Trakt
 * Movie objects with badges updated, keeping their order.
 */
package com.dordabex.apihelper.api.tmdb.entities;

import com.google.gson.annotations.SerializedName;

import com.dordabex.apihelper.api.trakt.entities.Movie;

import java.util.ArrayList;
import java.util.List;

public class MovieResults {

    private static final String FIELD_DATES = "dates";
    private static final String FIELD_PAGE = "page";
    private static final String FIELD_RESULTS = "results";
    private static final String FIELD_TOTAL_PAGES = "total_pages";
    private static final String FIELD_TOTAL_RESULTS = "total_results";

    /**
     * Stays null when the response has no "dates" key.
     */
    @SerializedName(FIELD_DATES)
    private Date mDate;

    @SerializedName(FIELD_PAGE)
    private int mPage;

    /**
     * Empty by default so that getMovies still works when "results" is absent.
     */
    @SerializedName(FIELD_RESULTS)
    private List<TmdbMovie> mResults = new ArrayList<TmdbMovie>();

    /**
     * Totals across all pages as reported by the response; this class does not compute them from
     * mResults.
     */
    @SerializedName(FIELD_TOTAL_PAGES)
    private int mTotalPage;

    @SerializedName(FIELD_TOTAL_RESULTS)
    private int mTotalResult;

    public MovieResults() {
    }

    public Date getDate() {
        return mDate;
    }

    /**
     * Gets movies.
     *
     * @return the movies
     */
    public List<Movie> getMovies() {
        List<Movie> movies = new ArrayList<Movie>();
        for (TmdbMovie mTmdbMovie : mResults) {
            Movie m = mTmdbMovie.convertToGenericMovie();
            m.updateBadges();
            movies.add(m);
        }
        return movies;
    }

    public int getPage() {
        return mPage;
    }

    public List<TmdbMovie> getResults() {
        return mResults;
    }

    public int getTotalPage() {
        return mTotalPage;
    }

    public int getTotalResult() {
        return mTotalResult;
    }

    public void setDate(Date date) {
        this.mDate = date;
    }

    public void setPage(int page) {
        this.mPage = page;
    }

    public void setResults(List<TmdbMovie> results) {
        this.mResults = results;
    }

    public void setTotalPage(int totalPage) {
        this.mTotalPage = totalPage;
    }

    public void setTotalResult(int totalResult) {
        this.mTotalResult = totalResult;
    }
}

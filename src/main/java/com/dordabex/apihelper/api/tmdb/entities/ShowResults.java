/*
 * One page of a TMDB TV show list response as parsed by Gson, with the page number, totals, an
 * optional date range and this page's TmdbShow entries. getShows converts each entry into a Trakt
 * Show.
 */
package com.dordabex.apihelper.api.tmdb.entities;

import com.google.gson.annotations.SerializedName;

import com.dordabex.apihelper.api.trakt.entities.Show;

import java.util.ArrayList;
import java.util.List;

public class ShowResults {

    private static final String FIELD_DATES = "dates";
    private static final String FIELD_PAGE = "page";
    private static final String FIELD_RESULTS = "results";
    private static final String FIELD_TOTAL_PAGES = "total_pages";
    private static final String FIELD_TOTAL_RESULTS = "total_results";

    /**
     * Stays null when the response carries no "dates" object.
     */
    @SerializedName(FIELD_DATES)
    private Date mDate;

    @SerializedName(FIELD_PAGE)
    private int mPage;

    /**
     * Empty by default so that getShows still works when "results" is absent.
     */
    @SerializedName(FIELD_RESULTS)
    private List<TmdbShow> mResults = new ArrayList<TmdbShow>();

    @SerializedName(FIELD_TOTAL_PAGES)
    private int mTotalPage;

    @SerializedName(FIELD_TOTAL_RESULTS)
    private int mTotalResult;

    public ShowResults() {
    }

    public Date getDate() {
        return mDate;
    }

    public int getPage() {
        return mPage;
    }

    public List<TmdbShow> getResults() {
        return mResults;
    }

    /**
     * Builds a new list in the order of mResults. Unlike MovieResults.getMovies, it calls no badge
     * update, so shows come back exactly as convertToGenericShow leaves them. The loop requires a
     * non-null mResults.
     */
    public List<Show> getShows() {
        List<Show> shows = new ArrayList<Show>();
        for (TmdbShow tmdbshow : mResults) {
            shows.add(tmdbshow.convertToGenericShow());
        }
        return shows;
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

    public void setResults(List<TmdbShow> results) {
        this.mResults = results;
    }

    public void setTotalPage(int totalPage) {
        this.mTotalPage = totalPage;
    }

    public void setTotalResult(int totalResult) {
        this.mTotalResult = totalResult;
    }
}

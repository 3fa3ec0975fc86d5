/*
 * One page of a paged TMDB people response as parsed by Gson, holding the page number, the totals
 * and the Person entries of that page.
 */
package com.dordabex.apihelper.api.tmdb.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PeopleResults {

    private static final String FIELD_PAGE = "page";
    private static final String FIELD_RESULTS = "results";
    private static final String FIELD_TOTAL_PAGES = "total_pages";
    private static final String FIELD_TOTAL_RESULTS = "total_results";

    @SerializedName(FIELD_PAGE)
    private int mPage;

    /**
     * Unlike the list fields of the sibling result classes, this one has no initializer, so
     * getResults returns null when "results" is missing.
     */
    @SerializedName(FIELD_RESULTS)
    private List<Person> mResults;

    /**
     * Total pages and results as reported by the response, not counted from mResults.
     */
    @SerializedName(FIELD_TOTAL_PAGES)
    private int mTotalPage;

    @SerializedName(FIELD_TOTAL_RESULTS)
    private int mTotalResult;

    public PeopleResults() {
    }

    public int getPage() {
        return mPage;
    }

    public List<Person> getResults() {
        return mResults;
    }

    public int getTotalPage() {
        return mTotalPage;
    }

    public int getTotalResult() {
        return mTotalResult;
    }

    public void setPage(int page) {
        this.mPage = page;
    }

    public void setResults(List<Person> results) {
        this.mResults = results;
    }

    public void setTotalPage(int totalPage) {
        this.mTotalPage = totalPage;
    }

    public void setTotalResult(int totalResult) {
        this.mTotalResult = totalResult;
    }
}

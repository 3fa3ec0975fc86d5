package com.dordabex.apihelper.api.rottentomatoes.entities;

import b.c.c.x.ApiField;

import java.util.List;

/**
 * Holds one page of a movie list response. Accessors read and write the fields directly, with no
 * copying or checks.
 */
public class RottenTomatoesResults {

    private static final String FIELD_LINK_TEMPLATE = "link_template";
    private static final String FIELD_MOVIES = "movies";
    private static final String FIELD_LINKS = "links";
    private static final String FIELD_TOTAL = "total";

    @ApiField(FIELD_LINK_TEMPLATE)
    private String mLinkTemplate;

    @ApiField(FIELD_MOVIES)
    private List<RottenTomatoesMovie> mMovies;

    @ApiField(FIELD_LINKS)
    private Link mLink;

    @ApiField(FIELD_TOTAL)
    private int mTotal;

    public Link getLink() {
        return mLink;
    }

    public String getLinkTemplate() {
        return mLinkTemplate;
    }

    public List<RottenTomatoesMovie> getMovies() {
        return mMovies;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setLink(Link link) {
        mLink = link;
    }

    public void setLinkTemplate(String linkTemplate) {
        mLinkTemplate = linkTemplate;
    }

    public void setMovies(List<RottenTomatoesMovie> movies) {
        mMovies = movies;
    }

    public void setTotal(int total) {
        mTotal = total;
    }
}

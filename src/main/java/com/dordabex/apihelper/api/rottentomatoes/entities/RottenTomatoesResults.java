/*
 * Gson target for a Rotten Tomatoes movie list response: deserialization fills the four fields
 * from the JSON keys named by the constants, and callers read them through the getters, while the
 * setters let a result be built or changed by hand.
 */
package com.dordabex.apihelper.api.rottentomatoes.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RottenTomatoesResults {

    /**
     * These constants fix the JSON key each field binds to, so renaming a Java field is harmless
     * but changing a constant changes which key is read.
     */
    private static final String FIELD_LINK_TEMPLATE = "link_template";
    private static final String FIELD_MOVIES = "movies";
    private static final String FIELD_LINKS = "links";
    private static final String FIELD_TOTAL = "total";

    @SerializedName(FIELD_LINK_TEMPLATE)
    private String mLinkTemplate;

    @SerializedName(FIELD_MOVIES)
    private List<RottenTomatoesMovie> mMovies;

    /**
     * The plural "links" key binds to a single Link, so its JSON value must be an object.
     */
    @SerializedName(FIELD_LINKS)
    private Link mLink;

    @SerializedName(FIELD_TOTAL)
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

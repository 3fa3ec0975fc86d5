/*
 * Movie credits as parsed by Gson: the movies with cast roles and the movies with crew roles, each
 * held as a TmdbMovie, plus the response id.
 */
package com.dordabex.apihelper.api.tmdb.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PeopleMovieCredits {

    private static final String FIELD_CAST = "cast";
    private static final String FIELD_CREW = "crew";
    private static final String FIELD_ID = "id";

    /**
     * Both lists start empty so that callers get an empty list, not null, when the key is absent;
     * the setters can still replace either list with null.
     */
    @SerializedName(FIELD_CAST)
    private List<TmdbMovie> mCasts = new ArrayList<TmdbMovie>();

    @SerializedName(FIELD_CREW)
    private List<TmdbMovie> mCrews = new ArrayList<TmdbMovie>();

    @SerializedName(FIELD_ID)
    private long mId;

    public PeopleMovieCredits() {
    }

    public List<TmdbMovie> getCasts() {
        return mCasts;
    }

    public List<TmdbMovie> getCrews() {
        return mCrews;
    }

    public long getId() {
        return mId;
    }

    public void setCasts(List<TmdbMovie> casts) {
        this.mCasts = casts;
    }

    public void setCrews(List<TmdbMovie> crews) {
        this.mCrews = crews;
    }

    public void setId(long id) {
        this.mId = id;
    }
}

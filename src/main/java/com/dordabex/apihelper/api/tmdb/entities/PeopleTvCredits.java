/*
 * TV credits as parsed by Gson: the shows with cast roles and the shows with crew roles, held as
 * TmdbShow entries, plus the response id. The layout mirrors PeopleMovieCredits with shows in
 * place of movies.
 */
package com.dordabex.apihelper.api.tmdb.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PeopleTvCredits {

    private static final String FIELD_CAST = "cast";
    private static final String FIELD_CREW = "crew";
    private static final String FIELD_ID = "id";

    /**
     * Both lists start empty so that a missing "cast" or "crew" key reads as an empty list rather
     * than null.
     */
    @SerializedName(FIELD_CAST)
    private List<TmdbShow> mCasts = new ArrayList<TmdbShow>();

    @SerializedName(FIELD_CREW)
    private List<TmdbShow> mCrews = new ArrayList<TmdbShow>();

    @SerializedName(FIELD_ID)
    private long mId;

    public PeopleTvCredits() {
    }

    public List<TmdbShow> getCasts() {
        return mCasts;
    }

    public List<TmdbShow> getCrews() {
        return mCrews;
    }

    public long getId() {
        return mId;
    }

    public void setCasts(List<TmdbShow> casts) {
        this.mCasts = casts;
    }

    public void setCrews(List<TmdbShow> crews) {
        this.mCrews = crews;
    }

    public void setId(long id) {
        this.mId = id;
    }
}

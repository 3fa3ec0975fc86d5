/*
 * Cast and crew from a TMDB credits response as parsed by Gson, each entry held as a Person, plus
 * the response id.
 */
package com.dordabex.apihelper.api.tmdb.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TmdbCredits {

    private static final String FIELD_CAST = "cast";
    private static final String FIELD_CREW = "crew";
    private static final String FIELD_ID = "id";

    /**
     * Both lists start empty so that a missing key gives an empty list; setCasts or setCrews can
     * still put null here.
     */
    @SerializedName(FIELD_CAST)
    private List<Person> mCasts = new ArrayList<Person>();

    @SerializedName(FIELD_CREW)
    private List<Person> mCrews = new ArrayList<Person>();

    @SerializedName(FIELD_ID)
    private long mId;

    public TmdbCredits() {
    }

    public List<Person> getCasts() {
        return mCasts;
    }

    public List<Person> getCrews() {
        return mCrews;
    }

    public long getId() {
        return mId;
    }

    public void setCasts(List<Person> casts) {
        this.mCasts = casts;
    }

    public void setCrews(List<Person> crews) {
        this.mCrews = crews;
    }

    public void setId(long id) {
        this.mId = id;
    }
}

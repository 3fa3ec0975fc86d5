/*
 * Holds a TMDB images response as parsed by Gson: lists of backdrops, posters, profiles and
 * stills, plus the id. Each list's declared element type picks the Picture subclass that Gson
 * builds. That subclass in turn decides which size segments its URL getters use.
 */
package com.dordabex.apihelper.api.tmdb.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TmdbImages {

    private static final String FIELD_BACKDROPS = "backdrops";
    private static final String FIELD_ID = "id";
    private static final String FIELD_POSTERS = "posters";
    private static final String FIELD_PROFILES = "profiles";
    private static final String FIELD_STILLS = "stills";

    /**
     * Concrete element types are needed because Picture is abstract and Gson cannot instantiate
     * it. All four lists start empty so that a missing key gives an empty list.
     */
    @SerializedName(FIELD_BACKDROPS)
    private List<BackdropPicture> mBackdrops = new ArrayList<BackdropPicture>();

    @SerializedName(FIELD_ID)
    private long mId;

    @SerializedName(FIELD_POSTERS)
    private List<PosterPicture> mPosters = new ArrayList<PosterPicture>();

    @SerializedName(FIELD_PROFILES)
    private List<ProfilePicture> mProfiles = new ArrayList<ProfilePicture>();

    @SerializedName(FIELD_STILLS)
    private List<StillsImage> mStills = new ArrayList<StillsImage>();

    public TmdbImages() {
    }

    public List<BackdropPicture> getBackdrops() {
        return mBackdrops;
    }

    public long getId() {
        return mId;
    }

    public List<PosterPicture> getPosters() {
        return mPosters;
    }

    public List<ProfilePicture> getProfiles() {
        return mProfiles;
    }

    public List<StillsImage> getStills() {
        return mStills;
    }

    /**
     * Only id and profiles have setters; the backdrop, poster and still lists are filled only by
     * parsing.
     */
    public void setId(long id) {
        this.mId = id;
    }

    public void setProfiles(List<ProfilePicture> profiles) {
        this.mProfiles = profiles;
    }
}

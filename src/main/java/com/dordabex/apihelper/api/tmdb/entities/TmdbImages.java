package com.dordabex.apihelper.api.tmdb.entities;

import b.c.c.x.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Image lists by kind, each typed to the Picture subclass whose sizes suit it. Every list starts
 * empty, and the getters return the lists directly, not copies.
 */
public class TmdbImages {

    private static final String FIELD_BACKDROPS = "backdrops";
    private static final String FIELD_ID = "id";
    private static final String FIELD_POSTERS = "posters";
    private static final String FIELD_PROFILES = "profiles";
    private static final String FIELD_STILLS = "stills";

    @c_2(FIELD_BACKDROPS)
    private List<BackdropPicture> mBackdrops = new ArrayList<BackdropPicture>();

    @c_2(FIELD_ID)
    private long mId;

    @c_2(FIELD_POSTERS)
    private List<PosterPicture> mPosters = new ArrayList<PosterPicture>();

    @c_2(FIELD_PROFILES)
    private List<ProfilePicture> mProfiles = new ArrayList<ProfilePicture>();

    @c_2(FIELD_STILLS)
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
     * Only id and profiles have setters here. Backdrops, posters and stills have no setter.
     */
    public void setId(long id) {
        this.mId = id;
    }

    public void setProfiles(List<ProfilePicture> profiles) {
        this.mProfiles = profiles;
    }
}

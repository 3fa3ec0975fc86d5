/*
 * Gson model of a movie's poster URLs, one string for each of the detailed, original, profile and
 * thumbnail keys. A field is null when its key is missing. RottenTomatoesMovie starts with an
 * empty Poster, so getPoster returns an object unless a setter or a JSON null replaces it.
 */
package com.dordabex.apihelper.api.rottentomatoes.entities;

import com.google.gson.annotations.SerializedName;

public class Poster {
    private static final String FIELD_DETAILED = "detailed";
    private static final String FIELD_ORIGINAL = "original";
    private static final String FIELD_PROFILE = "profile";
    private static final String FIELD_THUMBNAIL = "thumbnail";
    @SerializedName(FIELD_DETAILED)
    private String mDetailed;
    @SerializedName(FIELD_ORIGINAL)
    private String mOriginal;
    @SerializedName(FIELD_PROFILE)
    private String mProfile;
    @SerializedName(FIELD_THUMBNAIL)
    private String mThumbnail;

    public String getDetailed() {
        return this.mDetailed;
    }

    public String getOriginal() {
        return this.mOriginal;
    }

    public String getProfile() {
        return this.mProfile;
    }

    public String getThumbnail() {
        return this.mThumbnail;
    }

    public void setDetailed(String mDetailed) {
        this.mDetailed = mDetailed;
    }

    public void setOriginal(String mOriginal) {
        this.mOriginal = mOriginal;
    }

    public void setProfile(String mProfile) {
        this.mProfile = mProfile;
    }

    public void setThumbnail(String mThumbnail) {
        this.mThumbnail = mThumbnail;
    }
}

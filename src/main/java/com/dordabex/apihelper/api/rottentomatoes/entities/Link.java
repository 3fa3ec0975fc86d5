/*
 * Gson model of a links object, with each field a URL string keyed alternate, cast, review, self
 * or similar. RottenTomatoesMovie and Reviews both embed it. convertToGenericMovie copies
 * alternate into the generic movie as its Rotten Tomatoes URL, but only when it is non-empty.
 */
package com.dordabex.apihelper.api.rottentomatoes.entities;

import com.google.gson.annotations.SerializedName;

public class Link {
    private static final String FIELD_ALTERNATE = "alternate";
    private static final String FIELD_CAST = "cast";
    private static final String FIELD_REVIEW = "review";
    private static final String FIELD_SELF = "self";
    private static final String FIELD_SIMILAR = "similar";
    /**
     * The key names live in the FIELD constants, so a renamed JSON key needs only the constant
     * changed and not the accessors.
     */
    @SerializedName(FIELD_ALTERNATE)
    private String mAlternate;
    @SerializedName(FIELD_CAST)
    private String mCast;
    @SerializedName(FIELD_REVIEW)
    private String mReview;
    @SerializedName(FIELD_SELF)
    private String mSelf;
    @SerializedName(FIELD_SIMILAR)
    private String mSimilar;

    public String getAlternate() {
        return this.mAlternate;
    }

    public String getCast() {
        return this.mCast;
    }

    public String getReview() {
        return this.mReview;
    }

    public String getSelf() {
        return this.mSelf;
    }

    public String getSimilar() {
        return this.mSimilar;
    }

    public void setAlternate(String mAlternate) {
        this.mAlternate = mAlternate;
    }

    public void setCast(String mCast) {
        this.mCast = mCast;
    }

    public void setReview(String review) {
        this.mReview = review;
    }

    public void setSelf(String mSelf) {
        this.mSelf = mSelf;
    }

    public void setSimilar(String mSimilar) {
        this.mSimilar = mSimilar;
    }
}

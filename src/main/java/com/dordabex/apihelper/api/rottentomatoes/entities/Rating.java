/*
 * Gson model of critics and audience scores and their rating labels. The constructor sets both
 * scores to Values.INVALID_ID. Gson runs this no-arg constructor, so a score missing from the JSON
 * keeps the sentinel, and convertToGenericMovie skips that score. A score that is present but
 * can't be parsed goes through the RottenTomatoesHelper int adapter and becomes 0, not the
 * sentinel.
 */
package com.dordabex.apihelper.api.rottentomatoes.entities;

import com.google.gson.annotations.SerializedName;

import com.dordabex.apihelper.api.Values;

public class Rating {
    private static final String FIELD_AUDIENCE_RATING = "audience_rating";
    private static final String FIELD_AUDIENCE_SCORE = "audience_score";
    private static final String FIELD_CRITICS_RATING = "critics_rating";
    private static final String FIELD_CRITICS_SCORE = "critics_score";
    @SerializedName(FIELD_AUDIENCE_RATING)
    private String mAudienceRating;
    /**
     * Primitive int, so it is read by the int.class adapter that RottenTomatoesHelper registers.
     */
    @SerializedName(FIELD_AUDIENCE_SCORE)
    private int mAudienceScore;
    @SerializedName(FIELD_CRITICS_RATING)
    private String mCriticsRating;
    @SerializedName(FIELD_CRITICS_SCORE)
    private int mCriticsScore;

    public Rating() {
        this.mCriticsScore = Values.INVALID_ID;
        this.mAudienceScore = Values.INVALID_ID;
    }

    public String getAudienceRating() {
        return this.mAudienceRating;
    }

    public int getAudienceScore() {
        return this.mAudienceScore;
    }

    public String getCriticsRating() {
        return this.mCriticsRating;
    }

    public int getCriticsScore() {
        return this.mCriticsScore;
    }

    public void setAudienceRating(String rating) {
        this.mAudienceRating = rating;
    }

    public void setAudienceScore(int score) {
        this.mAudienceScore = score;
    }

    public void setCriticsRating(String rating) {
        this.mCriticsRating = rating;
    }

    public void setCriticsScore(int score) {
        this.mCriticsScore = score;
    }
}

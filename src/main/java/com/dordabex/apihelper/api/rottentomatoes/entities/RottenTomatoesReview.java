/*
 * Extends the Review base type with the fields of a Rotten Tomatoes critic review, which Gson
 * fills from the JSON keys named by the constants and callers reach through plain getters and
 * setters. Code holding a Review can treat it as one, while code that needs the critic, outlet,
 * quote, freshness, score or links reads this subclass.
 */
package com.dordabex.apihelper.api.rottentomatoes.entities;

import com.google.gson.annotations.SerializedName;

import com.dordabex.apihelper.api.trakt.entities.Review;

import org.joda.time.DateTime;

public class RottenTomatoesReview extends Review {

    /**
     * A key that a field in Review also declares would make Gson reject the class for duplicate
     * JSON field names.
     */
    private static final String FIELD_ORIGINAL_SCORE = "original_score";
    private static final String FIELD_FRESHNESS = "freshness";
    private static final String FIELD_PUBLICATION = "publication";
    private static final String FIELD_DATE = "date";
    private static final String FIELD_QUOTE = "quote";
    private static final String FIELD_CRITIC = "critic";
    private static final String FIELD_LINKS = "links";

    /**
     * The original score is kept as the text supplied, with no numeric parsing.
     */
    @SerializedName(FIELD_ORIGINAL_SCORE)
    private String mOriginalScore;

    @SerializedName(FIELD_FRESHNESS)
    private String mFreshness;

    @SerializedName(FIELD_PUBLICATION)
    private String mPublication;

    /**
     * Gson has no built-in Joda mapping, so reading this field depends on a DateTime adapter
     * registered on the Gson instance used.
     */
    @SerializedName(FIELD_DATE)
    private DateTime mDate;

    @SerializedName(FIELD_QUOTE)
    private String mQuote;

    @SerializedName(FIELD_CRITIC)
    private String mCritic;

    @SerializedName(FIELD_LINKS)
    private Link mLink;

    public String getCritic() {
        return mCritic;
    }

    public DateTime getDate() {
        return mDate;
    }

    public String getFreshness() {
        return mFreshness;
    }

    public Link getLink() {
        return mLink;
    }

    public String getOriginalScore() {
        return mOriginalScore;
    }

    public String getPublication() {
        return mPublication;
    }

    public String getQuote() {
        return mQuote;
    }

    public void setCritic(String critic) {
        mCritic = critic;
    }

    public void setDate(DateTime date) {
        mDate = date;
    }

    public void setFreshness(String freshness) {
        mFreshness = freshness;
    }

    public void setLink(Link link) {
        mLink = link;
    }

    public void setOriginalScore(String originalScore) {
        mOriginalScore = originalScore;
    }

    public void setPublication(String publication) {
        mPublication = publication;
    }

    public void setQuote(String quote) {
        mQuote = quote;
    }
}

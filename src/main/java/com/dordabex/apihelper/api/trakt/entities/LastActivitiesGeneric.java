package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * LastActivitiesGeneric
 *
 */
public class LastActivitiesGeneric {

    /**
     * All seven fields are DateTime values that start null. Nothing here checks or links them, so each
     * one can be null on its own.
     */
    @Expose
    @SerializedName("watched_at")
    private DateTime watchedAt;
    @Expose
    @SerializedName("collected_at")
    private DateTime collectedAt;
    @Expose
    @SerializedName("paused_at")
    private DateTime pausedAt;
    @Expose
    @SerializedName("rated_at")
    private DateTime ratedAt;
    @Expose
    @SerializedName("watchlisted_at")
    private DateTime watchlistedAt;
    @Expose
    @SerializedName("commented_at")
    private DateTime commentedAt;
    @Expose
    @SerializedName("hidden_at")
    private DateTime hiddenAt;

    /**
     * 
     * @return
     *     The watchedAt
     */
    public DateTime getWatchedAt() {
        return watchedAt;
    }

    /**
     * 
     * @param watchedAt
     *     The watched_at
     */
    public void setWatchedAt(DateTime watchedAt) {
        this.watchedAt = watchedAt;
    }

    /**
     * 
     * @return
     *     The collectedAt
     */
    public DateTime getCollectedAt() {
        return collectedAt;
    }

    /**
     * 
     * @param collectedAt
     *     The collected_at
     */
    public void setCollectedAt(DateTime collectedAt) {
        this.collectedAt = collectedAt;
    }

    /**
     * 
     * @return
     *     The pausedAt
     */
    public DateTime getPausedAt() {
        return pausedAt;
    }

    /**
     * 
     * @param pausedAt
     *     The paused_at
     */
    public void setPausedAt(DateTime pausedAt) {
        this.pausedAt = pausedAt;
    }

    /**
     * 
     * @return
     *     The ratedAt
     */
    public DateTime getRatedAt() {
        return ratedAt;
    }

    /**
     * 
     * @param ratedAt
     *     The rated_at
     */
    public void setRatedAt(DateTime ratedAt) {
        this.ratedAt = ratedAt;
    }

    /**
     * 
     * @return
     *     The watchlistedAt
     */
    public DateTime getWatchlistedAt() {
        return watchlistedAt;
    }

    /**
     * 
     * @param watchlistedAt
     *     The watchlisted_at
     */
    public void setWatchlistedAt(DateTime watchlistedAt) {
        this.watchlistedAt = watchlistedAt;
    }

    /**
     * 
     * @return
     *     The commentedAt
     */
    public DateTime getCommentedAt() {
        return commentedAt;
    }

    /**
     * 
     * @param commentedAt
     *     The commented_at
     */
    public void setCommentedAt(DateTime commentedAt) {
        this.commentedAt = commentedAt;
    }

    /**
     * 
     * @return
     *     The hiddenAt
     */
    public DateTime getHiddenAt() { return hiddenAt; }

    /**
     * 
     * @param hiddenAt
     *     The hidden_at
     */
    public void setHiddenAt(DateTime hiddenAt) {
        this.hiddenAt = hiddenAt;
    }
}

package com.dordabex.apihelper.api.trakt.entities;

import b.c.c.x.a_2;
import b.c.c.x.c_2;

import g.a.a.b_2;

/**
 * LastActivitiesGeneric
 *
 */
public class LastActivitiesGeneric {

    /**
     * All seven fields are b_2 values that start null. Nothing here checks or links them, so each
     * one can be null on its own.
     */
    @a_2
    @c_2("watched_at")
    private b_2 watchedAt;
    @a_2
    @c_2("collected_at")
    private b_2 collectedAt;
    @a_2
    @c_2("paused_at")
    private b_2 pausedAt;
    @a_2
    @c_2("rated_at")
    private b_2 ratedAt;
    @a_2
    @c_2("watchlisted_at")
    private b_2 watchlistedAt;
    @a_2
    @c_2("commented_at")
    private b_2 commentedAt;
    @a_2
    @c_2("hidden_at")
    private b_2 hiddenAt;

    /**
     * 
     * @return
     *     The watchedAt
     */
    public b_2 getWatchedAt() {
        return watchedAt;
    }

    /**
     * 
     * @param watchedAt
     *     The watched_at
     */
    public void setWatchedAt(b_2 watchedAt) {
        this.watchedAt = watchedAt;
    }

    /**
     * 
     * @return
     *     The collectedAt
     */
    public b_2 getCollectedAt() {
        return collectedAt;
    }

    /**
     * 
     * @param collectedAt
     *     The collected_at
     */
    public void setCollectedAt(b_2 collectedAt) {
        this.collectedAt = collectedAt;
    }

    /**
     * 
     * @return
     *     The pausedAt
     */
    public b_2 getPausedAt() {
        return pausedAt;
    }

    /**
     * 
     * @param pausedAt
     *     The paused_at
     */
    public void setPausedAt(b_2 pausedAt) {
        this.pausedAt = pausedAt;
    }

    /**
     * 
     * @return
     *     The ratedAt
     */
    public b_2 getRatedAt() {
        return ratedAt;
    }

    /**
     * 
     * @param ratedAt
     *     The rated_at
     */
    public void setRatedAt(b_2 ratedAt) {
        this.ratedAt = ratedAt;
    }

    /**
     * 
     * @return
     *     The watchlistedAt
     */
    public b_2 getWatchlistedAt() {
        return watchlistedAt;
    }

    /**
     * 
     * @param watchlistedAt
     *     The watchlisted_at
     */
    public void setWatchlistedAt(b_2 watchlistedAt) {
        this.watchlistedAt = watchlistedAt;
    }

    /**
     * 
     * @return
     *     The commentedAt
     */
    public b_2 getCommentedAt() {
        return commentedAt;
    }

    /**
     * 
     * @param commentedAt
     *     The commented_at
     */
    public void setCommentedAt(b_2 commentedAt) {
        this.commentedAt = commentedAt;
    }

    /**
     * 
     * @return
     *     The hiddenAt
     */
    public b_2 getHiddenAt() { return hiddenAt; }

    /**
     * 
     * @param hiddenAt
     *     The hidden_at
     */
    public void setHiddenAt(b_2 hiddenAt) {
        this.hiddenAt = hiddenAt;
    }
}

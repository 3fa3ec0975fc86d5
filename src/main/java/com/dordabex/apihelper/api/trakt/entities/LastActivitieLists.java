package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * Lists
 *
 */
public class LastActivitieLists {

    /**
     * All three fields are of type DateTime and stay null until set. The getters return them unchanged,
     * so callers must handle null.
     */
    @Expose
    @SerializedName("commented_at")
    private DateTime commentedAt;
    @Expose
    @SerializedName("liked_at")
    private DateTime likedAt;
    @Expose
    @SerializedName("updated_at")
    private DateTime updatedAt;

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
     *     The likedAt
     */
    public DateTime getLikedAt() {
        return likedAt;
    }

    /**
     * 
     * @param likedAt
     *     The liked_at
     */
    public void setLikedAt(DateTime likedAt) {
        this.likedAt = likedAt;
    }

    /**
     * 
     * @return
     *     The updatedAt
     */
    public DateTime getUpdatedAt() {
        return updatedAt;
    }

    /**
     * 
     * @param updatedAt
     *     The updated_at
     */
    public void setUpdatedAt(DateTime updatedAt) {
        this.updatedAt = updatedAt;
    }

}

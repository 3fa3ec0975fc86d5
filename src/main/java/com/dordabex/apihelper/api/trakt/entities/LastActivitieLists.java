package com.dordabex.apihelper.api.trakt.entities;

import b.c.c.x.a_2;
import b.c.c.x.c_2;

import g.a.a.b_2;

/**
 * Lists
 *
 */
public class LastActivitieLists {

    /**
     * All three fields are of type b_2 and stay null until set. The getters return them unchanged,
     * so callers must handle null.
     */
    @a_2
    @c_2("commented_at")
    private b_2 commentedAt;
    @a_2
    @c_2("liked_at")
    private b_2 likedAt;
    @a_2
    @c_2("updated_at")
    private b_2 updatedAt;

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
     *     The likedAt
     */
    public b_2 getLikedAt() {
        return likedAt;
    }

    /**
     * 
     * @param likedAt
     *     The liked_at
     */
    public void setLikedAt(b_2 likedAt) {
        this.likedAt = likedAt;
    }

    /**
     * 
     * @return
     *     The updatedAt
     */
    public b_2 getUpdatedAt() {
        return updatedAt;
    }

    /**
     * 
     * @param updatedAt
     *     The updated_at
     */
    public void setUpdatedAt(b_2 updatedAt) {
        this.updatedAt = updatedAt;
    }

}

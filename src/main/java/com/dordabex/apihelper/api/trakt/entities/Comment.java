/*
 * A comment read from JSON that extends Review. It holds the text, creation time, id, like and
 * reply counts, parent id, review and spoiler flags, the author's rating and the author. Gson
 * fills the fields through the empty constructor, and callers read them through getters.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class Comment extends Review {

    @Expose
    @SerializedName("comment")
    private String comment;

    /**
     * Held as a Joda DateTime, for which Gson has no built-in adapter, so parsing the timestamp
     * text needs one registered on the Gson instance used.
     */
    @Expose
    @SerializedName("created_at")
    private DateTime createdAt;

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("likes")
    private int likes;

    /**
     * Stays 0 when the key is absent, because an int cannot hold null.
     */
    @Expose
    @SerializedName("parent_id")
    private int parentId;

    @Expose
    @SerializedName("replies")
    private int replies;

    @Expose
    @SerializedName("review")
    private boolean review;

    @Expose
    @SerializedName("spoiler")
    private boolean spoiler;

    @Expose
    @SerializedName("user_rating")
    private int userRating;

    /**
     * Starts as an empty User, so getUser returns an object until Gson or setUser replaces it.
     */
    @Expose
    @SerializedName("user")
    private User user = new User();

    public Comment() {

    }

    public String getComment() {
        return comment;
    }

    public DateTime getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public int getLikes() {
        return likes;
    }

    public int getParentId() {
        return parentId;
    }

    public int getReplies() {
        return replies;
    }

    public User getUser() {
        return user;
    }

    public int getUserRating() {
        return userRating;
    }

    public boolean isReview() {
        return review;
    }

    public boolean isSpoiler() {
        return spoiler;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreatedAt(DateTime createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public void setReview(boolean review) {
        this.review = review;
    }

    public void setSpoiler(boolean spoiler) {
        this.spoiler = spoiler;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserRating(int userRating) {
        this.userRating = userRating;
    }

}

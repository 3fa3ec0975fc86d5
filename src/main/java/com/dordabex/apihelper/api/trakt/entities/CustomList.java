/*
 * A user list stored in Realm and parsed from JSON: name, description, privacy, sort settings,
 * timestamps, counts, owner and ids. It also has two fields without Gson annotations, the ids of
 * the list's items and a hidden flag. Equality and hashing both go through the slug in ids, so
 * hash-based collections treat two instances with the same slug as one.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;

public class CustomList extends RealmObject {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("privacy")
    private String privacy;

    @Expose
    @SerializedName("display_numbers")
    private boolean displayNumbers;

    @Expose
    @SerializedName("allow_comments")
    private boolean allowComments;

    @Expose
    @SerializedName("sort_by")
    private String sortBy;

    @Expose
    @SerializedName("sort_how")
    private String sortHow;

    /**
     * Timestamps stay as raw strings here, unlike Comment, which uses DateTime.
     */
    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    @Expose
    @SerializedName("item_count")
    private int itemCount;

    @Expose
    @SerializedName("comment_count")
    private int commentCount;

    @Expose
    @SerializedName("likes")
    private int likes;

    @Expose
    @SerializedName("user")
    @Ignore
    private User user;

    @Expose
    @SerializedName("ids")
    private Ids ids;

    /**
     * Carries no Gson annotation; Realm persists it as a list of Ids objects.
     */
    private RealmList<Ids> itemsIds;

    /**
     * Carries no Gson annotation, is stored by Realm, and defaults to false.
     */
    private boolean hidden;

    /**
     * Creates ids, user and itemsIds up front so that the getters return objects on a fresh
     * instance. Gson calls this constructor too, so values absent from the JSON keep these
     * defaults.
     */
    public CustomList() {
        this.ids = new Ids();
        this.user = new User();
        this.itemsIds = new RealmList<>();
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public Ids getIds() {
        return ids;
    }

    public int getItemCount() {
        return itemCount;
    }

    public RealmList<Ids> getItemsIds() {
        return itemsIds;
    }

    public int getLikes() {
        return likes;
    }

    public String getName() {
        return name;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getSortBy() {
        return sortBy;
    }

    public String getSortHow() {
        return sortHow;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public User getUser() {
        return user;
    }

    public boolean isAllowComments() {
        return allowComments;
    }

    public boolean isDisplayNumbers() {
        return displayNumbers;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setAllowComments(final boolean allowComments) {
        this.allowComments = allowComments;
    }

    public void setCommentCount(final int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCreatedAt(final String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setDisplayNumbers(final boolean displayNumbers) {
        this.displayNumbers = displayNumbers;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    public void setIds(final Ids ids) {
        this.ids = ids;
    }

    public void setItemCount(final int itemCount) {
        this.itemCount = itemCount;
    }

    public void setItemsIds(final RealmList<Ids> itemsIds) {
        this.itemsIds = itemsIds;
    }

    public void setLikes(final int likes) {
        this.likes = likes;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPrivacy(final String privacy) {
        this.privacy = privacy;
    }

    public void setSortBy(final String sortBy) {
        this.sortBy = sortBy;
    }

    public void setSortHow(final String sortHow) {
        this.sortHow = sortHow;
    }

    public void setUpdatedAt(final String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    /**
     * Two lists are equal when their slugs match; otherwise the check falls back to RealmObject's
     * equals. Both lists need non-null ids, and the other list needs a non-null slug, or
     * getSlug().equals throws NullPointerException. For example, two instances whose slug is
     * "favorites" are equal even if their names differ.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof CustomList) {
            if(((CustomList) obj).getIds().getSlug().equals(this.getIds().getSlug())) return true;
        }
        return super.equals(obj);
    }

    /**
     * Hashes by slug alone, so instances that equals matches by slug share a hash code. A missing
     * ids object or slug gives 0, so every such list collides on that value.
     */
    @Override
    public int hashCode() {
        Ids listIds = this.getIds();
        String slug = listIds != null ? listIds.getSlug() : null;
        return slug != null ? slug.hashCode() : 0;
    }

}

/*
 * Copies a CustomList's name, description, privacy, two flags, slug and trakt id into a body that
 * Gson can serialise.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostCustomList {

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
    @SerializedName("ids")
    private Ids ids;

    public PostCustomList(CustomList list) {
        // A fresh Ids receives only slug and trakt; tmdb, tvdb and tvrage stay 0 and imdb stays
        // null. list.getIds() must not return null.
        ids = new Ids();
        this.name = list.getName();
        this.description = list.getDescription();
        this.privacy = list.getPrivacy();
        this.displayNumbers = list.isDisplayNumbers();
        this.allowComments = list.isAllowComments();
        this.ids.setSlug(list.getIds().getSlug());
        this.ids.setTrakt(list.getIds().getTrakt());
    }
}

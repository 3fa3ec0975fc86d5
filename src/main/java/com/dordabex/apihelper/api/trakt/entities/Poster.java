/*
 * Holds one poster's full, medium and thumb image values, which Gson reads from JSON keys of the
 * same names and Realm stores. The Realm primary key comes from no JSON key and stays null until
 * updatePrimaryKey copies it from a TraktItem.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Poster extends RealmObject {

    @Expose
    @SerializedName("full")
    private String full;
    @Expose
    @SerializedName("medium")
    private String medium;
    @Expose
    @SerializedName("thumb")
    private String thumb;

    @PrimaryKey
    private String id;

    public Poster() {
    }

    public Poster(String full, String medium, String thumb) {
        this.full = full;
        this.medium = medium;
        this.thumb = thumb;
    }

    public String getFull() {
        return full;
    }

    public String getMedium() {
        return medium;
    }

    public String getPrimaryKey() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * The poster takes its item's own key, so each poster is stored under the same id as its item;
     * a null item throws NullPointerException.
     */
    public void updatePrimaryKey(TraktItem traktItem) {
        this.id = traktItem.getPrimaryKey();
    }
}

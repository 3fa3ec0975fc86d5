/*
 * Realm-stored holder for one "full" string, whose primary key is copied from the TraktItem it
 * belongs to.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Thumb extends RealmObject {

    @PrimaryKey
    private String id;

    @SerializedName ("full")
    @Expose
    private String full;

    public Thumb () {}

    public Thumb(String full) {
        this.full = full;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getPrimaryKey() {
        return id;
    }

    /**
     * Until this runs, id stays null, because neither constructor sets it. It copies whatever
     * item.getPrimaryKey() returns at call time, so a later change to the item's key does not
     * carry over.
     */
    public void updatePrimaryKey(TraktItem item) {
        this.id = item.getPrimaryKey();
    }
}

/*
 * Wraps one image URL, read from the JSON key "full", and stores it in Realm under the primary key
 * of the TraktItem it belongs to.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Clearart extends RealmObject {

    @Expose
    @SerializedName("full")
    private String full;

    /**
     * Has no Gson annotation and is set only through updatePrimaryKey, so it mirrors the owning
     * item's key.
     */
    @PrimaryKey
    private String id;


    public Clearart() {
    }

    public String getFull() {
        return full;
    }

    public String getPrimaryKey() {
        return id;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public void updatePrimaryKey(TraktItem item) {
        this.id = item.getPrimaryKey();
    }

    public Clearart(String full) {
        this.full = full;
    }
}

/*
 * Holds one string, full, for a logo as a Realm object that Gson can fill from JSON. Its primary
 * key id is not read from JSON; updatePrimaryKey copies it from the owning TraktItem, the same key
 * Images gives itself.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.LogoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class Logo  extends RealmObject implements LogoRealmProxyInterface {

    /**
     * Stays null until updatePrimaryKey runs.
     */
    @PrimaryKey
    private String id;
    @Expose
    @SerializedName("full")
    private String full;

    /**
     *
     * @return
     * The full
     */
    public String getFull() {
        return realmGet$full();
    }

    /**
     *
     * @param full
     * The full
     */
    public void setFull(String full) {
        realmSet$full(full);
    }

    public String getPrimaryKey() {
        return realmGet$id();
    }

    public Logo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * 
     * @param full
     */
    public Logo(String full) {
        // Context injection precedes realmSet$full, so a proxy instance has its context first.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$full(full);
    }

    @Override
    public String realmGet$full() {
        return full;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$full(String full) {
        this.full = full;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    /**
     * Uses the item's whole key, so every logo updated from the same item gets the same id and
     * maps to one stored row.
     */
    public void updatePrimaryKey(TraktItem mediaItem) {
        realmSet$id(mediaItem.getPrimaryKey());
    }
}

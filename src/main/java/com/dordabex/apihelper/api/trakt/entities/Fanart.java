/*
 * Holds the full, medium and thumb image strings for one item as a Realm record filled from JSON.
 * Its key is not derived from its own data. updatePrimaryKey copies the owning TraktItem's primary
 * key, so each item has one Fanart row under that key, and the item's key must already be set.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.FanartRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class Fanart extends RealmObject implements FanartRealmProxyInterface {

    @SerializedName("full")
    @Expose
    private String full;
    @SerializedName("medium")
    @Expose
    private String medium;
    @SerializedName("thumb")
    @Expose
    private String thumb;
    /**
     * Null until updatePrimaryKey copies the owning item's key.
     */
    @PrimaryKey
    private String id;

    public Fanart() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Injects the proxy context first, then fills the three image strings through realmSet$,
     * leaving id unset until updatePrimaryKey is called.
     */
    public Fanart(String full2, String medium2, String thumb2) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$full(full2);
        realmSet$medium(medium2);
        realmSet$thumb(thumb2);
    }

    /**
     * @return The full
     */
    public String getFull() {
        return realmGet$full();
    }

    /**
     * @param full The full
     */
    public void setFull(String full) {
        realmSet$full(full);
    }

    /**
     * @return The medium
     */
    public String getMedium() {
        return realmGet$medium();
    }

    /**
     * @param medium The medium
     */
    public void setMedium(String medium) {
        realmSet$medium(medium);
    }

    /**
     * @return The thumb
     */
    public String getThumb() {
        return realmGet$thumb();
    }

    /**
     * @param thumb The thumb
     */
    public void setThumb(String thumb) {
        realmSet$thumb(thumb);
    }

    /**
     * Takes the item's key as it stands. For an Episode that is the value built by
     * Episode.updatePrimaryKey, so run that first or this copies null.
     */
    public void updatePrimaryKey(TraktItem item) {
        realmSet$id(item.getPrimaryKey());
    }

    public String getPrimaryKey() {
        return realmGet$id();
    }

    /**
     * Raw field accessors that a Realm proxy overrides, which is why the public methods above call
     * these instead of using the fields directly.
     */
    @Override
    public String realmGet$full() {
        return full;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$medium() {
        return medium;
    }

    @Override
    public String realmGet$thumb() {
        return thumb;
    }

    @Override
    public void realmSet$full(String full) {
        this.full = full;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$medium(String medium) {
        this.medium = medium;
    }

    @Override
    public void realmSet$thumb(String thumb) {
        this.thumb = thumb;
    }
}

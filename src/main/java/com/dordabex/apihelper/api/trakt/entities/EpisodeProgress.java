/*
 * Stores one episode's collection and watch state as a Realm record read from JSON. The collected
 * and last-watched dates are kept as raw strings, unlike Episode's DateTime and timestamp pairs.
 * Accessors route through realmGet$/realmSet$ so that a Realm proxy can serve them from the
 * database. The key is built by updatePrimaryKey from caller-supplied show values plus the stored
 * episode number.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.EpisodeProgressRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Episode collection and watch progress.
 */
public class EpisodeProgress extends RealmObject implements EpisodeProgressRealmProxyInterface {

    /**
     * Stays null until updatePrimaryKey runs.
     */
    @PrimaryKey
    private String id;

    @SerializedName("number")
    @Expose
    private int number;

    @SerializedName("collected_at")
    @Expose
    private String collectedAt;

    @SerializedName("completed")
    @Expose
    private boolean completed;

    @SerializedName("last_watched_at")
    @Expose
    private String lastWatchedAt;

    public EpisodeProgress() {
        // Injects the proxy's object context when Realm manages this instance; a plain instance
        // skips this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getNumber() {
        return realmGet$number();
    }

    public void setNumber(int number) {
        realmSet$number(number);
    }

    public String getCollectedAt() {
        return realmGet$collectedAt();
    }

    public void setCollectedAt(String collectedAt) {
        realmSet$collectedAt(collectedAt);
    }

    public boolean isCompleted() {
        return realmGet$completed();
    }

    public void setCompleted(boolean completed) {
        realmSet$completed(completed);
    }

    public String getLastWatchedAt() {
        return realmGet$lastWatchedAt();
    }

    public void setLastWatchedAt(String lastWatchedAt) {
        realmSet$lastWatchedAt(lastWatchedAt);
    }

    /**
     * Joins show ID, show name, season and the current number with nothing between ID and name, so
     * showId "1390", showName "Drama", season 1 and number 3 give "1390Dramas1e3". Set the number
     * first; null arguments enter the key as the text "null".
     */
    public void updatePrimaryKey(String showId, String showName, int season) {
        realmSet$id(showId + showName + "s" + season + "e" + realmGet$number());
    }

    public String getPrimaryKey() {
        return realmGet$id();
    }

    @Override
    public String realmGet$collectedAt() {
        return collectedAt;
    }

    @Override
    public boolean realmGet$completed() {
        return completed;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$lastWatchedAt() {
        return lastWatchedAt;
    }

    @Override
    public int realmGet$number() {
        return number;
    }

    @Override
    public void realmSet$collectedAt(String collectedAt) {
        this.collectedAt = collectedAt;
    }

    @Override
    public void realmSet$completed(boolean completed) {
        this.completed = completed;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$lastWatchedAt(String lastWatchedAt) {
        this.lastWatchedAt = lastWatchedAt;
    }

    @Override
    public void realmSet$number(int number) {
        this.number = number;
    }
}

/*
 * Describes a show's next episode (season, episode number, title and Ids) as a Realm object that
 * Gson fills from JSON. Two fields are local only: showId and the primary key id, both set by
 * updatePrimaryKey from a user string and the show's id. Getters and setters pass through the
 * realmGet$/realmSet$ accessors, which here act on the fields.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.NextEpisodeRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class NextEpisode extends RealmObject implements NextEpisodeRealmProxyInterface {

    @Expose
    @SerializedName("season")
    private int season;
    @Expose
    @SerializedName("number")
    private int number;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * A linked Realm object whose own primary key is its trakt id.
     */
    @Expose
    @SerializedName("ids")
    private Ids ids;
    /**
     * Built by updatePrimaryKey as user + showId + "ne"; null until then.
     */
    @PrimaryKey
    private String id;
    private String showId;

    /**
     *
     * @return
     * The season
     */
    public int getSeason() {
        return realmGet$season();
    }

    /**
     *
     * @param season
     * The season
     */
    public void setSeason(int season) {
        realmSet$season(season);
    }

    /**
     *
     * @return
     * The number
     */
    public int getNumber() {
        return realmGet$number();
    }

    /**
     *
     * @param number
     * The number
     */
    public void setNumber(int number) {
        realmSet$number(number);
    }

    /**
     *
     * @return
     * The title
     */
    public String getTitle() {
        return realmGet$title();
    }

    /**
     *
     * @param title
     * The title
     */
    public void setTitle(String title) {
        realmSet$title(title);
    }

    /**
     *
     * @return
     * The ids
     */
    public Ids getIds() {
        return realmGet$ids();
    }

    /**
     *
     * @param ids
     * The ids
     */
    public void setIds(Ids ids) {
        realmSet$ids(ids);
    }

    public String getShowId() {
        return realmGet$showId();
    }

    /**
     * Changing showId here leaves id untouched, so the key keeps the old show id until
     * updatePrimaryKey runs again.
     */
    public void setShowId(String showId) {
        realmSet$showId(showId);
    }

    public String getPrimaryKey() {
        return realmGet$id();
    }

    /**
     * Injects the context when the instance is a Realm proxy; a plain instance skips this step.
     */
    public NextEpisode(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Ids realmGet$ids() {
        return ids;
    }

    @Override
    public int realmGet$number() {
        return number;
    }

    @Override
    public int realmGet$season() {
        return season;
    }

    @Override
    public String realmGet$showId() {
        return showId;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$ids(Ids ids) {
        this.ids = ids;
    }

    @Override
    public void realmSet$number(int number) {
        this.number = number;
    }

    @Override
    public void realmSet$season(int season) {
        this.season = season;
    }

    @Override
    public void realmSet$showId(String showId) {
        this.showId = showId;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    /**
     * Example: user "u1" with showId "1390" gives showId "1390" and id "u11390ne", one row per
     * user and show. String concatenation turns a null argument into the text "null".
     */
    public void updatePrimaryKey(String user, String showId) {
        realmSet$showId(showId);
        realmSet$id(user + showId + "ne");
    }
}

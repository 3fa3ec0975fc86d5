/*
 * Holds the identifiers of one Trakt item (trakt, slug, imdb, tmdb, tvdb, tvrage) as a Realm
 * object that Gson can also fill from JSON. The public getters and setters go through the
 * realmGet$/realmSet$ accessors, which here read and write the plain fields. setImdb adds a "tt"
 * prefix when it is missing. Two Ids are equal when they share any positive trakt, tmdb or tvdb
 * value, and the trakt id is the Realm primary key.
 */
package com.dordabex.apihelper.api.trakt.entities;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.IdsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Ids
 *
 */
public class Ids extends RealmObject implements IdsRealmProxyInterface {

    /**
     * As the Realm primary key, the trakt value must be unique among stored Ids.
     */
    @Expose
    @SerializedName("trakt")
    @PrimaryKey
    private int trakt;
    @Expose
    @SerializedName("slug")
    private String slug;
    /**
     * Gson writes this field directly, so an imdb value read from JSON is kept as sent; only
     * setImdb adds the tt prefix.
     */
    @Expose
    @SerializedName("imdb")
    private String imdb;
    @Expose
    @SerializedName("tmdb")
    private long tmdb;
    @Expose
    @SerializedName("tvdb")
    private long tvdb;
    @Expose
    @SerializedName("tvrage")
    private long tvrage;

    /**
     *
     * @return
     * The trakt
     */
    public int getTrakt() {
        // Reads through realmGet$trakt rather than the field, so a Realm proxy subclass that
        // overrides the accessor serves the value.
        return realmGet$trakt();
    }

    /**
     *
     * @param trakt
     * The trakt
     */
    public void setTrakt(int trakt) {
        realmSet$trakt(trakt);
    }

    /**
     *
     * @return
     * The slug
     */
    public String getSlug() {
        return realmGet$slug();
    }

    /**
     *
     * @param slug
     * The slug
     */
    public void setSlug(String slug) {
        realmSet$slug(slug);
    }

    /**
     *
     * @return
     * The imdb
     */
    public String getImdb() {
        return realmGet$imdb();
    }

    /**
     *
     * @param imdb
     * The imdb
     */
    public void setImdb(String imdb) {
        // Adds tt only to a non-empty value that lacks it: "1234567" becomes "tt1234567",
        // "tt1234567" stays as it is, and null or "" are stored unchanged.
        realmSet$imdb( !TextUtils.isEmpty(imdb) && !imdb.startsWith("tt") ? "tt" + imdb : imdb );
    }

    /**
     *
     * @return
     * The tmdb
     */
    public long getTmdb() {
        return realmGet$tmdb();
    }

    /**
     *
     * @param tmdb
     * The tmdb
     */
    public void setTmdb(long tmdb) {
        realmSet$tmdb(tmdb);
    }

    /**
     *
     * @return
     * The tvdb
     */
    public long getTvdb() {
        return realmGet$tvdb();
    }

    /**
     *
     * @param tvdb
     * The tvdb
     */
    public void setTvdb(long tvdb) {
        realmSet$tvdb(tvdb);
    }

    /**
     *
     * @return
     * The tvrage
     */
    public long getTvrage() {
        return realmGet$tvrage();
    }

    /**
     *
     * @param tvrage
     * The tvrage
     */
    public void setTvrage(long tvrage) {
        realmSet$tvrage(tvrage);
    }

    /**
     * Realm needs this public no-argument constructor; when the instance is a proxy, its object
     * context is injected first.
     */
    public Ids() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * 
     * @param trakt
     * @param slug
     * @param imdb
     * @param tmdb
     */
    public Ids(int trakt, String slug, String imdb, int tmdb) {
        // Injection runs before the realmSet$ calls below, so a proxy instance has its context
        // when they execute.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$trakt(trakt);
        realmSet$slug(slug);
        // Stores imdb exactly as given, without the tt prefix that setImdb adds; tvdb and tvrage
        // stay 0.
        realmSet$imdb(imdb);
        // The int tmdb argument widens to the long field.
        realmSet$tmdb(tmdb);
    }

    @Override
    public boolean equals(Object o) {
        // True when any one of trakt, tmdb or tvdb is positive here and equal in o; slug and imdb
        // are ignored, and ids of zero never match. Example: trakt 0 and 0 with tmdb 550 and 550
        // gives true; trakt 5 and 6 with no other shared positive id gives false.
        return o instanceof Ids && ((getTrakt() > 0 && ((Ids) o).getTrakt() == getTrakt())
                || (getTmdb() > 0 && ((Ids) o).getTmdb() == getTmdb())
                || (getTvdb() > 0 && ((Ids) o).getTvdb() == getTvdb()));
    }

    @Override
    public int hashCode() {
        // equals matches on any one shared id, so no single field can feed the hash without
        // breaking the contract; all Ids therefore share one hash value.
        return 0;
    }

    /**
     * The plain field accessors below implement the Realm proxy interface, and every public getter
     * and setter above goes through them.
     */
    @Override
    public String realmGet$imdb() {
        return imdb;
    }

    @Override
    public String realmGet$slug() {
        return slug;
    }

    @Override
    public long realmGet$tmdb() {
        return tmdb;
    }

    @Override
    public int realmGet$trakt() {
        return trakt;
    }

    @Override
    public long realmGet$tvdb() {
        return tvdb;
    }

    @Override
    public long realmGet$tvrage() {
        return tvrage;
    }

    @Override
    public void realmSet$imdb(String imdb) {
        this.imdb = imdb;
    }

    @Override
    public void realmSet$slug(String slug) {
        this.slug = slug;
    }

    @Override
    public void realmSet$tmdb(long tmdb) {
        this.tmdb = tmdb;
    }

    @Override
    public void realmSet$trakt(int trakt) {
        this.trakt = trakt;
    }

    @Override
    public void realmSet$tvdb(long tvdb) {
        this.tvdb = tvdb;
    }

    @Override
    public void realmSet$tvrage(long tvrage) {
        this.tvrage = tvrage;
    }
}

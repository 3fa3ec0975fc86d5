/*
 * Holds one TV show that Gson fills from JSON through the @Expose/@SerializedName fields and that
 * Realm stores, plus local state (list flags, hidden flags, progress counts, ratings) that only
 * setters fill. Each of the four dates is kept twice: a @Ignore DateTime cache and a long
 * millisecond timestamp that Realm stores. Setters write both, getters rebuild the cache lazily
 * from the timestamp, and updateDates copies cached values back into the timestamps.
 * updatePrimaryKey must run before the Realm key id holds anything, and equals falls back to the
 * TMDB id while it is empty.
 */
package com.dordabex.apihelper.api.trakt.entities;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.dordabex.apihelper.api.Utils;
import com.dordabex.apihelper.api.Values;

import org.joda.time.DateTime;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class Show extends RealmObject implements TraktItem {

    /**
     * Realm primary key, a decimal string of the Trakt id written by updatePrimaryKey; it stays
     * null until that call.
     */
    @PrimaryKey
    private String id;

    @Expose
    @SerializedName("airs")
    private Airs airs;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Realm does not store these lists, so they come only from Gson or the setters, starting as
     * the empty lists the constructor makes.
     */
    @Ignore
    @Expose
    @SerializedName("available_translations")
    private List<String> availableTranslations;

    @Expose
    @SerializedName("certification")
    private String certification;

    /**
     * Stored milliseconds for collectedAt; 0 or less counts as unset, because getCollectedAt only
     * rebuilds a DateTime when the value is above 0. The other three date timestamps follow the
     * same rule.
     */
    private long collectedAtTimestamp;

    /**
     * Cache for collectedAtTimestamp, built on first read and never stored by Realm.
     */
    @Ignore
    private DateTime collectedAt;

    @Expose
    @SerializedName("country")
    private String country;

    private long ratedAtTimestamp;

    @Ignore
    private DateTime ratedAt;

    @Expose
    @SerializedName("homepage")
    private String homepage;

    /**
     * Not exposed to Gson, so it holds only what setFormattedGenres writes.
     */
    private String formattedGenres;

    private boolean isInFavorites;

    @Expose
    @SerializedName("votes")
    protected int votes;

    private int remainingWatched;

    @Expose
    @SerializedName("trailer")
    private String trailer;

    private int numberEpisodes;

    @Ignore
    private Images mImages;

    protected double imdbRating;

    @Expose
    @SerializedName("original_title")
    protected String originalTitle;

    @Expose
    @SerializedName("network")
    private String network;

    @Expose
    @SerializedName("title")
    protected String title;

    protected int imdbvotes;

    private long listedAtTimestamp;

    private boolean isInWatchlist;

    private boolean notifications;

    private int numberSeasons;

    private double percentageCollected;

    @Expose
    @SerializedName("year")
    protected int year;

    /**
     * Not stored; starts as Values.INVALID_ID from the constructor until setItemNumber is called.
     */
    @Ignore
    private int mItemNumber;

    private boolean isInCollection;

    @Ignore
    @Expose
    @SerializedName("genres")
    private List<String> genres;

    protected int tmdbvotes;

    @Ignore
    private boolean isCrew;

    @Ignore
    private DateTime lastWatchedAt;

    private String creators;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("runtime")
    private int runtime;

    @Ignore
    private DateTime listedAt;

    @Expose
    @SerializedName("aired_episodes")
    private int airedEpisodes;

    private int remainingCollected;

    private long lastWatchedAtTimestamp;

    /**
     * The constructor creates this, so getIds() is not null unless setIds(null) is called; equals
     * and updatePrimaryKey both dereference it.
     */
    @Expose
    @SerializedName("ids")
    protected Ids ids;

    @Expose
    @SerializedName("first_aired")
    private String firstAired;

    private double percentageWatched;

    protected int mUserRating;

    protected double tmdbRating;

    private boolean isInWatchedlist;

    @Expose
    @SerializedName("overview")
    private String overview;

    protected double rating;

    private boolean isHidden;

    private boolean isHiddenCollected;

    private boolean isHiddenCalendar;

    @Expose
    @SerializedName("language")
    private String language;

    /**
     * Sets non-null defaults that the rest of the class relies on: an empty Ids, empty lists,
     * notifications on and all hidden flags off.
     */
    public Show() {
        ids = new Ids();
        availableTranslations = new ArrayList<>();
        genres = new ArrayList<>();
        notifications = true;
        isHidden = false;
        isHiddenCollected = false;
        isHiddenCalendar = false;
        mItemNumber = Values.INVALID_ID;
    }

    /**
     * Two shows match if this one's key is non-empty and equal to the other's key, or else if both
     * have the same non-zero TMDB id. For example, keys "1" and "2" with TMDB id 5 on both still
     * match through the second test; two shows with null keys and TMDB id 0 never match.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Show) {
            Show other = (Show) o;
            // A key mismatch does not return false here; control drops to the TMDB comparison.
            if (!TextUtils.isEmpty(id) && id.equals(other.getPrimaryKey())) return true;
            else if (getIds().getTmdb() != 0 && getIds().getTmdb() == other.getIds().getTmdb()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows equal by key may differ in TMDB id and the other way round, so no field can feed the
     * hash; all shows share one hash value.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    public int getAiredEpisodes() {
        return airedEpisodes;
    }

    public Airs getAirs() {
        return airs;
    }

    public List<String> getAvailableTranslations() {
        return availableTranslations;
    }

    public String getCertification() {
        return certification;
    }

    /**
     * Rebuilds the cache from the stored millis only when the cache is empty and the timestamp is
     * above 0, so a timestamp of 0 yields null.
     */
    @Override
    public DateTime getCollectedAt() {
        if (collectedAt == null && collectedAtTimestamp > 0) {
            collectedAt = new DateTime(collectedAtTimestamp);
        }
        return collectedAt;
    }

    public String getCountry() {
        return country;
    }

    public String getCreators() {
        return creators;
    }

    public String getFirstAired() {
        return firstAired;
    }

    public String getFormattedGenres() {
        return formattedGenres;
    }

    public List<String> getGenres() {
        return genres;
    }

    public String getHomepage() {
        return homepage;
    }

    @Override
    public Ids getIds() {
        return ids;
    }

    @Override
    public Images getImages() {
        return mImages;
    }

    public double getImdbRating() {
        return imdbRating;
    }

    public int getImdbvotes() {
        return imdbvotes;
    }

    @Override
    public int getItemNumber() {
        return mItemNumber;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Same lazy rebuild as getCollectedAt, using lastWatchedAtTimestamp.
     */
    @Override
    public DateTime getLastWatchedAt() {
        if (lastWatchedAt == null && lastWatchedAtTimestamp > 0) {
            lastWatchedAt = new DateTime(lastWatchedAtTimestamp);
        }
        return lastWatchedAt;
    }

    /**
     * Same lazy rebuild as getCollectedAt, using listedAtTimestamp.
     */
    @Override
    public DateTime getListedAt() {
        if (listedAt == null && listedAtTimestamp > 0) {
            listedAt = new DateTime(listedAtTimestamp);
        }
        return listedAt;
    }

    public String getNetwork() {
        return network;
    }

    public int getNumberEpisodes() {
        return numberEpisodes;
    }

    public int getNumberSeasons() {
        return numberSeasons;
    }

    @Override
    public String getOriginalTitle() {
        return originalTitle;
    }

    public String getOverview() {
        return overview;
    }

    public double getPercentageCollected() {
        return percentageCollected;
    }

    public double getPercentageWatched() {
        return percentageWatched;
    }

    @Override
    public String getPrimaryKey() {
        return id;
    }

    /**
     * Same lazy rebuild as getCollectedAt, using ratedAtTimestamp.
     */
    @Override
    public DateTime getRatedAt() {
        if (ratedAt == null && ratedAtTimestamp > 0) {
            ratedAt = new DateTime(ratedAtTimestamp);
        }
        return ratedAt;
    }

    @Override
    public double getRating() {
        return rating;
    }

    public int getRemainingCollected() {
        return remainingCollected;
    }

    public int getRemainingWatched() {
        return remainingWatched;
    }

    public int getRuntime() {
        return runtime;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public double getTmdbRating() {
        return tmdbRating;
    }

    public int getTmdbvotes() {
        return tmdbvotes;
    }

    public String getTrailer() {
        return trailer;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public int getUserRating() {
        return mUserRating;
    }

    @Override
    public int getVotes() {
        return votes;
    }

    @Override
    public int getYear() {
        return year;
    }

    public boolean hasNotifications() {
        return notifications;
    }

    public boolean isAsCrew() {
        return isCrew;
    }

    @Override
    public boolean isHidden() {
        return isHidden;
    }

    public boolean isHiddenCalendar() {
        return isHiddenCalendar;
    }

    public boolean isHiddenCollected() {
        return isHiddenCollected;
    }

    @Override
    public boolean isInCollection() {
        return isInCollection;
    }

    @Override
    public boolean isInFavorites() {
        return isInFavorites;
    }

    @Override
    public boolean isInWatchedlist() {
        return isInWatchedlist;
    }

    @Override
    public boolean isInWatchlist() {
        return isInWatchlist;
    }

    public void setAiredEpisodes(int airedEpisodes) {
        this.airedEpisodes = airedEpisodes;
    }

    public void setAirs(Airs airs) {
        this.airs = airs;
    }

    public void setAsCrew(boolean asCrew) {
        isCrew = asCrew;
    }

    public void setAvailableTranslations(List<String> availableTranslations) {
        this.availableTranslations = availableTranslations;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    /**
     * Writes the stored millis and the cache together. Passing null clears only the cache; the
     * timestamp keeps its old value, so a later getCollectedAt rebuilds the earlier date.
     */
    @Override
    public void setCollectedAt(DateTime collectedAt) {
        if (collectedAt != null) {
            collectedAtTimestamp = collectedAt.getMillis();
        }
        this.collectedAt = collectedAt;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreators(String creators) {
        this.creators = creators;
    }

    public void setFirstAired(String firstAired) {
        this.firstAired = firstAired;
    }

    public void setFormattedGenres(String formattedGenres) {
        this.formattedGenres = formattedGenres;
    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    public void setHiddenCalendar(boolean hiddenCalendar) {
        isHiddenCalendar = hiddenCalendar;
    }

    public void setHiddenCollected(boolean hiddenCollected) {
        isHiddenCollected = hiddenCollected;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    @Override
    public void setIds(Ids ids) {
        this.ids = ids;
    }

    @Override
    public void setImages(Images images) {
        mImages = images;
    }

    public void setImdbRating(double imdbRating) {
        this.imdbRating = imdbRating;
    }

    public void setImdbvotes(int imdbvotes) {
        this.imdbvotes = imdbvotes;
    }

    @Override
    public void setInCollection(boolean inCollection) {
        isInCollection = inCollection;
    }

    @Override
    public void setInFavorites(boolean inFavorites) {
        isInFavorites = inFavorites;
    }

    @Override
    public void setInWatchedlist(boolean inWatchedlist) {
        isInWatchedlist = inWatchedlist;
    }

    @Override
    public void setInWatchlist(boolean inWatchlist) {
        isInWatchlist = inWatchlist;
    }

    @Override
    public void setIsHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    @Override
    public void setItemNumber(int itemNumber) {
        mItemNumber = itemNumber;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Same pairing and null behaviour as setCollectedAt, for the last-watched date.
     */
    @Override
    public void setLastWatchedAt(DateTime lastWatchedAt) {
        if (lastWatchedAt != null) {
            lastWatchedAtTimestamp = lastWatchedAt.getMillis();
        }
        this.lastWatchedAt = lastWatchedAt;
    }

    /**
     * Same pairing and null behaviour as setCollectedAt, for the listed date.
     */
    @Override
    public void setListedAt(DateTime listedAt) {
        if (listedAt != null) {
            listedAtTimestamp = listedAt.getMillis();
        }
        this.listedAt = listedAt;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setNotifications(boolean notifications) {
        this.notifications = notifications;
    }

    public void setNumberEpisodes(int numberEpisodes) {
        this.numberEpisodes = numberEpisodes;
    }

    public void setNumberSeasons(int numberSeasons) {
        this.numberSeasons = numberSeasons;
    }

    @Override
    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public void setPercentageCollected(double percentageCollected) {
        this.percentageCollected = percentageCollected;
    }

    public void setPercentageWatched(double percentageWatched) {
        this.percentageWatched = percentageWatched;
    }

    /**
     * Same pairing and null behaviour as setCollectedAt, for the rated date.
     */
    @Override
    public void setRatedAt(DateTime ratedAt) {
        if (ratedAt != null) {
            ratedAtTimestamp = ratedAt.getMillis();
        }
        this.ratedAt = ratedAt;
    }

    @Override
    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setRemainingCollected(int remainingCollected) {
        this.remainingCollected = remainingCollected;
    }

    public void setRemainingWatched(int remainingWatched) {
        this.remainingWatched = remainingWatched;
    }

    public void setRuntime(int runtime) {
        this.runtime = runtime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTmdbRating(double tmdbRating) {
        this.tmdbRating = tmdbRating;
    }

    public void setTmdbvotes(int tmdbvotes) {
        this.tmdbvotes = tmdbvotes;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void setUserRating(int rating) {
        mUserRating = rating;
    }

    @Override
    public void setVotes(int votes) {
        this.votes = votes;
    }

    @Override
    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Joins title and year, e.g. title "Dark" with year 2017 gives "Dark (2017)"; a null title
     * prints as "null".
     */
    @Override
    public String toString() {
        return getTitle() + " (" + getYear() + ")";
    }

    /**
     * Copies each non-null cached DateTime into its stored millis; a null cache leaves its
     * timestamp unchanged, so this never clears a stored date.
     */
    @Override
    public void updateDates() {
        if (lastWatchedAt != null) {
            lastWatchedAtTimestamp = lastWatchedAt.getMillis();
        }
        if (collectedAt != null) {
            collectedAtTimestamp = collectedAt.getMillis();
        }
        if (listedAt != null) {
            listedAtTimestamp = listedAt.getMillis();
        }
        if (ratedAt != null) {
            ratedAtTimestamp = ratedAt.getMillis();
        }
    }

    /**
     * Derives the Realm key from the Trakt id, e.g. Trakt id 1390 gives "1390"; it overwrites any
     * earlier key.
     */
    @Override
    public void updatePrimaryKey() {
        id = String.valueOf(getIds().getTrakt());
    }

    /**
     * Parses the text with Utils.getDate and then takes the DateTime path above, so the null rule
     * there applies to whatever getDate returns.
     */
    public void setCollectedAt(String collectedAt) {
        setCollectedAt(Utils.getDate(collectedAt));
    }

    public void setLastWatchedAt(String lastWatchedAt) {
        setLastWatchedAt(Utils.getDate(lastWatchedAt));
    }

    public void setListedAt(String listedAt) {
        setListedAt(Utils.getDate(listedAt));
    }

    public void setRatedAt(String ratedAt) {
        setRatedAt(Utils.getDate(ratedAt));
    }

}

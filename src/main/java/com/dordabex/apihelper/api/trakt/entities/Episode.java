/*
 * Holds one show episode as a Realm-persisted record that is also filled from JSON through Gson
 * annotations. Every public accessor goes through a realmGet$/realmSet$ pair. When the object is a
 * Realm proxy, the proxy's overrides of that pair read and write the database; a plain instance
 * uses the fields below. Joda DateTime values are marked @Ignore and live only in memory. Their
 * setters and updateDates mirror them into long millisecond fields, and the getters rebuild them
 * lazily from those fields. The primary key is derived from show ID, season and number by
 * updatePrimaryKey, and equals and hashCode both depend on it.
 */
package com.dordabex.apihelper.api.trakt.entities;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.dordabex.apihelper.api.Utils;
import com.dordabex.apihelper.api.Values;

import org.joda.time.DateTime;

import io.realm.EpisodeRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Show episode.
 */
public class Episode extends RealmObject implements TraktItem, EpisodeRealmProxyInterface {


    /**
     * Composite key built by updatePrimaryKey as showId + "s" + season + "e" + number; it stays
     * null until that method runs.
     */
    @PrimaryKey
    private String id;

    /**
     * Must be non-empty before updatePrimaryKey is called, because it forms the start of the key
     * and that method throws otherwise.
     */
    private String showId;

    private long showTmdbId;

    private long showTvdbId;

    private String showName;

    /**
     * The constructor replaces this with a new Ids object, so a freshly built episode starts with
     * non-null ids.
     */
    @SerializedName("ids")
    @Expose
    protected Ids ids;

    @SerializedName("available_translations")
    @Expose
    @Ignore
    private List<String> availableTranslations;

    /**
     * Read from JSON but not stored by Realm. No accessor in this class exposes it, and
     * updateDates is the only code here that copies it into firstAiredTimestamp.
     */
    @SerializedName("first_aired")
    @Ignore
    private DateTime firstAired;

    /**
     * Stored copy of the first air date in epoch milliseconds, as produced by DateTime.getMillis
     * in updateDates.
     */
    @Expose
    private long firstAiredTimestamp;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("overview")
    @Expose
    private String overview;

    private int runtime;

    protected double tmdbRating;

    protected int tmdbvotes;

    protected double imdbRating;

    protected int imdbvotes;

    @SerializedName("rating")
    @Expose
    protected double rating;

    @SerializedName("votes")
    @Expose
    protected int votes;

    @SerializedName("season")
    @Expose
    protected int season;

    @SerializedName("number")
    @Expose
    protected int number;

    @SerializedName("number_abs")
    @Expose
    private int numberAbs;

    @SerializedName("year")
    @Expose
    protected int year;

    @SerializedName("title")
    @Expose
    protected String title;

    @SerializedName("original_title")
    @Expose
    protected String originalTitle;

    // Ignored date objects are persisted through their timestamp fields
    @Ignore
    private DateTime lastWatchedAt;

    /**
     * Stored copy of lastWatchedAt in epoch milliseconds. 0 means no date, because the getter only
     * rebuilds a DateTime from a value above 0; listedAt, ratedAt and collectedAt use their
     * timestamps the same way.
     */
    private long lastWatchedAtTimestamp;

    @Ignore
    private DateTime listedAt;

    private long listedAtTimestamp;

    @Ignore
    private DateTime ratedAt;

    private long ratedAtTimestamp;

    private boolean isHidden;

    private boolean isInCollection;

    private boolean isInFavorites;

    private boolean isInWatchedlist;

    private boolean isInWatchlist;

    protected int mUserRating;

    /**
     * Kept in step with collectedAt by setCollectedAt and updateDates; getCollectedAt reads it
     * back.
     */
    private long collectedAtTimestamp;

    @Ignore
    private DateTime collectedAt;

    /**
     * Not stored by Realm, so images set here are not saved with the episode and are absent on an
     * instance read from the database.
     */
    @Ignore
    private Images mImages;

    /**
     * In-memory position number with no Realm accessor pair. It starts as Values.INVALID_ID until
     * setItemNumber is called.
     */
    @Ignore
    private int mItemNumber;

    public Episode() {
        // Runs first so a proxy has its object context before the realmSet$ call below, which that
        // proxy overrides.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Goes through realmSet$ rather than the field so that a proxy instance receives the value
        // through its override.
        realmSet$ids(new Ids());
        availableTranslations = new ArrayList<>();
        mItemNumber = Values.INVALID_ID;
    }

    public int getSeason() {
        return realmGet$season();
    }

    public void setSeason(int season) {
        realmSet$season(season);
    }

    public int getNumber() {
        return realmGet$number();
    }

    public void setNumber(int number) {
        realmSet$number(number);
    }

    public int getNumberAbs() {
        return realmGet$numberAbs();
    }

    public void setNumberAbs(int numberAbs) {
        realmSet$numberAbs(numberAbs);
    }

    @Override
    public String getTitle() {
        return realmGet$title();
    }

    @Override
    public void setTitle(String title) {
        realmSet$title(title);
    }

    public double getImdbRating() {
        return realmGet$imdbRating();
    }

    public void setImdbRating(double imdbrating) {
        realmSet$imdbRating(imdbrating);
    }

    public int getImdbvotes() {
        return realmGet$imdbvotes();
    }

    public void setImdbvotes(int imdbvotes) {
        realmSet$imdbvotes(imdbvotes);
    }

    public double getTmdbRating() {
        return realmGet$tmdbRating();
    }

    public void setTmdbRating(double tmdbcrating) {
        realmSet$tmdbRating(tmdbcrating);
    }

    public int getTmdbvotes() {
        return realmGet$tmdbvotes();
    }

    public void setTmdbvotes(int tmdbvotes) {
        realmSet$tmdbvotes(tmdbvotes);
    }

    @Override
    public String getOriginalTitle() {
        return realmGet$originalTitle();
    }

    @Override
    public void setOriginalTitle(String originalTitle) {
        realmSet$originalTitle(originalTitle);
    }

    @Override
    public int getVotes() {
        return realmGet$votes();
    }

    @Override
    public void setVotes(int votes) {
        realmSet$votes(votes);
    }

    @Override
    public double getRating() {
        return realmGet$rating();
    }

    @Override
    public void setRating(double rating) {
        realmSet$rating(rating);
    }

    @Override
    public int getYear() {
        return realmGet$year();
    }

    @Override
    public void setYear(int year) {
        realmSet$year(year);
    }

    @Override
    public Ids getIds() {
        return realmGet$ids();
    }

    @Override
    public void setIds(Ids ids) {
        realmSet$ids(ids);
    }

    public int getRuntime() {
        return realmGet$runtime();
    }

    public void setRuntime(int runtime) {
        realmSet$runtime(runtime);
    }

    public String getUpdatedAt() {
        return realmGet$updatedAt();
    }

    public void setUpdatedAt(String updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    public String getOverview() {
        return realmGet$overview();
    }

    public void setOverview(String overview) {
        realmSet$overview(overview);
    }

    public long getFirstAiredTimeStamp() {
        return realmGet$firstAiredTimestamp();
    }

    public void setFirstAiredTimeStamp(long timeStamp) {
        realmSet$firstAiredTimestamp(timeStamp);
    }

    @Override
    public boolean isHidden() {
        return realmGet$isHidden();
    }

    @Override
    public void setIsHidden(boolean isHidden) {
        realmSet$isHidden(isHidden);
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes alter this episode's list.
     * The setter likewise keeps the reference it is given.
     */
    public List<String> getAvailableTranslations() {
        return availableTranslations;
    }

    public void setAvailableTranslations(List<String> availableTranslations) {
        this.availableTranslations = availableTranslations;
    }

    public String getShowId() {
        return realmGet$showId();
    }

    public void setShowId(String showId) {
        realmSet$showId(showId);
    }

    public long getShowTmdbId() {
        return realmGet$showTmdbId();
    }

    public void setShowTmdbId(long showTmdbId) {
        realmSet$showTmdbId(showTmdbId);
    }

    public long getShowTvdbId() {
        return realmGet$showTvdbId();
    }

    public void setShowTvdbId(long showTvdbId) {
        realmSet$showTvdbId(showTvdbId);
    }

    public String getShowName() {
        return realmGet$showName();
    }

    public void setShowName(String showName) {
        realmSet$showName(showName);
    }

    /**
     * Builds the key from show ID, season and number as they are at call time, so all three must
     * be set first; showId "1390", season 2 and number 5 give "1390s2e5". Changing any of them
     * later leaves the old key in place until this runs again.
     */
    @Override
    public void updatePrimaryKey() {
        // An empty or null show ID is rejected. Season and number are not checked, so unset values
        // enter the key as 0, giving for example "1390s0e0".
        if (TextUtils.isEmpty(realmGet$showId())) {
            throw new IllegalArgumentException("updatePrimaryKey: set show ID first");
        }
        // The "s" and "e" separators keep keys distinct where the numbers alone would not: season
        // 1 episode 12 gives "s1e12", while season 11 episode 2 gives "s11e2".
        realmSet$id(realmGet$showId() + "s" + realmGet$season() + "e" + realmGet$number());
    }

    /**
     * Builds the DateTime from the stored milliseconds on first request and caches it in the
     * field. A timestamp of 0 or less returns null.
     */
    @Override
    public DateTime getCollectedAt() {
        if (collectedAt == null && realmGet$collectedAtTimestamp() > 0) {
            collectedAt = new DateTime(realmGet$collectedAtTimestamp());
        }
        return collectedAt;
    }

    /**
     * Writes the millis to the stored field and caches the DateTime. Passing null clears only the
     * cache, so the old timestamp stays and the next getCollectedAt rebuilds the previous date;
     * the lastWatchedAt, listedAt and ratedAt setters behave the same way.
     */
    @Override
    public void setCollectedAt(DateTime collectedAt) {
        if (collectedAt != null) {
            realmSet$collectedAtTimestamp(collectedAt.getMillis());
        }
        this.collectedAt = collectedAt;
    }

    /**
     * Parses the text with Utils.getDate, then follows the DateTime overload, so its result obeys
     * the same null rule.
     */
    public void setCollectedAt(String collectedAt) {
        setCollectedAt(Utils.getDate(collectedAt));
    }

    @Override
    public DateTime getLastWatchedAt() {
        if (lastWatchedAt == null && realmGet$lastWatchedAtTimestamp() > 0) {
            lastWatchedAt = new DateTime(realmGet$lastWatchedAtTimestamp());
        }
        return lastWatchedAt;
    }

    @Override
    public void setLastWatchedAt(DateTime lastWatchedAt) {
        if (lastWatchedAt != null) {
            realmSet$lastWatchedAtTimestamp(lastWatchedAt.getMillis());
        }
        this.lastWatchedAt = lastWatchedAt;
    }

    /**
     * String form of setLastWatchedAt; parsing is delegated to Utils.getDate, as for the other
     * String date setters.
     */
    public void setLastWatchedAt(String lastWatchedAt) {
        setLastWatchedAt(Utils.getDate(lastWatchedAt));
    }

    @Override
    public DateTime getListedAt() {
        if (listedAt == null && realmGet$listedAtTimestamp() > 0) {
            listedAt = new DateTime(realmGet$listedAtTimestamp());
        }
        return listedAt;
    }

    @Override
    public void setListedAt(DateTime listedAt) {
        if (listedAt != null) {
            realmSet$listedAtTimestamp(listedAt.getMillis());
        }
        this.listedAt = listedAt;
    }

    public void setListedAt(String listedAt) {
        setListedAt(Utils.getDate(listedAt));
    }

    @Override
    public DateTime getRatedAt() {
        if (ratedAt == null && realmGet$ratedAtTimestamp() > 0) {
            ratedAt = new DateTime(realmGet$ratedAtTimestamp());
        }
        return ratedAt;
    }

    @Override
    public void setRatedAt(DateTime ratedAt) {
        if (ratedAt != null) {
            realmSet$ratedAtTimestamp(ratedAt.getMillis());
        }
        this.ratedAt = ratedAt;
    }

    public void setRatedAt(String ratedAt) {
        setRatedAt(Utils.getDate(ratedAt));
    }

    @Override
    public boolean isInCollection() {
        return realmGet$isInCollection();
    }

    @Override
    public void setInCollection(boolean inCollection) {
        realmSet$isInCollection(inCollection);
    }

    @Override
    public boolean isInWatchlist() {
        return realmGet$isInWatchlist();
    }

    @Override
    public void setInWatchlist(boolean inWatchlist) {
        realmSet$isInWatchlist(inWatchlist);
    }

    @Override
    public boolean isInFavorites() {
        return realmGet$isInFavorites();
    }

    @Override
    public void setInFavorites(boolean inFavorites) {
        realmSet$isInFavorites(inFavorites);
    }

    @Override
    public boolean isInWatchedlist() {
        return realmGet$isInWatchedlist();
    }

    @Override
    public void setInWatchedlist(boolean inWatchedlist) {
        realmSet$isInWatchedlist(inWatchedlist);
    }

    @Override
    public int getUserRating() {
        return realmGet$mUserRating();
    }

    @Override
    public void setUserRating(int userRating) {
        realmSet$mUserRating(userRating);
    }

    /**
     * Item number and images are plain in-memory fields with no realmGet$/realmSet$ pair, so they
     * bypass Realm entirely.
     */
    @Override
    public int getItemNumber() {
        return mItemNumber;
    }

    @Override
    public void setItemNumber(int itemNumber) {
        this.mItemNumber = itemNumber;
    }

    @Override
    public Images getImages() {
        return mImages;
    }


    @Override
    public void setImages(Images images) {
        this.mImages = images;
    }


    /**
     * Returns the key built by updatePrimaryKey, or null before that has run.
     * Fanart.updatePrimaryKey copies this value into its own key.
     */
    @Override
    public String getPrimaryKey() {
        return realmGet$id();
    }

    /**
     * Copies each non-null in-memory date into its timestamp field. This is needed when the
     * DateTime fields were assigned without going through their setters, which is the only way
     * firstAired ever gets a value, since it has no setter. Call it before saving such an episode,
     * or the stored timestamps keep their old values. A null date leaves its timestamp unchanged.
     */
    @Override
    public void updateDates() {
        if (lastWatchedAt != null) {
            realmSet$lastWatchedAtTimestamp(lastWatchedAt.getMillis());
        }
        if (collectedAt != null) {
            realmSet$collectedAtTimestamp(collectedAt.getMillis());
        }
        if (listedAt != null) {
            realmSet$listedAtTimestamp(listedAt.getMillis());
        }
        if (ratedAt != null) {
            realmSet$ratedAtTimestamp(ratedAt.getMillis());
        }
        if (firstAired != null) {
            setFirstAiredTimeStamp(firstAired.getMillis());
        }
    }

    /**
     * Two episodes are equal only when this one has a non-empty key equal to the other's
     * getPrimaryKey(). Without a key the result is false for any argument.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Episode) {
            Episode epi = (Episode) o;
            if (!TextUtils.isEmpty(realmGet$id())) {
                return realmGet$id().equals(epi.getPrimaryKey());
            }
        }
        return false;
    }

    /**
     * Uses the key's hash when there is one, matching equals, and otherwise falls back to identity
     * hashing. updatePrimaryKey changes the key and so the hash, so run it before putting the
     * episode into a hash-based set or map.
     */
    @Override
    public int hashCode() {
        String key = realmGet$id();
        return TextUtils.isEmpty(key) ? super.hashCode() : key.hashCode();
    }

    /**
     * The realmGet$/realmSet$ methods from here on are the raw field accessors behind the public
     * getters and setters. A Realm proxy overrides them to use the database, so public methods
     * should keep calling them rather than touching the fields directly.
     */
    @Override
    public long realmGet$collectedAtTimestamp() {
        return collectedAtTimestamp;
    }

    @Override
    public long realmGet$firstAiredTimestamp() {
        return firstAiredTimestamp;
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
    public double realmGet$imdbRating() {
        return imdbRating;
    }

    @Override
    public int realmGet$imdbvotes() {
        return imdbvotes;
    }

    @Override
    public boolean realmGet$isHidden() {
        return isHidden;
    }

    @Override
    public boolean realmGet$isInCollection() {
        return isInCollection;
    }

    @Override
    public boolean realmGet$isInFavorites() {
        return isInFavorites;
    }

    @Override
    public boolean realmGet$isInWatchedlist() {
        return isInWatchedlist;
    }

    @Override
    public boolean realmGet$isInWatchlist() {
        return isInWatchlist;
    }

    @Override
    public long realmGet$lastWatchedAtTimestamp() {
        return lastWatchedAtTimestamp;
    }

    @Override
    public long realmGet$listedAtTimestamp() {
        return listedAtTimestamp;
    }

    @Override
    public int realmGet$mUserRating() {
        return mUserRating;
    }

    @Override
    public int realmGet$number() {
        return number;
    }

    @Override
    public int realmGet$numberAbs() {
        return numberAbs;
    }

    @Override
    public String realmGet$originalTitle() {
        return originalTitle;
    }

    @Override
    public String realmGet$overview() {
        return overview;
    }

    @Override
    public long realmGet$ratedAtTimestamp() {
        return ratedAtTimestamp;
    }

    @Override
    public double realmGet$rating() {
        return rating;
    }

    @Override
    public int realmGet$runtime() {
        return runtime;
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
    public String realmGet$showName() {
        return showName;
    }

    @Override
    public long realmGet$showTmdbId() {
        return showTmdbId;
    }

    @Override
    public long realmGet$showTvdbId() {
        return showTvdbId;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public double realmGet$tmdbRating() {
        return tmdbRating;
    }

    @Override
    public int realmGet$tmdbvotes() {
        return tmdbvotes;
    }

    @Override
    public String realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public int realmGet$votes() {
        return votes;
    }

    @Override
    public int realmGet$year() {
        return year;
    }

    /**
     * Each setter only assigns its field and performs no checks. The key and timestamp rules are
     * enforced solely in the public methods above.
     */
    @Override
    public void realmSet$collectedAtTimestamp(long collectedAtTimestamp) {
        this.collectedAtTimestamp = collectedAtTimestamp;
    }

    @Override
    public void realmSet$firstAiredTimestamp(long firstAiredTimestamp) {
        this.firstAiredTimestamp = firstAiredTimestamp;
    }

    /**
     * Within this class it is called only from updatePrimaryKey, which keeps id in the
     * showId/season/number format.
     */
    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$ids(Ids ids) {
        this.ids = ids;
    }

    @Override
    public void realmSet$imdbRating(double imdbRating) {
        this.imdbRating = imdbRating;
    }

    @Override
    public void realmSet$imdbvotes(int imdbvotes) {
        this.imdbvotes = imdbvotes;
    }

    @Override
    public void realmSet$isHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    @Override
    public void realmSet$isInCollection(boolean isInCollection) {
        this.isInCollection = isInCollection;
    }

    @Override
    public void realmSet$isInFavorites(boolean isInFavorites) {
        this.isInFavorites = isInFavorites;
    }

    @Override
    public void realmSet$isInWatchedlist(boolean isInWatchedlist) {
        this.isInWatchedlist = isInWatchedlist;
    }

    @Override
    public void realmSet$isInWatchlist(boolean isInWatchlist) {
        this.isInWatchlist = isInWatchlist;
    }

    @Override
    public void realmSet$lastWatchedAtTimestamp(long lastWatchedAtTimestamp) {
        this.lastWatchedAtTimestamp = lastWatchedAtTimestamp;
    }

    @Override
    public void realmSet$listedAtTimestamp(long listedAtTimestamp) {
        this.listedAtTimestamp = listedAtTimestamp;
    }

    @Override
    public void realmSet$mUserRating(int mUserRating) {
        this.mUserRating = mUserRating;
    }

    @Override
    public void realmSet$number(int number) {
        this.number = number;
    }

    @Override
    public void realmSet$numberAbs(int numberAbs) {
        this.numberAbs = numberAbs;
    }

    @Override
    public void realmSet$originalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    @Override
    public void realmSet$overview(String overview) {
        this.overview = overview;
    }

    @Override
    public void realmSet$ratedAtTimestamp(long ratedAtTimestamp) {
        this.ratedAtTimestamp = ratedAtTimestamp;
    }

    @Override
    public void realmSet$rating(double rating) {
        this.rating = rating;
    }

    @Override
    public void realmSet$runtime(int runtime) {
        this.runtime = runtime;
    }

    /**
     * Setting season or number here does not refresh id; updatePrimaryKey must run again for the
     * key to match.
     */
    @Override
    public void realmSet$season(int season) {
        this.season = season;
    }

    @Override
    public void realmSet$showId(String showId) {
        this.showId = showId;
    }

    @Override
    public void realmSet$showName(String showName) {
        this.showName = showName;
    }

    @Override
    public void realmSet$showTmdbId(long showTmdbId) {
        this.showTmdbId = showTmdbId;
    }

    @Override
    public void realmSet$showTvdbId(long showTvdbId) {
        this.showTvdbId = showTvdbId;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$tmdbRating(double tmdbRating) {
        this.tmdbRating = tmdbRating;
    }

    @Override
    public void realmSet$tmdbvotes(int tmdbvotes) {
        this.tmdbvotes = tmdbvotes;
    }

    @Override
    public void realmSet$updatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void realmSet$votes(int votes) {
        this.votes = votes;
    }

    @Override
    public void realmSet$year(int year) {
        this.year = year;
    }
}

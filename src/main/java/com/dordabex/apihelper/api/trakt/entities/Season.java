/*
 * Represents one season as both a Gson-mapped object and a Realm record. JSON fills the annotated
 * fields, and callers set the show link, list flags and dates. Each date is held twice: an @Ignore
 * DateTime that Realm does not store, and a stored millisecond timestamp. The setters write both,
 * the getters rebuild the DateTime from the timestamp, and updateDates copies cached DateTimes
 * back. The primary key exists only after updatePrimaryKey runs with showId set, and equals
 * depends on that key.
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

public class Season extends RealmObject implements TraktItem {

    /**
     * Stays null until updatePrimaryKey builds it from showId and number, for example "abc" and 2
     * give "abcs2".
     */
    @PrimaryKey
    private String id;

    @Expose
    @SerializedName("number")
    private int number;

    @Expose
    @SerializedName("rating")
    protected double rating;
    @Expose
    @SerializedName("votes")
    protected int votes;

    @Expose
    @SerializedName("title")
    protected String title;

    /**
     * These show-link fields have no JSON annotations, so callers set them. showId must be
     * non-empty before updatePrimaryKey is called.
     */
    private String showId;
    private long showTvdbId;
    private long showTmdbId;
    private String showName;

    @Expose
    @SerializedName("year")
    protected int year;

    @Expose
    @SerializedName("original_title")
    protected String originalTitle;
    /**
     * Realm skips this field. ratedAtTimestamp holds the stored copy, and 0 means unset because
     * the getter only rebuilds from a positive value.
     */
    @Ignore
    private DateTime ratedAt;

    private long ratedAtTimestamp;

    protected int mUserRating;

    @Expose
    @SerializedName("ids")
    protected Ids ids;
    @Ignore
    private Images mImages;

    /**
     * Not persisted, so a season loaded from Realm holds Values.INVALID_ID here until
     * setItemNumber is called.
     */
    @Ignore
    private int mItemNumber = Values.INVALID_ID;

    private boolean isInWatchlist;
    private boolean isInWatchedlist;
    private boolean isInCollection;
    private boolean isInFavorites;
    private boolean isHidden;

    @Expose
    @SerializedName("aired_episodes")
    private int airedEpisodes;
    @Expose
    @SerializedName("completed")
    private int completed;
    @Expose
    @SerializedName("first_aired")
    private String firstAired;

    @Ignore
    private DateTime lastWatchedAt;

    private long lastWatchedAtTimestamp;

    @Ignore
    private DateTime collectedAt;

    private long collectedAtTimestamp;
    private int collected;

    @Ignore
    private DateTime listedAt;

    private long listedAtTimestamp;

    @Expose
    @SerializedName("episode_count")
    private int episodeCount;

    @Expose
    @SerializedName("overview")
    private String overview;

    @Expose
    @SerializedName("episodes")
    @Ignore
    private List<Episode> mEpisodes;

    @Expose
    protected int endYear;

    /**
     * Gson uses this no-arg constructor, so these defaults hold for any key the JSON omits: number
     * -1 means unset, ids is never null after construction, and the episode list is empty rather
     * than null.
     */
    public Season() {
        super();
        ids = new Ids();
        number = -1;
        mEpisodes = new ArrayList<>();
    }

    public int getAiredEpisodes() {
        return airedEpisodes;
    }

    public int getEndYear() {
        return endYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public void setAiredEpisodes(int airedEpisodes) {
        this.airedEpisodes = airedEpisodes;
    }

    public int getEpisodeCount() {
        return episodeCount;
    }

    public void setEpisodeCount(int episodeCount) {
        this.episodeCount = episodeCount;
    }

    public String getFirstAired() {
        return firstAired;
    }

    public void setFirstAired(String firstAired) {
        this.firstAired = firstAired;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    @Override
    public boolean isHidden() {
        return isHidden;
    }

    @Override
    public DateTime getLastWatchedAt() {
        // After a Realm reload only the timestamp survives, so the DateTime is rebuilt on first
        // access and cached. For example, a timestamp of 1000 gives a DateTime one second after
        // the epoch, in the default zone.
        if (lastWatchedAt == null && lastWatchedAtTimestamp > 0) {
            lastWatchedAt = new DateTime(lastWatchedAtTimestamp);
        }

        return lastWatchedAt;
    }

    /**
     * Parses the text with Utils.getDate and delegates, so it follows the same null rule as the
     * DateTime overload.
     */
    public void setLastWatchedAt(String date) {
        setLastWatchedAt(Utils.getDate(date));
    }

    @Override
    public void setLastWatchedAt(DateTime lastWatchedAt) {
        // A null argument clears the cached DateTime but leaves the old timestamp in place, so the
        // next getLastWatchedAt rebuilds the previous date.
        if (lastWatchedAt != null) {
            this.lastWatchedAtTimestamp = lastWatchedAt.getMillis();
        }
        this.lastWatchedAt = lastWatchedAt;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public DateTime getListedAt() {
        if (listedAt == null && listedAtTimestamp > 0) {
            listedAt = new DateTime(listedAtTimestamp);
        }

        return listedAt;
    }

    public void setListedAt(String date) {
        setListedAt(Utils.getDate(date));
    }

    @Override
    public void setListedAt(DateTime listedAt) {
        if (listedAt != null) {
            this.listedAtTimestamp = listedAt.getMillis();
        }
        this.listedAt = listedAt;
    }

    public List<Episode> getEpisodes() {
        return mEpisodes;
    }

    public void setEpisodes(List<Episode> episodes) {
        mEpisodes = episodes;
    }

    /**
     * Copies every non-null cached DateTime into its stored timestamp, so the persisted longs
     * match the in-memory dates before a Realm write. Null dates leave their timestamps unchanged.
     */
    @Override
    public void updateDates() {
        if (lastWatchedAt != null) {
            lastWatchedAtTimestamp = this.lastWatchedAt.getMillis();
        }
        if (collectedAt != null) {
            collectedAtTimestamp = this.collectedAt.getMillis();
        }
        if (listedAt != null) {
            listedAtTimestamp = this.listedAt.getMillis();
        }
        if (ratedAt != null) {
            ratedAtTimestamp = this.ratedAt.getMillis();
        }
    }

    @Override
    public String getPrimaryKey() {
        return id;
    }

    @Override
    public void setRating(double rating) {
        this.rating = rating;
    }

    @Override
    public double getRating() {
        return rating;
    }

    @Override
    public void setVotes(int votes) {
        this.votes = votes;
    }

    @Override
    public int getVotes() {
        return votes;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String id) {
        this.showId = id;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String name) {
        this.showName = name;
    }

    public long getShowTvdbId() {
        return showTvdbId;
    }

    public void setShowTvdbId(long showTvdbId) {
        this.showTvdbId = showTvdbId;
    }

    public long getShowTmdbId() {
        return showTmdbId;
    }

    public void setShowTmdbId(long showTmdbId) {
        this.showTmdbId = showTmdbId;
    }

    @Override
    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public int getYear() {
        return year;
    }

    @Override
    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    @Override
    public String getOriginalTitle() {
        return originalTitle;
    }

    @Override
    public DateTime getRatedAt() {
        if (ratedAt == null && ratedAtTimestamp > 0) {
            ratedAt = new DateTime(ratedAtTimestamp);
        }

        return ratedAt;
    }

    public void setRatedAt(String date) {
        setRatedAt(Utils.getDate(date));
    }

    @Override
    public void setRatedAt(DateTime ratedAt) {
        if (ratedAt != null) {
            this.ratedAtTimestamp = ratedAt.getMillis();
        }
        this.ratedAt = ratedAt;
    }

    @Override
    public void setUserRating(int rating) {
        mUserRating = rating;
    }

    @Override
    public int getUserRating() {
        return mUserRating;
    }

    @Override
    public void setIds(Ids ids) {
        this.ids = ids;
    }

    @Override
    public Ids getIds() {
        return ids;
    }

    @Override
    public void setImages(Images images) {
        mImages = images;
    }

    @Override
    public Images getImages() {
        return mImages;
    }

    @Override
    public void setItemNumber(int itemNumber) {
        mItemNumber = itemNumber;
    }

    @Override
    public int getItemNumber() {
        return mItemNumber;
    }

    /**
     * Same lazy rebuild as the other date getters: the date comes from collectedAtTimestamp only
     * when it is positive and nothing is cached yet.
     */
    @Override
    public DateTime getCollectedAt() {
        if (collectedAt == null && collectedAtTimestamp > 0) {
            collectedAt = new DateTime(collectedAtTimestamp);
        }

        return collectedAt;
    }

    public void setCollectedAt(String date) {
        setCollectedAt(Utils.getDate(date));
    }

    @Override
    public void setCollectedAt(DateTime collectedAt) {
        if (collectedAt != null) {
            this.collectedAtTimestamp = collectedAt.getMillis();
        }
        this.collectedAt = collectedAt;
    }

    public int getCollected() {
        return collected;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    @Override
    public boolean isInWatchlist() {
        return isInWatchlist;
    }

    @Override
    public void setInWatchlist(boolean inWatchlist) {
        isInWatchlist = inWatchlist;
    }

    @Override
    public boolean isInWatchedlist() {
        return isInWatchedlist;
    }

    @Override
    public void setInWatchedlist(boolean inWatchedlist) {
        isInWatchedlist = inWatchedlist;
    }

    @Override
    public boolean isInCollection() {
        return isInCollection;
    }

    @Override
    public void setInCollection(boolean inCollection) {
        isInCollection = inCollection;
    }

    @Override
    public boolean isInFavorites() {
        return isInFavorites;
    }

    @Override
    public void setInFavorites(boolean inFavorites) {
        isInFavorites = inFavorites;
    }

    @Override
    public void setIsHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    /**
     * Two seasons are equal only when this one has a non-empty key equal to the other's key. A
     * season without a key is unequal even to itself. The instanceof test also rejects null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Season)) {
            return false;
        } else {
            Season s = (Season) obj;

            return !TextUtils.isEmpty(this.id) && this.id.equals(s.getPrimaryKey());
        }
    }

    /**
     * Throws if showId is null or empty. number is not checked, so a season whose number was never
     * set gets a key ending in "s-1".
     */
    @Override
    public void updatePrimaryKey() {
        if (TextUtils.isEmpty(showId)) {
            throw new IllegalArgumentException("updatePrimaryKey: set show ID first");
        }

        id = showId + "s" + number;
    }
}

/*
 * Holds a media item's progress (aired and completed counts, per-season progress, hidden seasons,
 * next episode) as parsed by Gson and stored by Realm. The Joda DateTime is marked @Ignore, so
 * Realm keeps only a millisecond copy: setLastWatchedAt and updateDates copy the date into that
 * timestamp, and setLastWatchedAtTimestamp rebuilds the date from it. setPrimaryKey sets this
 * object's key and pushes the same prefix and media key down to every season and to the next
 * episode, so it should run once those children are filled.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.dordabex.apihelper.api.Values;

import org.joda.time.DateTime;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class Progress extends RealmObject {
    @Expose
    @SerializedName("aired")
    private int aired;
    @Expose
    @SerializedName("completed")
    private int completed;
    @Expose
    @SerializedName("hidden_seasons")
    private RealmList<SeasonProgress> hiddenSeasons;
    @Expose
    @SerializedName("last_watched_at")
    @Ignore
    private DateTime lastWatchedAt;
    @Expose
    @SerializedName("next_episode")
    private NextEpisode nextEpisode;
    @Expose
    @SerializedName("seasons")
    private RealmList<SeasonProgress> seasons;

    /**
     * Epoch milliseconds of lastWatchedAt; this is the only form of that date Realm keeps, and it
     * stays 0 until a date is set.
     */
    private long lastWatchedAtTimestamp;

    @PrimaryKey
    private String primaryKey;

    /**
     * Starts both lists empty, so setPrimaryKey can loop over them even when the JSON omits those
     * arrays.
     */
    public Progress() {
        seasons = new RealmList<>();
        hiddenSeasons = new RealmList<>();
    }

    public int getAired() {
        return aired;
    }

    public int getCompleted() {
        return completed;
    }

    public RealmList<SeasonProgress> getHiddenSeasons() {
        return hiddenSeasons;
    }

    public DateTime getLastWatchedAt() {
        return lastWatchedAt;
    }

    public long getLastWatchedAtTimestamp() {
        return lastWatchedAtTimestamp;
    }

    public NextEpisode getNextEpisode() {
        return nextEpisode;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public RealmList<SeasonProgress> getSeasons() {
        return seasons;
    }

    public void setAired(int aired) {
        this.aired = aired;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public void setHiddenSeasons(RealmList<SeasonProgress> hiddenSeasons) {
        this.hiddenSeasons = hiddenSeasons;
    }

    public void setLastWatchedAt(DateTime lastWatchedAt) {
        this.lastWatchedAt = lastWatchedAt;
        // A null date leaves the earlier timestamp in place rather than resetting it to 0.
        if (this.lastWatchedAt != null) {
            this.lastWatchedAtTimestamp = this.lastWatchedAt.getMillis();
        }
    }

    public void setLastWatchedAtTimestamp(long lastWatchedAtTimestamp) {
        this.lastWatchedAtTimestamp = lastWatchedAtTimestamp;
        // Keeps both fields in step; for example 0 gives the start of the epoch in the default
        // time zone.
        this.lastWatchedAt = new DateTime(lastWatchedAtTimestamp);
    }

    public void setNextEpisode(NextEpisode nextEpisode) {
        this.nextEpisode = nextEpisode;
    }

    /**
     * Example: media key "123" gives "wp123" for WATCHED and "cp123" for COLLECTED; a type matched
     * by neither case leaves the key as it was and passes an empty prefix to the children.
     */
    public void setPrimaryKey(String mediaPrimaryKey, Values.PROGRESS type) {
        // The prefix keeps watched and collected progress of the same media apart
        String prefix = "";
        switch (type) {
            case WATCHED:
                prefix = "wp";
                primaryKey = prefix + mediaPrimaryKey;
                break;
            case COLLECTED:
                prefix = "cp";
                primaryKey = prefix + mediaPrimaryKey;
                break;
        }

        // Child keys are set only here, so seasons added after this call keep whatever keys they
        // had.
        for (SeasonProgress season : seasons) {
            season.updatePrimaryKey(prefix, mediaPrimaryKey);
        }

        for (SeasonProgress season : hiddenSeasons) {
            season.updatePrimaryKey(prefix, mediaPrimaryKey);
        }

        if (nextEpisode != null) {
            nextEpisode.updatePrimaryKey(prefix, mediaPrimaryKey);
        }
    }

    public void setSeasons(RealmList<SeasonProgress> seasons) {
        this.seasons = seasons;
    }

    /**
     * Gson sets lastWatchedAt directly without calling the setter, so this must run after parsing
     * to refresh the stored timestamp; a null date keeps the old value.
     */
    public void updateDates() {
        if (lastWatchedAt != null) {
            lastWatchedAtTimestamp = lastWatchedAt.getMillis();
        }
    }
}

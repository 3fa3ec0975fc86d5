/*
 * Records viewing progress for one season: the aired and completed episode counts plus a list of
 * per-episode progress, read from JSON and stored in Realm. updatePrimaryKey builds this season's
 * key and passes the same show identifiers down to every episode. It therefore has to run after
 * number and the episode list are set.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SeasonProgress extends RealmObject {

    @PrimaryKey
    private String id; // showId + showTvdbId + "s" + season number

    @Expose
    @SerializedName("number")
    private int number;
    @Expose
    @SerializedName("aired")
    private int aired;
    @Expose
    @SerializedName("completed")
    private int completed;

    @Expose
    @SerializedName("episodes")
    private RealmList<EpisodeProgress> episodes;

    /**
     * Starts with an empty list so that updatePrimaryKey can loop over episodes even when the JSON
     * has none.
     */
    public SeasonProgress() {
        super();
        episodes = new RealmList<>();
    }

    public int getAired() {
        return aired;
    }

    public void setAired(int aired) {
        this.aired = aired;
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

    public void setNumber(int season) {
        this.number = season;
    }

    public RealmList<EpisodeProgress> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(RealmList<EpisodeProgress> episodes) {
        this.episodes = episodes;
    }

    public String getPrimaryKey() {
        return id;
    }

    /**
     * Joins the parts without separators, for example "abc", "42" and season 1 give "abc42s1". It
     * then rekeys each EpisodeProgress with the same ids and season number. A null list set
     * through setEpisodes would fail here.
     */
    public void updatePrimaryKey(String showId, String showTvdbId) {
        id = showId + showTvdbId + "s" + number;

        for (EpisodeProgress episodeProgress : episodes) {
            episodeProgress.updatePrimaryKey(showId, showTvdbId, number);
        }
    }
}

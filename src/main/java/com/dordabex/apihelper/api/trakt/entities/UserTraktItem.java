/*
 * Wraps one per-user response entry: an optional type tag, the movie, show, season or episode it
 * concerns, and the user's timestamps and rating. getItem picks the wrapped item by type,
 * inferring the type from the populated fields when it is absent. It then copies the non-null
 * timestamps onto that item, and for seasons and episodes it also copies the parent show's ids and
 * title.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class UserTraktItem {

    @SerializedName ("type")
    @Expose
    private String type;

    @SerializedName ("movie")
    @Expose
    private Movie movie;

    @SerializedName ("show")
    @Expose
    private Show show;

    @SerializedName ("season")
    @Expose
    private Season season;

    @SerializedName ("episode")
    @Expose
    private Episode episode;

    @SerializedName ("plays")
    @Expose
    private String plays;

    /**
     * collectedAt is applied only to movies; shows, seasons and episodes take lastCollectedAt
     * instead.
     */
    @SerializedName ("collected_at")
    @Expose
    private DateTime collectedAt;

    @SerializedName ("last_collected_at")
    @Expose
    private DateTime lastCollectedAt;

    @SerializedName ("last_watched_at")
    @Expose
    private DateTime lastWatchedAt;

    @SerializedName ("listed_at")
    @Expose
    private DateTime listedAt;

    @SerializedName ("rated_at")
    @Expose
    private DateTime ratedAt;

    @SerializedName ("rating")
    @Expose
    private int rating;

    public DateTime getRatedAt() {
        return ratedAt;
    }

    public int getRating() {
        return rating;
    }

    public String getType() {
        return type;
    }

    public void setRatedAt(DateTime ratedAt) {
        this.ratedAt = ratedAt;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns null when nothing matches: there is no type and no item field is set, the type names
     * an item whose field is missing (season and episode also need show), or the type is any other
     * string. It changes and returns the wrapped object itself, so repeated calls reapply the same
     * values.
     */
    public TraktItem getItem() {

        // Infer the type from the populated fields when the response omits it
        if (type == null) {
            // Episode and season entries also carry show, so they are checked before the plain
            // show case. For example, with episode and show set and movie null, this yields
            // "episode".
            if (episode != null && show != null) {
                // The inferred value is stored in type, so getType reports it afterwards and later
                // calls skip inference.
                type = "episode";
            } else if (season != null && show != null) {
                type = "season";
            } else if (show != null) {
                type = "show";
            } else if (movie != null) {
                type = "movie";
            } else {
                return null;
            }
        }

        // A switch on a String throws NullPointerException on null; the block above guarantees
        // type is non-null here.
        switch (type) {
            case "movie":
                if (movie != null) {
                    // Only non-null timestamps overwrite, so values the movie already holds
                    // survive when this response lacks them.
                    if (lastWatchedAt != null) movie.setLastWatchedAt(lastWatchedAt);
                    if (collectedAt != null) movie.setCollectedAt(collectedAt);
                    if (listedAt != null) movie.setListedAt(listedAt);
                    if (ratedAt != null) movie.setRatedAt(ratedAt);
                    return movie;
                }
                return null;
            case "show":
                if (show != null) {
                    if (lastWatchedAt != null) show.setLastWatchedAt(lastWatchedAt);
                    if (lastCollectedAt != null) show.setCollectedAt(lastCollectedAt);
                    if (listedAt != null) show.setListedAt(listedAt);
                    if (ratedAt != null) show.setRatedAt(ratedAt);
                    return show;
                }
                return null;
            case "season":
                if (season != null && show != null) {
                    // Links the season to its show: the getTrakt value becomes a string through
                    // String.valueOf, while the getTmdb and getTvdb values pass through as
                    // returned. This throws NullPointerException if show.getIds() returns null.
                    season.setShowId(String.valueOf(show.getIds().getTrakt()));
                    season.setShowTmdbId(show.getIds().getTmdb());
                    season.setShowTvdbId(show.getIds().getTvdb());
                    season.setShowName(show.getTitle());
                    if (lastWatchedAt != null) season.setLastWatchedAt(lastWatchedAt);
                    if (lastCollectedAt != null) season.setCollectedAt(lastCollectedAt);
                    if (listedAt != null) season.setListedAt(listedAt);
                    if (ratedAt != null) season.setRatedAt(ratedAt);
                    return season;
                }
                return null;
            case "episode":
                if (episode != null && show != null) {
                    // Same show linkage and timestamp copy as in the season case.
                    episode.setShowId(String.valueOf(show.getIds().getTrakt()));
                    episode.setShowTmdbId(show.getIds().getTmdb());
                    episode.setShowTvdbId(show.getIds().getTvdb());
                    episode.setShowName(show.getTitle());
                    if (lastWatchedAt != null) episode.setLastWatchedAt(lastWatchedAt);
                    if (lastCollectedAt != null) episode.setCollectedAt(lastCollectedAt);
                    if (listedAt != null) episode.setListedAt(listedAt);
                    if (ratedAt != null) episode.setRatedAt(ratedAt);
                    return episode;
                }
                return null;
            // Matching is exact, so any other type string, including a casing variant such as
            // "Movie", returns null.
            default:
                return null;
        }
    }

}

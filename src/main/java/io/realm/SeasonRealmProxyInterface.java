/*
 * Realm accessor pairs for a stored season, each a realmGet$ reader and realmSet$ writer of the
 * same type. Besides the season's own data, it holds show-level values such as showId, showName,
 * showTmdbId, showTvdbId and endYear. These are kept on each season rather than read through a
 * link to the show.
 */
package io.realm;

import com.dordabex.apihelper.api.trakt.entities.Ids;

public interface SeasonRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * showId is a String, not a link to a Show object, so no Realm relation joins a season to its
     * show through this field.
     */
    public String realmGet$showId();
    public void realmSet$showId(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public Ids realmGet$ids();
    public void realmSet$ids(Ids value);
    public int realmGet$number();
    public void realmSet$number(int value);
    public String realmGet$overview();
    public void realmSet$overview(String value);
    /**
     * firstAired is a long here while the show's firstAired is a String, so the two cannot be
     * compared without converting one of them.
     */
    public long realmGet$firstAired();
    public void realmSet$firstAired(long value);
    public int realmGet$episodeCount();
    public void realmSet$episodeCount(int value);
    public int realmGet$airedEpisodes();
    public void realmSet$airedEpisodes(int value);
    public double realmGet$rating();
    public void realmSet$rating(double value);
    public int realmGet$votes();
    public void realmSet$votes(int value);
    public long realmGet$ratedAtTimestamp();
    public void realmSet$ratedAtTimestamp(long value);
    public int realmGet$mUserRating();
    public void realmSet$mUserRating(int value);
    public long realmGet$collectedAtTimestamp();
    public void realmSet$collectedAtTimestamp(long value);
    public long realmGet$listedAtTimestamp();
    public void realmSet$listedAtTimestamp(long value);
    public long realmGet$lastWatchedAtTimestamp();
    public void realmSet$lastWatchedAtTimestamp(long value);
    public boolean realmGet$isHidden();
    public void realmSet$isHidden(boolean value);
    public boolean realmGet$isInCollection();
    public void realmSet$isInCollection(boolean value);
    public boolean realmGet$isInWatchlist();
    public void realmSet$isInWatchlist(boolean value);
    public boolean realmGet$isInWatchedlist();
    public void realmSet$isInWatchedlist(boolean value);
    public boolean realmGet$isInFavorites();
    public void realmSet$isInFavorites(boolean value);
    public int realmGet$year();
    public void realmSet$year(int value);
    /**
     * collected and completed are int counts kept beside episodeCount and airedEpisodes, and
     * nothing in the accessors keeps them within those totals.
     */
    public int realmGet$collected();
    public void realmSet$collected(int value);
    public int realmGet$completed();
    public void realmSet$completed(int value);
    public long realmGet$showTmdbId();
    public void realmSet$showTmdbId(long value);
    public long realmGet$showTvdbId();
    public void realmSet$showTvdbId(long value);
    public int realmGet$endYear();
    public void realmSet$endYear(int value);
    public String realmGet$showName();
    public void realmSet$showName(String value);
    public String realmGet$originalTitle();
    public void realmSet$originalTitle(String value);
}

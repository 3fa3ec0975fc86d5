/*
 * Realm accessor pairs for a stored TV show, each a realmGet$ reader and realmSet$ writer sharing
 * one type. It holds the show's descriptive data, ratings from several sources, per-user
 * timestamps and list flags, progress figures, and single links to Ids and Airs objects. Every
 * field is a separate stored value. Derived figures such as percentages and remaining counts
 * therefore stay as last written until a caller sets them again.
 */
package io.realm;

import com.dordabex.apihelper.api.trakt.entities.Airs;
import com.dordabex.apihelper.api.trakt.entities.Ids;

public interface ShowRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Ids realmGet$ids();
    public void realmSet$ids(Ids value);
    public String realmGet$originalTitle();
    public void realmSet$originalTitle(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public int realmGet$year();
    public void realmSet$year(int value);
    public String realmGet$network();
    public void realmSet$network(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$overview();
    public void realmSet$overview(String value);
    public int realmGet$runtime();
    public void realmSet$runtime(int value);
    public String realmGet$trailer();
    public void realmSet$trailer(String value);
    public String realmGet$homepage();
    public void realmSet$homepage(String value);
    /**
     * status, updatedAt and firstAired are Strings, so ordering or comparing them as dates needs
     * parsing first.
     */
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
    public String realmGet$language();
    public void realmSet$language(String value);
    /**
     * formattedGenres and creators are single Strings rather than lists, so several values share
     * one field in whatever format the writer used.
     */
    public String realmGet$formattedGenres();
    public void realmSet$formattedGenres(String value);
    public String realmGet$creators();
    public void realmSet$creators(String value);
    public String realmGet$certification();
    public void realmSet$certification(String value);
    public double realmGet$rating();
    public void realmSet$rating(double value);
    public int realmGet$votes();
    public void realmSet$votes(int value);
    public long realmGet$lastWatchedAtTimestamp();
    public void realmSet$lastWatchedAtTimestamp(long value);
    public long realmGet$ratedAtTimestamp();
    public void realmSet$ratedAtTimestamp(long value);
    public long realmGet$collectedAtTimestamp();
    public void realmSet$collectedAtTimestamp(long value);
    public long realmGet$listedAtTimestamp();
    public void realmSet$listedAtTimestamp(long value);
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
    public int realmGet$numberEpisodes();
    public void realmSet$numberEpisodes(int value);
    public int realmGet$numberSeasons();
    public void realmSet$numberSeasons(int value);
    public int realmGet$airedEpisodes();
    public void realmSet$airedEpisodes(int value);
    public String realmGet$firstAired();
    public void realmSet$firstAired(String value);
    /**
     * imdbRating and tmdbRating are doubles with int vote counts, unlike the movie's mImdbRating
     * and mImdbVote, which are Strings.
     */
    public double realmGet$imdbRating();
    public void realmSet$imdbRating(double value);
    public int realmGet$imdbvotes();
    public void realmSet$imdbvotes(int value);
    public double realmGet$tmdbRating();
    public void realmSet$tmdbRating(double value);
    public int realmGet$tmdbvotes();
    public void realmSet$tmdbvotes(int value);
    /**
     * percentageWatched, remainingWatched and their collected counterparts are stored values, not
     * computed from numberEpisodes or airedEpisodes on read. For example, after one more episode
     * is watched they keep their old numbers until they are set again.
     */
    public double realmGet$percentageWatched();
    public void realmSet$percentageWatched(double value);
    public int realmGet$remainingWatched();
    public void realmSet$remainingWatched(int value);
    public double realmGet$percentageCollected();
    public void realmSet$percentageCollected(double value);
    public int realmGet$remainingCollected();
    public void realmSet$remainingCollected(int value);
    /**
     * isHiddenCalendar and isHiddenCollected are stored apart from isHidden, so a show can be
     * hidden in one place and shown in another.
     */
    public boolean realmGet$isHiddenCalendar();
    public void realmSet$isHiddenCalendar(boolean value);
    public boolean realmGet$isHiddenCollected();
    public void realmSet$isHiddenCollected(boolean value);
    public boolean realmGet$notifications();
    public void realmSet$notifications(boolean value);
    public Airs realmGet$airs();
    public void realmSet$airs(Airs value);
    /**
     * mUserRating is an int, unlike the double rating, so it holds whole numbers only.
     */
    public int realmGet$mUserRating();
    public void realmSet$mUserRating(int value);
}

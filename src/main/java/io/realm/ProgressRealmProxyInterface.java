/*
 * Realm accessors for a show's watch progress: aired and completed counts, a last-watched
 * timestamp, a link to the next episode, and two lists of season progress.
 */
package io.realm;

import com.dordabex.apihelper.api.trakt.entities.NextEpisode;
import com.dordabex.apihelper.api.trakt.entities.SeasonProgress;

public interface ProgressRealmProxyInterface {
    public String realmGet$primaryKey();
    public void realmSet$primaryKey(String value);
    public int realmGet$aired();
    public void realmSet$aired(int value);
    public int realmGet$completed();
    public void realmSet$completed(int value);
    public long realmGet$lastWatchedAtTimestamp();
    public void realmSet$lastWatchedAtTimestamp(long value);
    public NextEpisode realmGet$nextEpisode();
    public void realmSet$nextEpisode(NextEpisode value);
    /**
     * hiddenSeasons and seasons are separate RealmLists of the same type, so a season's progress
     * can sit in either list independently.
     */
    public RealmList<SeasonProgress> realmGet$hiddenSeasons();
    public void realmSet$hiddenSeasons(RealmList<SeasonProgress> value);
    public RealmList<SeasonProgress> realmGet$seasons();
    public void realmSet$seasons(RealmList<SeasonProgress> value);
}

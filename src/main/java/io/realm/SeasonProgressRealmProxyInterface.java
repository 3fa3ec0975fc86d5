/*
 * Realm accessors for one season's progress: its id, season number, aired and completed counts,
 * and a RealmList of per-episode progress records.
 */
package io.realm;

import com.dordabex.apihelper.api.trakt.entities.EpisodeProgress;

public interface SeasonProgressRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$number();
    public void realmSet$number(int value);
    public int realmGet$aired();
    public void realmSet$aired(int value);
    public int realmGet$completed();
    public void realmSet$completed(int value);
    public RealmList<EpisodeProgress> realmGet$episodes();
    public void realmSet$episodes(RealmList<EpisodeProgress> value);
}

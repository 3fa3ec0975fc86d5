/*
 * Realm read and write accessors for a next-episode record: String id and showId, int season and
 * number, a title, and a link to an Ids object.
 */
package io.realm;

import com.dordabex.apihelper.api.trakt.entities.Ids;

public interface NextEpisodeRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$showId();
    public void realmSet$showId(String value);
    public int realmGet$season();
    public void realmSet$season(int value);
    public int realmGet$number();
    public void realmSet$number(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public Ids realmGet$ids();
    public void realmSet$ids(Ids value);
}

/*
 * Declares realmGet$ and realmSet$ accessor pairs for an item's ids across services: imdb and slug
 * are strings, trakt is an int, and tmdb, tvdb and tvrage are longs.
 */
package io.realm;

public interface IdsRealmProxyInterface {
    public String realmGet$imdb();
    public String realmGet$slug();
    public long realmGet$tmdb();
    public int realmGet$trakt();
    public long realmGet$tvdb();
    public long realmGet$tvrage();
    public void realmSet$imdb(String imdb);
    public void realmSet$slug(String slug);
    public void realmSet$tmdb(long tmdb);
    public void realmSet$trakt(int trakt);
    public void realmSet$tvdb(long tvdb);
    public void realmSet$tvrage(long tvrage);
}

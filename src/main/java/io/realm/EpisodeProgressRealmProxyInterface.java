/*
 * Declares the realmGet$ and realmSet$ accessor pair for each field of an episode-progress record:
 * a string id, an int number, a completed flag, and collected and last-watched times held as
 * strings.
 */
package io.realm;

public interface EpisodeProgressRealmProxyInterface {
    public String realmGet$collectedAt();
    public boolean realmGet$completed();
    public String realmGet$id();
    public String realmGet$lastWatchedAt();
    public int realmGet$number();
    public void realmSet$collectedAt(String collectedAt);
    public void realmSet$completed(boolean completed);
    public void realmSet$id(String id);
    public void realmSet$lastWatchedAt(String lastWatchedAt);
    public void realmSet$number(int number);
}

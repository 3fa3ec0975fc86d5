/*
 * Declares realmGet$ and realmSet$ accessor pairs for a fanart record: a string id plus full,
 * medium and thumb strings.
 */
package io.realm;

public interface FanartRealmProxyInterface {
    public String realmGet$full();
    public String realmGet$id();
    public String realmGet$medium();
    public String realmGet$thumb();
    public void realmSet$full(String full);
    public void realmSet$id(String id);
    public void realmSet$medium(String medium);
    public void realmSet$thumb(String thumb);
}

/*
 * Realm accessor pairs for a poster record: a String id plus full, medium and thumb Strings, each
 * read and written on its own.
 */
package io.realm;

public interface PosterRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$full();
    public void realmSet$full(String value);
    public String realmGet$medium();
    public void realmSet$medium(String value);
    public String realmGet$thumb();
    public void realmSet$thumb(String value);
}

/*
 * Declares realmGet$ and realmSet$ accessor pairs for a logo: a string id and full.
 */
package io.realm;

public interface LogoRealmProxyInterface {
    public String realmGet$full();
    public String realmGet$id();
    public void realmSet$full(String full);
    public void realmSet$id(String id);
}

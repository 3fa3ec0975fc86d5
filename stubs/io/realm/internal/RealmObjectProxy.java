// Stand-in for Realm Java's generated-proxy marker. The in-memory stand-in makes no proxies, so no
// object is ever one.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}

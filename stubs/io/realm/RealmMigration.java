// Stand-in for Realm Java (Realm is a native database that does not run on a plain JVM).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}

// Stand-in for Realm Java: the in-memory store takes its fields from the classes themselves.
package io.realm;

public class RealmSchema {
    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema();
    }
}

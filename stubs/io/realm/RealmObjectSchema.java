// Stand-in for Realm Java: the in-memory store takes its fields from the classes themselves.
package io.realm;

public class RealmObjectSchema {
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        return this;
    }
}

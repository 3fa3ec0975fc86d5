// Stand-in for Realm Java: the schema view a migration gets. The in-memory store keeps no file,
// so there is never an older version to migrate.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}

// Stand-in for Realm Java: the base of stored entities (Realm is a native database that does not
// run on a plain JVM). An object is valid until it is deleted from the store.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Realm realm;
    transient boolean deleted;

    public boolean isValid() {
        return !deleted;
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean isManaged() {
        return realm != null && !deleted;
    }

    public void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("This object is not stored in a Realm");
        }
        realm.remove(this);
    }
}

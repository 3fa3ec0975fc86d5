// Stand-in for Realm Java: an in-memory list of objects (Realm is a native database that does not
// run on a plain JVM).
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}

// Stand-in for Realm Java (Realm is a native database that does not run on a plain JVM): an
// in-memory object store, one per configuration name, shared by every instance and thread and
// kept for the life of the process. copyToRealmOrUpdate stores the object itself, replacing the
// stored one with the same @PrimaryKey value (or, for a class without one, an equal object).
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * No method here checks for an open write transaction, a closed instance or the thread that opened
 * it, so such calls go through where Realm throws IllegalStateException.
 */
public class Realm {
    public static final String DEFAULT_REALM_NAME = "default.realm";

    private static final Map<String, Map<Class<?>, List<Object>>> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, List<Object>> store;
    private boolean closed;

    private Realm(Map<Class<?>, List<Object>> store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    /**
     * Returns a plain object that modules() ignores, not Realm's generated default module.
     */
    public static Object getDefaultModule() {
        return new Object();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
        }
        Map<Class<?>, List<Object>> store = STORES.get(defaultConfiguration.name);
        if (store == null) {
            store = new HashMap<>();
            STORES.put(defaultConfiguration.name, store);
        }
        return new Realm(store);
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            transaction.execute(this);
        }
    }

    /** Runs at once on the calling thread: the callers never wait for it. */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransaction(transaction);
    }

    /**
     * Like a fresh managed object of real Realm, each object a query returns holds its class's
     * initial values in its @Ignore fields, which Realm does not store.
     */
    public <E> RealmQuery<E> where(Class<E> clazz) {
        synchronized (store) {
            List<E> all = new ArrayList<>();
            for (Object o : table(clazz)) {
                resetIgnored(o);
                all.add(clazz.cast(o));
            }
            return new RealmQuery<>(this, all);
        }
    }

    private static void resetIgnored(Object object) {
        try {
            Object fresh = null;
            for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.isAnnotationPresent(Ignore.class) && !Modifier.isStatic(f.getModifiers())) {
                        if (fresh == null) {
                            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
                            constructor.setAccessible(true);
                            fresh = constructor.newInstance();
                        }
                        f.setAccessible(true);
                        f.set(object, f.get(fresh));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public <E> E copyToRealmOrUpdate(E object) {
        synchronized (store) {
            List<Object> table = table(object.getClass());
            Field key = primaryKey(object.getClass());
            for (int i = 0; i < table.size(); i++) {
                Object stored = table.get(i);
                boolean same = key != null
                        ? Objects.equals(RealmQuery.read(stored, key), RealmQuery.read(object, key))
                        : stored.equals(object);
                if (same) {
                    markDeleted(stored, stored != object);
                    table.remove(i);
                    break;
                }
            }
            table.add(object);
            if (object instanceof RealmObject) {
                ((RealmObject) object).realm = this;
                ((RealmObject) object).deleted = false;
            }
            return object;
        }
    }

    public <E> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    public void delete(Class<?> clazz) {
        synchronized (store) {
            List<Object> table = table(clazz);
            for (Object o : table) {
                markDeleted(o, true);
            }
            table.clear();
        }
    }

    void remove(Object object) {
        synchronized (store) {
            List<Object> table = table(object.getClass());
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    table.remove(i);
                    markDeleted(object, true);
                    return;
                }
            }
        }
    }

    private static void markDeleted(Object object, boolean deleted) {
        if (deleted && object instanceof RealmObject) {
            ((RealmObject) object).deleted = true;
        }
    }

    private List<Object> table(Class<?> clazz) {
        List<Object> table = store.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            store.put(clazz, table);
        }
        return table;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }
}

// Stand-in for Realm Java: a query over a snapshot of the in-memory store. Field names may be
// link paths such as "ids.slug"; fields are read directly.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final Realm realm;
    private List<E> items;

    RealmQuery(Realm realm, List<E> items) {
        this.realm = realm;
        this.items = items;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return filter(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return filter(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return filter(fieldName, value, false);
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return filter(fieldName, value, true);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Comparator<E> order = Comparator.comparing(e -> (Comparable) path(e, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        List<E> sorted = new ArrayList<>(items);
        Collections.sort(sorted, sortOrder == Sort.DESCENDING ? order.reversed() : order);
        items = sorted;
        return this;
    }

    /**
     * Returns a snapshot of the matches at this moment, where Realm's results are live and follow
     * later writes.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(realm);
        results.addAll(items);
        return results;
    }

    public E findFirst() {
        return items.isEmpty() ? null : items.get(0);
    }

    private RealmQuery<E> filter(String fieldName, Object value, boolean suffix) {
        List<E> kept = new ArrayList<>();
        for (E e : items) {
            Object v = path(e, fieldName);
            if (suffix ? v instanceof String && ((String) v).endsWith((String) value)
                    : same(v, value)) {
                kept.add(e);
            }
        }
        items = kept;
        return this;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }

    /**
     * Each step reads one field of one object, so a path through a RealmList fails with
     * IllegalArgumentException, where Realm matches any element of the list.
     */
    private static Object path(Object object, String fieldName) {
        Object value = object;
        for (String name : fieldName.split("\\.")) {
            if (value == null) {
                return null;
            }
            value = read(value, field(value.getClass(), name));
        }
        return value;
    }

    static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("No field '" + name + "' in " + clazz.getName());
    }
}

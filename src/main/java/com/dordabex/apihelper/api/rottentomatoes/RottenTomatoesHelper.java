package com.dordabex.apihelper.api.rottentomatoes;

import b.c.c.g_2;
import b.c.c.k;
import b.c.c.l;
import b.c.c.p;
import b.c.c.q;
import b.c.c.r;
import b.c.c.s;

import g.a.a.y.b_2;
import g.a.a.y.j;

import java.lang.reflect.Type;

/**
 * Custom deserializers let one malformed value fall back to a default instead of aborting the
 * parse of the whole response.
 */
public class RottenTomatoesHelper {
    private static final b_2 DATE_FORMATER = j.b();

    public static g_2 getGsonBuilder() {
        final g_2 gsonBuilder = new g_2();
        // Any exception while parsing the date text yields null for that field.
        gsonBuilder.a(g.a.a.b_2.class, new k<g.a.a.b_2>() {
            @Override
            public g.a.a.b_2 deserialize(l json, Type typeOfT, b.c.c.j context) throws p {
                try {
                    return DATE_FORMATER.a(json.d());
                } catch (Exception e) {
                    return null;
                }
            }
        });
        // Serialized as the value's toString text.
        gsonBuilder.a(g.a.a.b_2.class, new s<g.a.a.b_2>() {
            @Override
            public l serialize(g.a.a.b_2 src, Type typeOfSrc, r context) {
                return new q(src.toString());
            }
        });
        // Text that does not parse as an integer, for example "n/a", becomes 0. The same applies
        // to doubles below, which become 0.0.
        gsonBuilder.a(Integer.class, new k<Integer>() {
            @Override
            public Integer deserialize(l json, Type typeOfT, b.c.c.j context) throws p {
                try {
                    return Integer.parseInt(json.d());
                } catch (Exception e) {
                    return 0;
                }
            }
        });
        gsonBuilder.a(Double.class, new k<Double>() {
            @Override
            public Double deserialize(l json, Type typeOfT, b.c.c.j context) throws p {
                try {
                    return Double.parseDouble(json.d());
                } catch (Exception e) {
                    return 0.0;
                }
            }
        });
        return gsonBuilder;
    }
}

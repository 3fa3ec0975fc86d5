/*
 * Supplies the Gson configuration for TMDB replies: Joda DateTime fields are read with the ISO
 * date-time parser, with unparseable values turned into null, and are written back with DateTime's
 * toString. TmdbApi's getRestAdapter builds its JSON converter from this builder.
 */
package com.dordabex.apihelper.api.tmdb;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.lang.reflect.Type;

public class TmdbHelper {

    /**
     * The parser accepts ISO date-only text as well as full date-times, so a date with no time
     * part still parses.
     */
    private static final DateTimeFormatter DATE_FORMATER = ISODateTimeFormat.dateTimeParser();

    public static GsonBuilder getGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        // Parse dates from TMDB replies, unparseable values become null
        builder.registerTypeAdapter(DateTime.class, new JsonDeserializer<DateTime>() {
            @Override
            public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                try {
                    // Any failure, such as malformed text or a non-primitive element, yields null
                    // instead of aborting the whole reply.
                    return TmdbHelper.DATE_FORMATER.parseDateTime(json.getAsString());
                } catch (Exception e) {
                    return null;
                }
            }
        });

        // Serialize dates as their string form
        builder.registerTypeAdapter(DateTime.class, new JsonSerializer<DateTime>() {
            @Override
            public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
                // DateTime's toString gives ISO-8601 text with an offset, which the parser above
                // reads back.
                return new JsonPrimitive(src.toString());
            }
        });
        return builder;
    }

}

/*
 * Builds the Gson configuration used by the Rotten Tomatoes Retrofit client. Joda DateTime is
 * parsed with the ISO parser and written back with toString. Integers and doubles are read from
 * their string form, so both 120 and "120" in the JSON give 120. Any value that fails to parse
 * becomes null for dates and 0 for numbers, and that field's failure does not stop the rest of the
 * object from being read.
 */
package com.dordabex.apihelper.api.rottentomatoes;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.lang.reflect.Type;

public class RottenTomatoesHelper {
    /**
     * dateTimeParser accepts a date alone or a full date-time. For example "2010-06-18" becomes
     * midnight of that day in the default time zone unless the string carries an offset.
     */
    private static final DateTimeFormatter DATE_FORMATER = ISODateTimeFormat.dateTimeParser();

    public static GsonBuilder getGsonBuilder() {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(org.joda.time.DateTime.class, new JsonDeserializer<org.joda.time.DateTime>() {
            @Override
            public org.joda.time.DateTime deserialize(JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) throws JsonParseException {
                try {
                    // getAsString throws for objects and arrays and the parser throws for bad
                    // text. Both cases are caught here, so the field ends up null.
                    return DATE_FORMATER.parseDateTime(json.getAsString());
                } catch (Exception e) {
                    return null;
                }
            }
        });
        gsonBuilder.registerTypeAdapter(org.joda.time.DateTime.class, new JsonSerializer<org.joda.time.DateTime>() {
            @Override
            public JsonElement serialize(org.joda.time.DateTime src, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(src.toString());
            }
        });
        final JsonDeserializer<Integer> integerDeserializer = new JsonDeserializer<Integer>() {
            @Override
            public Integer deserialize(JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) throws JsonParseException {
                try {
                    // For example "" or "12.5" makes parseInt throw, so the value becomes 0.
                    return Integer.parseInt(json.getAsString());
                } catch (Exception e) {
                    return 0;
                }
            }
        };
        gsonBuilder.registerTypeAdapter(Integer.class, integerDeserializer);
        // Gson matches registered types exactly, so primitive int fields such as the Rating scores
        // need their own registration to use this parser.
        gsonBuilder.registerTypeAdapter(int.class, integerDeserializer);
        gsonBuilder.registerTypeAdapter(Double.class, new JsonDeserializer<Double>() {
            @Override
            public Double deserialize(JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) throws JsonParseException {
                try {
                    return Double.parseDouble(json.getAsString());
                } catch (Exception e) {
                    return 0.0;
                }
            }
        });
        return gsonBuilder;
    }
}

/*
 * Static helpers for the Trakt API code: they pick an identifier string for an item, turn titles
 * into URL slugs, map item and section constants to the lowercase words the requests use, and
 * build a Gson configuration for Joda DateTime values. The needToUpdate methods compare timestamps
 * from a server last-activities response against the epoch milliseconds TraktPreferences stored
 * after the previous sync. They answer true when the server time is strictly later or when there
 * is nothing to compare. They only read; TraktPreferences.saveLastActivities writes the new times,
 * so it belongs after the refresh these checks ask for.
 */
package com.dordabex.apihelper.api.trakt;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import com.dordabex.apihelper.api.Values;
import com.dordabex.apihelper.api.trakt.entities.LastActivities;
import com.dordabex.apihelper.api.trakt.entities.TraktItem;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.lang.reflect.Type;
import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Pattern;

public class TraktHelper {

    /**
     * Accepts ISO-8601 date or date-time text with optional fraction and offset; withZoneUTC
     * returns every parsed value in the UTC zone while keeping the instant the text described.
     */
    private final static DateTimeFormatter ISO_8601_WITH_MILLIS = ISODateTimeFormat.dateTimeParser().withZoneUTC();

    /**
     * Java's \w is ASCII-only without the UNICODE_CHARACTER_CLASS flag, so this matches everything
     * except ASCII letters, digits, underscore and hyphen. That lets makeSlug drop the marks NFD
     * splits off accented letters, and also any letter outside the Latin alphabet.
     */
    private static final Pattern NONLATIN = Pattern.compile("[^\\w_-]");
    /**
     * Whitespace or ASCII punctuation, minus the hyphen through the && intersection. Underscore is
     * punctuation here, so it becomes a hyphen before NONLATIN could keep it.
     */
    private static final Pattern SEPARATORS = Pattern.compile("[\\s\\p{Punct}&&[^-]]");

    /**
     * Takes the first usable id in this order: a positive numeric Trakt id, the IMDb id, the slug,
     * then a slug made from the title; null if none exist. A Trakt id of zero or below counts as
     * absent. Example: trakt 0, empty imdb and slug, title "Amélie: The Movie!" gives
     * "amelie-the-movie". The title branch can still give "" when the title holds no Latin letters
     * or digits.
     */
    public static String getBestTraktItemID(TraktItem item) {
        if (item.getIds().getTrakt() > 0) {
            return String.valueOf(item.getIds().getTrakt());
        }

        if (!TextUtils.isEmpty(item.getIds().getImdb())) {
            return item.getIds().getImdb();
        }

        if (!TextUtils.isEmpty(item.getIds().getSlug())) {
            return item.getIds().getSlug();
        }

        if (!TextUtils.isEmpty(item.getTitle())) {
            return makeSlug(item.getTitle());
        }

        return null;
    }

    /**
     * Returns a fresh builder on each call, with a read and a write adapter registered for
     * org.joda.time.DateTime. Text is read with ISO_8601_WITH_MILLIS but written with toString(), so a value
     * reads back only if its toString() text parses that way; otherwise it comes back null.
     */
    public static GsonBuilder getGsonBuilder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Reading and writing are registered as two separate adapters for the same class, one per
        // direction.
        gsonBuilder.registerTypeAdapter(org.joda.time.DateTime.class, new JsonDeserializer<org.joda.time.DateTime>() {
            @Override
            public org.joda.time.DateTime deserialize(JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) throws JsonParseException {
                try {
                    return ISO_8601_WITH_MILLIS.parseDateTime(json.getAsString());
                } catch (Exception ex) {
                    // Any failure, such as text the parser rejects or a non-string element, leaves
                    // this field null instead of aborting the whole document.
                    return null;
                }
            }
        });
        gsonBuilder.registerTypeAdapter(org.joda.time.DateTime.class, new JsonSerializer<org.joda.time.DateTime>() {

            @Override
            public JsonElement serialize(org.joda.time.DateTime dateTime, Type typeOfSrc, JsonSerializationContext context) {
                // Joda's toString writes ISO-8601 with milliseconds and the value's own offset, so
                // a round trip keeps the instant but returns it in the UTC zone.
                return new JsonPrimitive(dateTime.toString());
            }
        });
        return gsonBuilder;
    }

    /**
     * Maps a hidden-section constant to its lowercase request name; any constant without a case
     * here gives "".
     */
    public static String getHiddedSection(Values.HIDDEN_SECTION section) {
        String returnValue;
        switch (section) {

            case PROGRESS_COLLECTED:
                returnValue = "progress_collected";
                break;
            case RECOMMENDATIONS:
                returnValue = "recommendations";
                break;
            case CALENDAR:
                returnValue = "calendar";
                break;
            case PROGRESS_WATCHED:
                returnValue = "progress_watched";
                break;
            default:
                returnValue = "";
                break;
        }
        return returnValue;
    }

    /**
     * Same lookup as getBestTraktItemID in a different order (IMDb id, slug, then positive Trakt
     * id) and with no title fallback, so a title-only item gives null. Example: trakt 42 with imdb
     * "tt1" returns "tt1" here but "42" from getBestTraktItemID.
     */
    public static String getItemID(TraktItem item) {
        if (!TextUtils.isEmpty(item.getIds().getImdb())) {
            return item.getIds().getImdb();
        }

        if (!TextUtils.isEmpty(item.getIds().getSlug())) {
            return item.getIds().getSlug();
        }

        if (item.getIds().getTrakt() > 0) {
            return String.valueOf(item.getIds().getTrakt());
        }

        return null;
    }


    /**
     * Plural type word, e.g. MOVIE to "movies"; unlisted constants give "".
     */
    public static String getItemTypeParameter(Values.ITEM item) {
        String returnValue;
        switch (item) {
            case EPISODE:
                returnValue = "episodes";
                break;
            case MOVIE:
                returnValue = "movies";
                break;
            case SEASON:
                returnValue = "seasons";
                break;
            case SHOW:
                returnValue = "shows";
                break;
            default:
                returnValue = "";
                break;
        }
        return returnValue;
    }

    /**
     * Singular counterpart of getItemTypeParameter with the same "" fallback.
     */
    public static String getItemTypeParameterSingular(Values.ITEM item) {
        String returnValue;
        switch (item) {
            case EPISODE:
                returnValue = "episode";
                break;
            case MOVIE:
                returnValue = "movie";
                break;
            case SEASON:
                returnValue = "season";
                break;
            case SHOW:
                returnValue = "show";
                break;
            default:
                returnValue = "";
                break;
        }
        return returnValue;
    }


    /**
     * Order matters. Separators become hyphens, then NFD splits accented letters so NONLATIN drops
     * only the mark. Last, the text is lowered and hyphen runs are collapsed and trimmed. Trace
     * for "Amélie: The Movie!": "Amélie--The-Movie-", then "Amelie--The-Movie-", then
     * "amelie-the-movie-", then "amelie-the-movie". Applying NONLATIN before NFD would delete "é"
     * whole and give "amlie".
     */
    public static String makeSlug(String input) {
        String nowhitespace = SEPARATORS.matcher(input).replaceAll("-");
        String normalized = Normalizer.normalize(nowhitespace, Normalizer.Form.NFD);
        String slug = NONLATIN.matcher(normalized).replaceAll("");
        // Locale.ENGLISH keeps lowering independent of the device locale, so "I" never becomes a
        // dotless Turkish i.
        return slug.toLowerCase(Locale.ENGLISH).replaceAll("-{2,}", "-").replaceAll("^-|-$", "");
    }

    /**
     * True when the response, or its movie collected-at time, is null, forcing a refresh.
     * Otherwise true only if that time is strictly later than the stored millis. isAfter(long)
     * compares instants, so zones play no part. Example: stored 1000 and server millis 1000 give
     * false, 1001 gives true. A stored 0 (never saved or reset) makes any server time after the
     * epoch count as newer.
     */
    public static boolean needToUpdateCollection(Context context, LastActivities lastActivities) {
        long lastCollected = TraktPreferences.getMoviesActivityLastCollected(context);

        boolean needToUpdate;
        if (lastActivities != null && lastActivities.getMovies().getCollectedAt() != null) {
            needToUpdate = lastActivities.getMovies().getCollectedAt().isAfter(lastCollected);
        } else {
            needToUpdate = true;
        }

        return needToUpdate;
    }

    /**
     * Episode counterpart of needToUpdateCollection, against the episodes collected-at key.
     */
    public static boolean needToUpdateCollectionlistEpisodes(Context context, LastActivities lastActivities) {
        long lastCollected = TraktPreferences.getEpisodesActivityLastCollected(context);

        boolean needToUpdate;
        if (lastActivities != null && lastActivities.getEpisodes().getCollectedAt() != null) {
            needToUpdate = lastActivities.getEpisodes().getCollectedAt().isAfter(lastCollected);
        } else {
            needToUpdate = true;
        }

        return needToUpdate;
    }

    /**
     * Unlike the other checks, this one also treats a missing lists block as a reason to update.
     */
    public static boolean needToUpdateCustomLists(Context context, LastActivities lastActivities) {
        long lastUpdated = TraktPreferences.getCustomListsUpdatedAt(context);

        boolean needToUpdate;
        if (lastActivities != null && lastActivities.getLists() != null && lastActivities.getLists().getUpdatedAt() != null) {
            needToUpdate = lastActivities.getLists().getUpdatedAt().isAfter(lastUpdated);
        } else {
            needToUpdate = true;
        }

        return needToUpdate;
    }

    /**
     * Hidden movies; an equal time gives false, so only a later hide triggers work.
     */
    public static boolean needToUpdateHiddenMovies(Context context, LastActivities lastActivities) {
        long lastHidden = TraktPreferences.getMoviesActivityLastHidden(context);

        boolean needToUpdate;
        if (lastActivities != null && lastActivities.getMovies().getHiddenAt() != null) {
            needToUpdate = lastActivities.getMovies().getHiddenAt().isAfter(lastHidden);
        } else {
            needToUpdate = true;
        }

        return needToUpdate;
    }

    /**
     * Same test for hidden shows.
     */
    public static boolean needToUpdateHiddenShows(Context context, LastActivities lastActivities) {
        long lastHidden = TraktPreferences.getShowsActivityLastHidden(context);

        boolean needToUpdate;
        if (lastActivities != null && lastActivities.getShows().getHiddenAt() != null) {
            needToUpdate = lastActivities.getShows().getHiddenAt().isAfter(lastHidden);
        } else {
            needToUpdate = true;
        }

        return needToUpdate;
    }

    /**
     * Movie ratings, against the movies rated-at key.
     */
    public static boolean needToUpdateRated(Context context, LastActivities lastActivities) {
        long lastRated = TraktPreferences.getMoviesActivityLastRated(context);

        boolean needToUpdate;
        if (lastActivities != null && lastActivities.getMovies().getRatedAt() != null) {
            needToUpdate = lastActivities.getMovies().getRatedAt().isAfter(lastRated);
        } else {
            needToUpdate = true;
        }

        return needToUpdate;
    }

    public static boolean needToUpdateRatedlistEpisodes(Context context, LastActivities lastActivities) {
        long lastRated = TraktPreferences.getEpisodesActivityLastRated(context);

        boolean needToUpdate;
        if (lastActivities != null && lastActivities.getEpisodes().getRatedAt() != null) {
            needToUpdate = lastActivities.getEpisodes().getRatedAt().isAfter(lastRated);
        } else {
            needToUpdate = true;
        }

        return needToUpdate;
    }

    /**
     * Season ratings; episode and show ratings above and below follow the same pattern.
     */
    public static boolean needToUpdateRatedlistSeasons(Context context, LastActivities lastActivities) {
        long lastRated = TraktPreferences.getSeasonsActivityLastRated(context);

        boolean needToUpdate;
        if (lastActivities != null && lastActivities.getSeasons().getRatedAt() != null) {
            needToUpdate = lastActivities.getSeasons().getRatedAt().isAfter(lastRated);
        } else {
            needToUpdate = true;
        }

        return needToUpdate;
    }

    public static boolean needToUpdateRatedlistShows(Context context, LastActivities lastActivities) {
        long lastRated = TraktPreferences.getShowsActivityLastRated(context);

        boolean needToUpdate;
        if (lastActivities != null && lastActivities.getShows().getRatedAt() != null) {
            needToUpdate = lastActivities.getShows().getRatedAt().isAfter(lastRated);
        } else {
            needToUpdate = true;
        }

        return needToUpdate;
    }

    /**
     * Watched movies; the episode variant below reads its own key.
     */
    public static boolean needToUpdateWatchedlist(Context context, LastActivities lastActivities) {
        long lastWatched = TraktPreferences.getMoviesActivityLastWatched(context);

        boolean needToUpdate;
        if (lastActivities != null && lastActivities.getMovies().getWatchedAt() != null) {
            needToUpdate = lastActivities.getMovies().getWatchedAt().isAfter(lastWatched);
        } else {
            needToUpdate = true;
        }

        return needToUpdate;
    }

    public static boolean needToUpdateWatchedlistEpisodes(Context context, LastActivities lastActivities) {
        long lastWatched = TraktPreferences.getEpisodesActivityLastWatched(context);

        boolean needToUpdate;
        if (lastActivities != null && lastActivities.getEpisodes().getWatchedAt() != null) {
            needToUpdate = lastActivities.getEpisodes().getWatchedAt().isAfter(lastWatched);
        } else {
            needToUpdate = true;
        }

        return needToUpdate;
    }

    /**
     * Movie watchlist, read through getMoviesActivityLastWatchListed.
     */
    public static boolean needToUpdateWatchlist(Context context, LastActivities lastActivities) {
        long lastWatchlisted = TraktPreferences.getMoviesActivityLastWatchListed(context);

        boolean needToUpdate;
        if (lastActivities != null && lastActivities.getMovies().getWatchlistedAt() != null) {
            needToUpdate = lastActivities.getMovies().getWatchlistedAt().isAfter(lastWatchlisted);
        } else {
            needToUpdate = true;
        }

        return needToUpdate;
    }

    public static boolean needToUpdateWatchlistEpisodes(Context context, LastActivities lastActivities) {
        long lastWatchlisted = TraktPreferences.getEpisodesActivityLastWatchlisted(context);

        boolean needToUpdate;
        if (lastActivities != null && lastActivities.getEpisodes().getWatchlistedAt() != null) {
            needToUpdate = lastActivities.getEpisodes().getWatchlistedAt().isAfter(lastWatchlisted);
        } else {
            needToUpdate = true;
        }

        return needToUpdate;
    }

    /**
     * Season watchlist; shows below use their own key the same way.
     */
    public static boolean needToUpdateWatchlistSeasons(Context context, LastActivities lastActivities) {
        long lastWatchlisted = TraktPreferences.getSeasonsActivityLastWatchlisted(context);

        boolean needToUpdate;
        if (lastActivities != null && lastActivities.getSeasons().getWatchlistedAt() != null) {
            needToUpdate = lastActivities.getSeasons().getWatchlistedAt().isAfter(lastWatchlisted);
        } else {
            needToUpdate = true;
        }

        return needToUpdate;
    }

    public static boolean needToUpdateWatchlistShows(Context context, LastActivities lastActivities) {
        long lastWatchlisted = TraktPreferences.getShowsActivityLastWatchlisted(context);

        boolean needToUpdate;
        if (lastActivities != null && lastActivities.getShows().getWatchlistedAt() != null) {
            needToUpdate = lastActivities.getShows().getWatchlistedAt().isAfter(lastWatchlisted);
        } else {
            needToUpdate = true;
        }

        return needToUpdate;
    }

    /**
     * Gives "full" for the extended request value when full info is wanted, otherwise "".
     */
    public static String getExtendedParameter(boolean returnShowFullInfo) {
        return returnShowFullInfo ? "full" : "";
    }

}

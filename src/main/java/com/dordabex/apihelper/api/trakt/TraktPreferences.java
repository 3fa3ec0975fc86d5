/*
 * Keeps Trakt sign-in tokens and per-category last-activity times in the app's default
 * SharedPreferences, one key per value. Activity times are epoch milliseconds, with 0 meaning
 * never saved. The getters hand that raw long to TraktHelper's needToUpdate checks, and
 * saveLastActivities and resetLastActivities write all fifteen activity keys through the
 * individual setters. Saving tokens also stamps a renew time that getLastTokenRenewAt turns back
 * into a DateTime. Every write uses apply(), which updates the in-memory values at once and writes
 * to disk in the background, so a read straight after a set sees the new value.
 */
package com.dordabex.apihelper.api.trakt;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dordabex.apihelper.api.trakt.entities.LastActivities;

import org.joda.time.DateTime;

public class TraktPreferences {

    /**
     * Stored data is found by these exact strings; renaming one orphans the saved value, and its
     * getter then returns the default, which for activity keys is 0 and forces a refresh.
     */
    private static final String PREFERENCE_ACCESS_TOKEN                          = "token";
    private static final String PREFERENCE_REFRESH_TOKEN                         = "refresh_token";
    private static final String PREFERENCE_LAST_ACTIVITY_MOVIES_WATCHLISTED_AT   = "movies_watchlisted_at";
    private static final String PREFERENCE_LAST_ACTIVITY_SHOWS_WATCHLISTED_AT    = "shows_watchlisted_at";
    private static final String PREFERENCE_LAST_ACTIVITY_SEASONS_WATCHLISTED_AT  = "seasons_watchlisted_at";
    private static final String PREFERENCE_LAST_ACTIVITY_EPISODES_WATCHLISTED_AT = "episodes_watchlisted_at";
    private static final String PREFERENCE_LAST_ACTIVITY_MOVIES_RATED_AT         = "movies_rated_at";
    private static final String PREFERENCE_LAST_ACTIVITY_SHOWS_RATED_AT          = "shows_rated_at";
    private static final String PREFERENCE_LAST_ACTIVITY_SEASONS_RATED_AT        = "seasons_rated_at";
    private static final String PREFERENCE_LAST_ACTIVITY_EPISODES_RATED_AT       = "episodes_rated_at";
    private static final String PREFERENCE_LAST_ACTIVITY_MOVIES_WATCHED_AT       = "movies_watched_at";
    private static final String PREFERENCE_LAST_ACTIVITY_EPISODES_WATCHED_AT     = "episodes_watched_at";
    private static final String PREFERENCE_LAST_ACTIVITY_MOVIES_COLLECTED_AT     = "movies_collected_at";
    private static final String PREFERENCE_LAST_ACTIVITY_EPISODES_COLLECTED_AT   = "episodes_collected_at";
    /**
     * The name reads "custom_lists_updated_rated_at" and has to stay so, for the same reason.
     */
    private static final String PREFERENCE_LAST_ACTIVITY_CUSTOM_LISTS            = "custom_lists_updated_rated_at";
    private static final String PREFERENCE_LAST_ACTIVITY_MOVIES_HIDDEN_AT        = "movies_hidden_at";
    private static final String PREFERENCE_LAST_ACTIVITY_SHOWS_HIDDEN_AT         = "shows_hidden_at";
    /**
     * Epoch milliseconds of the last token save; resetLastActivities leaves it alone.
     */
    private static final String PREFERENCE_LAST_TOKEN_RENEW                      = "last_token_renew";

    /**
     * A null context gives "", the same value as nothing stored, so callers cannot tell the two
     * apart.
     */
    public static String getAccessTokenPreference(Context context) {

        if (context == null) {
            return "";
        }

        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getString(PREFERENCE_ACCESS_TOKEN, "");
    }

    /**
     * Gives 0 when never written, which TraktHelper treats as older than any server time after the
     * epoch. This and the other activity getters pass the context straight to PreferenceManager
     * with no null check.
     */
    public static long getCustomListsUpdatedAt(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong(PREFERENCE_LAST_ACTIVITY_CUSTOM_LISTS, 0L);
    }

    /**
     * Read by TraktHelper.needToUpdateCollectionlistEpisodes.
     */
    public static long getEpisodesActivityLastCollected(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong(PREFERENCE_LAST_ACTIVITY_EPISODES_COLLECTED_AT, 0L);
    }

    public static long getEpisodesActivityLastRated(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong(PREFERENCE_LAST_ACTIVITY_EPISODES_RATED_AT, 0L);
    }

    public static long getEpisodesActivityLastWatched(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong(PREFERENCE_LAST_ACTIVITY_EPISODES_WATCHED_AT, 0L);
    }

    public static long getEpisodesActivityLastWatchlisted(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong(PREFERENCE_LAST_ACTIVITY_EPISODES_WATCHLISTED_AT, 0L);
    }

    /**
     * Null for a null context or a stored value of 0 or below, which saveAccessTokenToPreferences
     * writes when either token is empty. Otherwise the stored millis as a DateTime in the default
     * zone.
     */
    public static DateTime getLastTokenRenewAt(Context context) {


            if (context != null) {
                long lastRenew = PreferenceManager
                        .getDefaultSharedPreferences(context).getLong(PREFERENCE_LAST_TOKEN_RENEW, 0L);

                if (lastRenew > 0) {
                    return new DateTime(lastRenew);
                }
            }

        return null;

    }

    /**
     * Read by TraktHelper.needToUpdateCollection.
     */
    public static long getMoviesActivityLastCollected(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong(PREFERENCE_LAST_ACTIVITY_MOVIES_COLLECTED_AT, 0L);
    }

    public static long getMoviesActivityLastHidden(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong(PREFERENCE_LAST_ACTIVITY_MOVIES_HIDDEN_AT, 0L);
    }

    public static long getMoviesActivityLastRated(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong(PREFERENCE_LAST_ACTIVITY_MOVIES_RATED_AT, 0L);
    }

    /**
     * Read by TraktHelper.needToUpdateWatchlist.
     */
    public static long getMoviesActivityLastWatchListed(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong(PREFERENCE_LAST_ACTIVITY_MOVIES_WATCHLISTED_AT, 0L);
    }

    public static long getMoviesActivityLastWatched(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong(PREFERENCE_LAST_ACTIVITY_MOVIES_WATCHED_AT, 0L);
    }


    /**
     * Same null-context and empty handling as getAccessTokenPreference.
     */
    public static String getRefreshTokenPreference(Context context) {

        if (context == null) {
            return "";
        }

        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getString(PREFERENCE_REFRESH_TOKEN, "");
    }

    public static long getSeasonsActivityLastRated(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong(PREFERENCE_LAST_ACTIVITY_SEASONS_RATED_AT, 0L);
    }

    public static long getSeasonsActivityLastWatchlisted(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong(PREFERENCE_LAST_ACTIVITY_SEASONS_WATCHLISTED_AT, 0L);
    }

    public static long getShowsActivityLastHidden(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong(PREFERENCE_LAST_ACTIVITY_SHOWS_HIDDEN_AT, 0L);
    }

    public static long getShowsActivityLastRated(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong(PREFERENCE_LAST_ACTIVITY_SHOWS_RATED_AT, 0L);
    }

    public static long getShowsActivityLastWatchlisted(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong(PREFERENCE_LAST_ACTIVITY_SHOWS_WATCHLISTED_AT, 0L);
    }


    /**
     * Passes null to each of the fifteen activity setters, which stores 0 under every activity
     * key. Every TraktHelper needToUpdate check then answers true for any server time after the
     * epoch. Tokens and the renew time stay. The context check here matters because those setters
     * hand the context to PreferenceManager without checking it.
     */
    public static void resetLastActivities(Context context) {
        if (context != null) {
            setMoviesActivityLastRated(context, null);
            setMoviesActivityLastWatchListed(context, null);
            setMoviesActivityLastWatched(context, null);
            setMoviesActivityLastCollected(context, null);
            setMoviesActivityLastHidden(context, null);
            setShowsActivityLastWatchlisted(context, null);
            setShowsActivityLastRated(context, null);
            setShowsActivityLastHidden(context, null);
            setSeasonsActivityLastWatchlisted(context, null);
            setSeasonsActivityLastRated(context, null);
            setEpisodesActivityLastWatchlisted(context, null);
            setEpisodesActivityLastWatched(context, null);
            setEpisodesActivityLastCollected(context, null);
            setEpisodesActivityLastRated(context, null);
            setCustomListsUpdatedAt(context, null);

        }
    }

    /**
     * Both tokens go into one editor and one apply(), so they change together. The renew stamp
     * follows in its own edit: the current time only when both tokens are non-empty, otherwise 0.
     * Example: saving two empty strings clears the tokens and makes getLastTokenRenewAt return
     * null.
     */
    public static void saveAccessTokenToPreferences(Context c, String accessToken, String refreshToken) {

        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager
                .getDefaultSharedPreferences(c).edit();

        sharedPreferencesEditor.putString(PREFERENCE_ACCESS_TOKEN, accessToken);
        sharedPreferencesEditor.putString(PREFERENCE_REFRESH_TOKEN, refreshToken);
        sharedPreferencesEditor.apply();

        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken)) {
            setLastTokenRenewAt(c, System.currentTimeMillis());
        } else {
            setLastTokenRenewAt(c, 0L);
        }

    }

    /**
     * Copies each timestamp from a last-activities response into its key, one apply() per setter,
     * fifteen in all. A null time stores 0, so that category counts as changed at the next check.
     * Nothing is written if either argument is null. Saving before doing the updates the checks
     * asked for would make those checks see no change while the server times stay the same.
     */
    public static void saveLastActivities(Context context, LastActivities lastActivities) {

        if (context != null && lastActivities != null) {

            setMoviesActivityLastRated(context, lastActivities.getMovies().getRatedAt());
            setMoviesActivityLastWatchListed(context, lastActivities.getMovies().getWatchlistedAt());
            setMoviesActivityLastWatched(context, lastActivities.getMovies().getWatchedAt());
            setMoviesActivityLastCollected(context, lastActivities.getMovies().getCollectedAt());
            setMoviesActivityLastHidden(context, lastActivities.getMovies().getHiddenAt());
            setShowsActivityLastWatchlisted(context, lastActivities.getShows().getWatchlistedAt());
            setShowsActivityLastRated(context, lastActivities.getShows().getRatedAt());
            setShowsActivityLastHidden(context, lastActivities.getShows().getHiddenAt());
            setSeasonsActivityLastWatchlisted(context, lastActivities.getSeasons().getWatchlistedAt());
            setSeasonsActivityLastRated(context, lastActivities.getSeasons().getRatedAt());
            setEpisodesActivityLastWatchlisted(context, lastActivities.getEpisodes().getWatchlistedAt());
            setEpisodesActivityLastWatched(context, lastActivities.getEpisodes().getWatchedAt());
            setEpisodesActivityLastCollected(context, lastActivities.getEpisodes().getCollectedAt());
            setEpisodesActivityLastRated(context, lastActivities.getEpisodes().getRatedAt());
            setCustomListsUpdatedAt(context, lastActivities.getLists().getUpdatedAt());
        }

    }

    /**
     * Stores epoch milliseconds, or 0 for null; a null context skips the write. Example: a
     * DateTime 1500 ms after the epoch is stored as 1500 whatever its zone.
     */
    public static void setCustomListsUpdatedAt(Context context, DateTime updatedAt) {

        if (context != null) {
            SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(
                    context).edit();

            sharedPreferencesEditor.putLong(PREFERENCE_LAST_ACTIVITY_CUSTOM_LISTS, updatedAt != null ? updatedAt.getMillis() : 0L);
            sharedPreferencesEditor.apply();
        }
    }

    /**
     * Same null-to-0 encoding as setCustomListsUpdatedAt, but with no context check, so callers
     * pass a non-null context, as saveLastActivities and resetLastActivities do.
     */
    public static void setEpisodesActivityLastCollected(Context context, DateTime collected_at) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context)
                                                                            .edit();

        sharedPreferencesEditor.putLong(PREFERENCE_LAST_ACTIVITY_EPISODES_COLLECTED_AT, collected_at != null ? collected_at.getMillis() : 0L);
        sharedPreferencesEditor.apply();
    }

    public static void setEpisodesActivityLastRated(Context context, DateTime rated_at) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context)
                                                                            .edit();

        sharedPreferencesEditor.putLong(PREFERENCE_LAST_ACTIVITY_EPISODES_RATED_AT, rated_at != null ? rated_at.getMillis() : 0L);
        sharedPreferencesEditor.apply();
    }

    public static void setEpisodesActivityLastWatched(Context context, DateTime watched_at) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context)
                                                                            .edit();

        sharedPreferencesEditor.putLong(PREFERENCE_LAST_ACTIVITY_EPISODES_WATCHED_AT, watched_at != null ? watched_at.getMillis() : 0L);
        sharedPreferencesEditor.apply();
    }

    public static void setEpisodesActivityLastWatchlisted(Context context, DateTime watchlisted_at) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context)
                                                                            .edit();

        sharedPreferencesEditor.putLong(PREFERENCE_LAST_ACTIVITY_EPISODES_WATCHLISTED_AT, watchlisted_at != null ? watchlisted_at.getMillis() : 0L);
        sharedPreferencesEditor.apply();
    }

    /**
     * Stores the raw value given; 0 means no renew recorded, and a null context skips the write.
     */
    public static void setLastTokenRenewAt(Context context, long date) {

        if (context != null) {
            SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager
                    .getDefaultSharedPreferences(context).edit();

            sharedPreferencesEditor.putLong(PREFERENCE_LAST_TOKEN_RENEW, date);
            sharedPreferencesEditor.apply();
        }

    }

    /**
     * Read back by getMoviesActivityLastCollected for needToUpdateCollection.
     */
    public static void setMoviesActivityLastCollected(Context context, DateTime collected_at) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context)
                                                                            .edit();

        sharedPreferencesEditor.putLong(PREFERENCE_LAST_ACTIVITY_MOVIES_COLLECTED_AT, collected_at != null ? collected_at.getMillis() : 0L);
        sharedPreferencesEditor.apply();
    }

    public static void setMoviesActivityLastHidden(Context context, DateTime hidden_at) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context)
                                                                            .edit();

        sharedPreferencesEditor.putLong(PREFERENCE_LAST_ACTIVITY_MOVIES_HIDDEN_AT, hidden_at != null ? hidden_at.getMillis() : 0L);
        sharedPreferencesEditor.apply();
    }

    public static void setMoviesActivityLastRated(Context context, DateTime rated_at) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context)
                                                                            .edit();

        sharedPreferencesEditor.putLong(PREFERENCE_LAST_ACTIVITY_MOVIES_RATED_AT, rated_at != null ? rated_at.getMillis() : 0L);
        sharedPreferencesEditor.apply();
    }

    /**
     * Written under the movies watchlisted key read by getMoviesActivityLastWatchListed.
     */
    public static void setMoviesActivityLastWatchListed(Context context, DateTime watchListed_at) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context)
                                                                            .edit();

        sharedPreferencesEditor.putLong(PREFERENCE_LAST_ACTIVITY_MOVIES_WATCHLISTED_AT, watchListed_at != null ? watchListed_at.getMillis() : 0L);
        sharedPreferencesEditor.apply();
    }

    public static void setMoviesActivityLastWatched(Context context, DateTime watched_at) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context)
                                                                            .edit();

        sharedPreferencesEditor.putLong(PREFERENCE_LAST_ACTIVITY_MOVIES_WATCHED_AT, watched_at != null ? watched_at.getMillis() : 0L);
        sharedPreferencesEditor.apply();
    }

    public static void setSeasonsActivityLastRated(Context context, DateTime rated_at) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context)
                                                                            .edit();

        sharedPreferencesEditor.putLong(PREFERENCE_LAST_ACTIVITY_SEASONS_RATED_AT, rated_at != null ? rated_at.getMillis() : 0L);
        sharedPreferencesEditor.apply();
    }

    /**
     * Season watchlist key, compared in needToUpdateWatchlistSeasons.
     */
    public static void setSeasonsActivityLastWatchlisted(Context context, DateTime watchlisted_at) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context)
                                                                            .edit();

        sharedPreferencesEditor.putLong(PREFERENCE_LAST_ACTIVITY_SEASONS_WATCHLISTED_AT, watchlisted_at != null ? watchlisted_at.getMillis() : 0L);
        sharedPreferencesEditor.apply();
    }

    public static void setShowsActivityLastHidden(Context context, DateTime hidden_at) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context)
                                                                            .edit();

        sharedPreferencesEditor.putLong(PREFERENCE_LAST_ACTIVITY_SHOWS_HIDDEN_AT, hidden_at != null ? hidden_at.getMillis() : 0L);
        sharedPreferencesEditor.apply();
    }

    public static void setShowsActivityLastRated(Context context, DateTime rated_at) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context)
                                                                            .edit();

        sharedPreferencesEditor.putLong(PREFERENCE_LAST_ACTIVITY_SHOWS_RATED_AT, rated_at != null ? rated_at.getMillis() : 0L);
        sharedPreferencesEditor.apply();
    }

    /**
     * Shows watchlist key, compared in needToUpdateWatchlistShows.
     */
    public static void setShowsActivityLastWatchlisted(Context context, DateTime watchlisted_at) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context)
                                                                            .edit();

        sharedPreferencesEditor.putLong(PREFERENCE_LAST_ACTIVITY_SHOWS_WATCHLISTED_AT, watchlisted_at != null ? watchlisted_at.getMillis() : 0L);
        sharedPreferencesEditor.apply();
    }
}

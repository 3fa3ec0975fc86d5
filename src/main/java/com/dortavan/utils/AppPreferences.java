/*
 * Reads and writes the app's settings in the default SharedPreferences, with one static getter or
 * setter per setting, so every caller shares the same store. Most keys come from string resources.
 * The notification, username and app_rated keys are literal strings, so a getter and its setter
 * must spell the same literal. Getters return a built-in default when a key is unset, and several
 * of them guard against a null context. The four theme setters write with commit, which blocks
 * until the write finishes; the other setters use apply, which updates memory at once and saves to
 * disk in the background.
 */
package com.dortavan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.dortavan.R;

/**
 * Methods for handling settings.
 */

public class AppPreferences {

    /**
     * Whether the stored promo code, once decrypted, unlocks the app.
     *
     * @param context The context.
     * @return True if the decrypted promo code value is "true".
     */

    public static boolean isPromoUnlocked(Context context) {
        // Passes the stored value, or an empty string when the key is unset, together with
        // ApiKeys.supportEmail to StringCipher.decrypt.
        String md5 = StringCipher.decrypt(PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.settings_key_promo_code_sha), ""), ApiKeys.supportEmail);
        // Unlocked only when the decrypted text is the word true in any letter case; a null or
        // empty result, or any other text, counts as locked.
        return !TextUtils.isEmpty(md5) && md5.equalsIgnoreCase("true");
    }

    public static boolean isAmoledTheme(Context context) {
        // A null context yields false here instead of throwing, so this can be asked before a
        // context is available.
        if (context == null) {
            return false;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.settings_key_theme_amoled), false);
    }

    public static boolean isAutoDarkTheme(Context context){
        if (context == null) {
            return false;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.settings_key_theme_auto_dark), false);
    }

    public static boolean isFullscreen(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.settings_key_fullscreen), false);
    }

    public static boolean isNotificationEnabled(Context context) {
        // Literal key shared with setNotificationEnabled; notifications count as enabled until
        // something stores false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notification_enable", true);
    }

    public static boolean isWhiteTheme(Context context) {
        // The white theme counts as on when the key has never been written.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.settings_key_theme_white), true);
    }

    public static boolean isTintActionBar(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.settings_key_tint_action_bar), true);
    }

    public static void setThemeColor(Context context, String primary) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(context.getString(R.string.settings_key_theme_color), primary);
        // commit writes synchronously and blocks the calling thread until the value is saved,
        // unlike the apply calls in most other setters.
        editor.commit();
    }

    public static void setAmoledTheme(Context context, boolean enable) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(context.getString(R.string.settings_key_theme_amoled), enable);
        editor.commit();
    }

    public static void setAutoDarkTheme(Context context, boolean enable) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(context.getString(R.string.settings_key_theme_auto_dark), enable);
        editor.commit();
    }

    public static void setWhiteTheme(Context context, boolean enable) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(context.getString(R.string.settings_key_theme_white), enable);
        editor.commit();
    }

    public static boolean isGridModeMain(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.settings_key_gridmode_main), true);
    }

    public static int getGridColumnsPortrait(Context context) {
        int columnsPortrait;
        try {
            // The setting is stored as a string, so the resource default is turned into text first
            // and the result is parsed back to an int; for example, a stored "3" gives 3.
            columnsPortrait = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.settings_key_grid_portrait), (context.getResources().getInteger(R.integer.grid_number_columns) + "")));
        } catch (Exception e) {
            // Any parse failure, such as a stored "abc" or a number past the int range, falls back
            // to the resource column count rather than to zero.
            columnsPortrait = context.getResources().getInteger(R.integer.grid_number_columns);
        }
        return columnsPortrait;
    }

    public static int getGridColumnsLandscape(Context context) {
        int columnsLandscape;
        try {
            // Same string-to-int scheme as the portrait count, with the landscape resource as the
            // default and the fallback.
            columnsLandscape = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.settings_key_grid_landscape), (context.getResources().getInteger(R.integer.grid_number_columns_land) + "")));
        } catch (Exception e) {
            columnsLandscape = context.getResources().getInteger(R.integer.grid_number_columns_land);
        }
        return columnsLandscape;
    }

    public static boolean isIgnoreSmallWords(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.settings_key_ui_ignore_small_words), false);
    }

    public static void setTraktSortCustomLists(Context context, boolean enable) {
        // A null context makes this a no-op, matching the null guard in isTraktSortCustomLists.
        if (context == null) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(context.getString(R.string.settings_key_trakt_sort_custom_lists), enable);
        editor.apply();
    }

    public static boolean isTraktMarkAsSeen(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.settings_key_trakt_mark_as_seen), true);
    }

    public static int getNotificationDay(Context context) {
        // An unset day reads as 4; with the hour and minute defaults below, an untouched schedule
        // reads as day 4 at 16:00.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("notification_day", 4);
    }

    public static int getNotificationHour(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("notification_time_hour", 16);
    }

    public static int getNotificationMinute(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("notification_time_minute", 0);
    }

    public static boolean isTraktMarkRemoveWatchlist(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.settings_key_trakt_mark_remove_watchlist), true);
    }

    public static boolean isShareImdbLink(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.settings_key_share_imdb_link), false);
    }

    public static boolean isShareTraktLink(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.settings_key_share_trakt_link), true);
    }

    public static boolean isShowBigAdd(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.preferences_key_show_big_add), false);
    }

    public static boolean isShowMovieYear(Context context) {
        if (context == null) {
            // With no context this returns true without reading storage.
            return true;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.settings_key_show_movie_year), false);
    }

    public static boolean isSimpleMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.settings_key_simple_mode), false);
    }

    public static boolean isTraktSortCustomLists(Context context) {
        if (context == null) {
            return true;
        }
        // A null context and an unset key both give true, so custom list sorting is on by default.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.settings_key_trakt_sort_custom_lists), true);
    }

    public static String getTextSize(Context context) {
        // Text size is kept as a string, "1" when unset, and callers parse it themselves.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.settings_key_text_size), "1");
    }

    public static int getThemeColor(Context context) {
        // Fallback used both when the key is unset and when the stored text cannot be parsed as a
        // color.
        String def = "#3B5998";
        String color = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.settings_key_theme_color), def);

        try {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException otherwise; for example, a stored "#12" fails and the
            // default is returned.
            return Color.parseColor(color);
        } catch (Exception e) {
        }
        return Color.parseColor(def);
    }

    public static boolean isTranslatedTitleFirst(Context context) {
        if (context == null) {
            return true;
        }
        // Translated titles come first both with a null context and when the key is unset.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.settings_key_translated_title_first), true);
    }

    public static boolean isUse24hFormat(Context context) {
        // Until the key is written, the default follows the device's system 24-hour setting, so
        // the result can change with that setting.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.settings_key_use_24h_format), DateFormat.is24HourFormat(context));
    }

    public static String getUsername(Context context) {
        // Literal key shared with setUsername; returns an empty string when none is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("username", "");
    }

    public static String getPostalCode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.settings_key_postal_code), "90012");
    }

    public static void setNotificationEnabled(Context context, boolean enable) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Must use the same literal key as isNotificationEnabled.
        editor.putBoolean("notification_enable", enable);
        editor.apply();
    }

    public static void setShowBigAdd(Context context, boolean showBigAdd) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(context.getString(R.string.preferences_key_show_big_add), showBigAdd);
        editor.apply();
    }

    public static void setUse24hFormat(Context context, boolean check) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(context.getString(R.string.settings_key_use_24h_format), check);
        editor.apply();
    }

    public static void setAppRated(Context context, boolean rated) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("app_rated", rated);
        editor.apply();
    }

    public static void setGridModeMain(Context context, boolean check) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(context.getString(R.string.settings_key_gridmode_main), check);

        // isGridModeMain still reads the old stored value here, because the editor's change is not
        // visible until apply. Simple mode is therefore flipped only when grid mode goes from off
        // to on. For example, grid false and simple false with check true stores grid true and
        // simple true; a second call with true leaves simple mode alone.
        if (check && !isGridModeMain(context)) {
            // flip simple mode when grid view is turned on
            editor.putBoolean(context.getString(R.string.settings_key_simple_mode), !isSimpleMode(context));
        }

        // Both keys are saved together by this single apply.
        editor.apply();
    }

    public static void setNotificationDay(Context context, int day) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Day, hour and minute are stored as three separate ints with no range check here, so
        // callers must pass valid values.
        editor.putInt("notification_day", day);
        editor.apply();
    }

    public static void setNotificationHour(Context context, int hour) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("notification_time_hour", hour);
        editor.apply();
    }

    public static void setNotificationMinute(Context context, int minute) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("notification_time_minute", minute);
        editor.apply();
    }

    public static void setShareImdbLink(Context context, boolean check) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(context.getString(R.string.settings_key_share_imdb_link), check);
        editor.apply();
    }

    public static void setShareTraktLink(Context context, boolean check) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(context.getString(R.string.settings_key_share_trakt_link), check);
        editor.apply();
    }

    public static String getImageSize(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.settings_key_image_size), "Medium");
    }

    public static String getLanguage(Context context) {
        // Returns an empty string when no language is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.settings_key_language), "");
    }

    public static void setPostalCode(Context context, String postalCode) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(context.getString(R.string.settings_key_postal_code), postalCode);
        editor.apply();
    }

    public static int getDefaultTab(Context context) {
        // Unlike the grid column getters, an unparsable value here becomes 0 through
        // parseIntOrZero instead of the resource default.
        return parseIntOrZero(PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.settings_key_default_tab), (context.getResources().getInteger(R.integer.dafault_tab) + "")));
    }

    /**
     * Returns 0 for anything Integer.parseInt rejects: null, empty text, "12a", or a value past
     * the int range such as "3000000000". A stored "0" therefore looks the same as bad input.
     */
    public static int parseIntOrZero(String string) {
        try {
            return Integer.parseInt(string);
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static void setPostalCodePosition(Context context, int position) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(context.getString(R.string.settings_key_postal_code_position), position);
        editor.apply();
    }

    public static void setUsername(Context context, String username) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("username", username);
        editor.apply();
    }

    public static int getPostalCodePosition(Context context) {
        // Stored as an int, unlike the postal code itself; defaults to 12 when unset.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(context.getString(R.string.settings_key_postal_code_position), 12);
    }

    public static boolean isAnimationsEnabled(Context context) {
        // Animations count as on unless false has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.settings_key_animations), true);
    }
}

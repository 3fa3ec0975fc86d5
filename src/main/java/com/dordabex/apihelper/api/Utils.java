/*
 * Static helpers for the API clients: joining strings, parsing ISO 8601 dates in UTC, checking
 * connectivity, and copyIfNull overloads that take a fallback only when the current value counts
 * as unset, which each overload defines differently.
 */
package com.dordabex.apihelper.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.util.List;

public class Utils {

    private static final DateTimeFormatter ISO_8601_WITH_MILLIS = ISODateTimeFormat.dateTimeParser().withZoneUTC();


    /**
     * Joins with ", " between items and none after the last, e.g. ["a", "b"] gives "a, b"; an
     * empty list gives "".
     */
    public static String getArrayToString(List<String> stringArray) {
        String target = "";

        for (int i = 0; i < stringArray.size(); i++) {
            target += stringArray.get(i);

            if (i < stringArray.size() - 1) {
                target += ", ";
            }
        }

        return target;
    }

    /**
     * Returns null instead of throwing when parsing fails.
     */
    public static org.joda.time.DateTime getDate(String date) {
        try {
            return Utils.ISO_8601_WITH_MILLIS.parseDateTime(date);
        }
        catch (Exception exc) {
            return null;
        }
    }

    /**
     * True only when a Context is given and the active network exists, is available and is
     * connected; any exception from the connectivity service yields false.
     */
    public static boolean isOnline(Context context) {
        if (context == null) {
            return false;
        }

        boolean isOnline = false;
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            try {
                isOnline = cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() &&
                        cm.getActiveNetworkInfo().isConnected();
            }
            catch (Exception exc) {}
        }

        return isOnline;
    }

    /**
     * Takes value only when current is 0 and value is a non-null nonzero number, e.g. (0, 5) gives
     * 5 but (3, 5) gives 3.
     */
    public static int copyIfNull(int current, Integer value) {
        if (value != null && current == 0 && value != 0) {
            return value;
        }
        else {
            return current;
        }
    }

    public static long copyIfNull(long current, Long value) {
        if (value != null && current == 0 && value != 0) {
            return value;
        }
        else {
            return current;
        }
    }

    /**
     * Unlike the others this returns value even if value is null or empty, whenever current is
     * null or empty.
     */
    public static List<String> copyIfNull(List<String> current, List<String> value) {
        if (current == null || current.isEmpty()) {
            return value;
        }
        else {
            return current;
        }
    }

    /**
     * Rejects placeholder strings: ("", "N/A") and ("", "null") keep "", compared
     * case-insensitively.
     */
    public static String copyIfNull(String current, String value) {
        if (TextUtils.isEmpty(current) && !TextUtils.isEmpty(value) && !"N/A".equalsIgnoreCase(value) && !"null".equalsIgnoreCase(value)) {
            return value;
        }
        else {
            return current;
        }
    }

    /**
     * Only positive numbers count as set, so (-1.0, 2.5) gives 2.5 while (0, -3) keeps 0.
     */
    public static double copyIfNull(double current, double value) {
        if (current > 0) {
            return current;
        }
        else if (value > 0) {
            return value;
        }
        else {
            return current;
        }
    }

    /**
     * Here any nonzero number, including a negative one, counts as set: (0, -1) gives -1.
     */
    public static int copyIfNull(int current, int value) {
        if (current != 0) {
            return current;
        }
        else if (value != 0) {
            return value;
        }
        else {
            return current;
        }
    }

    public static long copyIfNull(long current, long value) {
        if (current != 0) {
            return current;
        }
        else if (value != 0) {
            return value;
        }
        else {
            return current;
        }
    }

    public static org.joda.time.DateTime copyIfNull(org.joda.time.DateTime current, org.joda.time.DateTime value) {
        if (current != null) {
            return current;
        }
        else if (value != null) {
            return value;
        }
        else {
            return current;
        }
    }
}

package com.dortavan.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.VisibleForTesting;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.dortavan.MovieMateApp;
import com.dortavan.R;
import com.dortavan.events.MoviesListener;
import com.dortavan.notifications.NotificationService;
import com.dordabex.apihelper.api.Utils;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.base.AbstractDateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the screens: units, drawables, dates, ads, transitions, locale and tasks.
 */

public class AppUtils {

    /**
     * The pro flag. Nothing in the app sets it (no purchase or key); only the tests do.
     */
    @VisibleForTesting
    static boolean proVersion = false;

    private static final String[] SMALL_WORDS = {"the ", "a ", "an "};

    private static final int[] RATING_DESCRIPTIONS = {
            R.string.rating_description_1, R.string.rating_description_2, R.string.rating_description_3,
            R.string.rating_description_4, R.string.rating_description_5, R.string.rating_description_6,
            R.string.rating_description_7, R.string.rating_description_8, R.string.rating_description_9,
            R.string.rating_description_10};

    private static final int[] RATING_BADGES = {
            R.drawable.ic_badge_rating_1, R.drawable.ic_badge_rating_2, R.drawable.ic_badge_rating_3,
            R.drawable.ic_badge_rating_4, R.drawable.ic_badge_rating_5, R.drawable.ic_badge_rating_6,
            R.drawable.ic_badge_rating_7, R.drawable.ic_badge_rating_8, R.drawable.ic_badge_rating_9,
            R.drawable.ic_badge_rating_10};

    public static boolean shouldHideAds() {
        return proVersion;
    }

    /**
     * Hides the banner for pro users; otherwise loads an ad request into it. A null view (no
     * banner in the layout, or ads hidden by the caller) is ignored.
     */
    public static void setupAdView(View adView) {
        if (adView == null) {
            return;
        }
        if (shouldHideAds()) {
            adView.setVisibility(View.GONE);
            return;
        }
        adView.setVisibility(View.VISIBLE);
        if (adView instanceof AdView) {
            ((AdView) adView).loadAd(new AdRequest.Builder().build());
        }
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void showResultMessage(Activity activity, boolean success) {
        showResultMessage(activity, success, false, null);
    }

    /**
     * Shows a snackbar saying whether the action worked. The callback, if any, follows the
     * snackbar being shown and dismissed.
     */
    public static void showResultMessage(Activity activity, boolean success, boolean longDuration, Snackbar.Callback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        Snackbar snackbar = Snackbar.make(root, activity.getString(success ? R.string.sucess : R.string.error),
                longDuration ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT);
        if (callback != null) {
            snackbar.addCallback(callback);
        }
        snackbar.show();
    }

    public static Drawable getTintedDrawable(Context context, int drawableRes, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(View view, Drawable drawable) {
        if (isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static boolean isSdkAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    /**
     * The title without a leading "The", "A" or "An" when the ignore-small-words setting is on.
     */
    public static String sortTitle(Context context, String title) {
        if (title == null) {
            return "";
        }
        String sortTitle = title.trim();
        if (AppPreferences.isIgnoreSmallWords(context)) {
            String lower = sortTitle.toLowerCase(Locale.ENGLISH);
            for (String word : SMALL_WORDS) {
                if (lower.startsWith(word) && sortTitle.length() > word.length()) {
                    return sortTitle.substring(word.length()).trim();
                }
            }
        }
        return sortTitle;
    }

    /**
     * Starts the activity with a shared-element transition of the given views (API 21+ with
     * animations on). Pairs whose view is missing are left out. A requestCode other than
     * ApiKeys.noRequestCode starts it for a result.
     */
    public static void startActivityWithTransition(Activity activity, Intent intent, int requestCode, List<Pair<View, String>> pairs) {
        Bundle options = null;
        if (isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP) && AppPreferences.isAnimationsEnabled(activity) && pairs != null) {
            List<androidx.core.util.Pair<View, String>> sharedElements = new ArrayList<>();
            for (Pair<View, String> pair : pairs) {
                if (pair != null && pair.first != null && !TextUtils.isEmpty(pair.second)) {
                    sharedElements.add(androidx.core.util.Pair.create(pair.first, pair.second));
                }
            }
            if (!sharedElements.isEmpty()) {
                @SuppressWarnings("unchecked")
                androidx.core.util.Pair<View, String>[] array = sharedElements.toArray(new androidx.core.util.Pair[0]);
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, array).toBundle();
            }
        }

        if (requestCode == ApiKeys.noRequestCode) {
            ActivityCompat.startActivity(activity, intent, options);
        } else {
            ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
        }
    }

    public static boolean isTodayOrYesterday(DateTime date) {
        if (date == null) {
            return false;
        }
        LocalDate day = date.toLocalDate();
        LocalDate today = LocalDate.now();
        return day.equals(today) || day.equals(today.minusDays(1));
    }

    /**
     * True when the date is today or earlier; a missing date is not due.
     */
    public static boolean isDueOrPast(DateTime date) {
        return date != null && !date.toLocalDate().isAfter(LocalDate.now());
    }

    public static String getMonthName(AbstractDateTime date) {
        if (date == null) {
            return "";
        }
        return date.toString("MMMM", Locale.getDefault());
    }

    public static boolean isNetworkAvailable(Context context) {
        return Utils.isOnline(context);
    }

    /**
     * Copies the user's list flags and ratings onto the movies off the UI thread, then hands them
     * to the listener on the UI thread while the activity is still alive.
     */
    public static void updateBadgesAsync(final Activity activity, final List<Movie> movies, final MoviesListener listener) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (Movie movie : new ArrayList<>(movies)) {
                        movie.updateBadges();
                    }
                } catch (Exception e) {
                }
                if (listener != null) {
                    runOnUiThreadSafe(activity, new Runnable() {
                        @Override
                        public void run() {
                            listener.onMoviesLoaded(movies);
                        }
                    });
                }
            }
        });
    }

    public static void runOnUiThreadSafe(Activity activity, Runnable runnable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(runnable);
    }

    @SafeVarargs
    public static <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * The description for a rating from 1 to 10; other values are clamped into that range.
     */
    public static int getRatingDescription(int rating) {
        return RATING_DESCRIPTIONS[Math.max(1, Math.min(10, rating)) - 1];
    }

    public static int getBadgeDrawable(int rating) {
        return RATING_BADGES[Math.max(1, Math.min(10, rating)) - 1];
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sets the locale of the app's resources to the language code; an empty code means the
     * device language. With restart, the activity is restarted to show it.
     */
    @SuppressWarnings("deprecation")
    public static void changeLocale(Activity activity, String language, boolean restart) {
        Locale locale = TextUtils.isEmpty(language) ? Resources.getSystem().getConfiguration().locale : new Locale(language);
        Locale.setDefault(locale);
        for (Resources resources : new Resources[]{activity.getResources(), activity.getApplicationContext().getResources()}) {
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        if (restart) {
            restartActivity(activity);
        }
    }

    /**
     * Finishes the activity and starts it again from its intent, without animations.
     */
    public static void restartActivity(Activity activity) {
        Intent intent = activity.getIntent();
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public static boolean isTablet() {
        Configuration configuration = MovieMateApp.getAppContext().getResources().getConfiguration();
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Scales the colour's brightness by factor (0.9 is 10% darker); the result stays a valid
     * colour.
     */
    public static int darkenColor(int color, float factor) {
        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = Math.min(1f, hsv[2] * factor);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * The weekly alarm that starts NotificationService at the day and time set in the settings.
     */
    public static class AlarmHelper {

        private static final int ALARM_REQUEST_CODE = 0;

        /**
         * Sets the alarm at the next settings day and time, repeating weekly. Without reschedule
         * an alarm already set is kept.
         */
        public static void scheduleWeeklyAlarm(Context context, boolean reschedule) {
            if (!reschedule && isAlarmScheduled(context)) {
                return;
            }
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null) {
                return;
            }
            PendingIntent pendingIntent = getPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pendingIntent);

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_WEEK, AppPreferences.getNotificationDay(context));
            calendar.set(Calendar.HOUR_OF_DAY, AppPreferences.getNotificationHour(context));
            calendar.set(Calendar.MINUTE, AppPreferences.getNotificationMinute(context));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
            }

            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
        }

        public static boolean isAlarmScheduled(Context context) {
            return getPendingIntent(context, PendingIntent.FLAG_NO_CREATE) != null;
        }

        private static PendingIntent getPendingIntent(Context context, int flags) {
            Intent intent = new Intent(context, NotificationService.class);
            if (isSdkAtLeast(Build.VERSION_CODES.M)) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            return PendingIntent.getService(context, ALARM_REQUEST_CODE, intent, flags);
        }
    }
}

/*
 * Static helpers that build Intents for the app's screens or start them directly, passing data
 * through extras such as page, id, or a movie serialized as JSON. External pages open in a browser
 * custom tab coloured with the theme, and a plain ACTION_VIEW intent is tried when that launch
 * throws. PreferenceDialogs targets one settings dialog activity, told apart by action string.
 * MarketLauncher opens a companion app or store listings, trying market: URIs before web URLs, and
 * RatingSite selects the page openExternalRating builds.
 */
package com.dortavan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.dortavan.JoinTraktActivity;
import com.dortavan.R;
import com.dortavan.charts.ChartsActivity;
import com.dortavan.discover.DiscoverActivity;
import com.dortavan.gallery.GalleryActivity;
import com.dortavan.gallery.GalleryItem;
import com.dortavan.movieprofile.MovieProfileActivity;
import com.dortavan.notifications.NotificationsActivity;
import com.dortavan.people.PeopleProfileActivity;
import com.dortavan.people.PopularPeopleActivity;
import com.dortavan.profile.ProfileActivity;
import com.dortavan.search.SearchActivity;
import com.dortavan.settings.SettingsActivity;
import com.dortavan.settings.SettingsDialogActivity;
import com.dortavan.userlists.UserListsActivity;
import com.dordabex.apihelper.api.tmdb.entities.Person;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import java.util.ArrayList;
import java.util.List;

public class Navigator {

    public static Intent createUserListsIntent(Context context, int initialPosition) {
        Intent intent = new Intent(context, UserListsActivity.class);
        intent.putExtra("page", initialPosition);
        return intent;
    }

    public static Intent createSearchIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    public static Intent createPromoCodeIntent(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        intent.putExtra("open_promo_code", true);
        return intent;
    }

    /**
     * Opens the Trakt OAuth authorize page in a custom tab, with ApiKeys.apiSecret as client_id
     * and ApiKeys.appUrlScheme as redirect_uri; response_type=code asks for an authorization code
     * on that redirect.
     */
    public static void openTraktLogin(Activity sourceActivity) {
        String url = "https://trakt.tv/oauth/authorize?client_id=" + ApiKeys.apiSecret + "&redirect_uri=" + ApiKeys.appUrlScheme + "&response_type=code";
        openCustomTab(sourceActivity, url, ThemeUtils.getPrimaryColor(sourceActivity));
    }

    public static Intent createSettingsIntent(Activity target) {
        return new Intent(target, SettingsActivity.class);
    }

    public static Intent createPopularPeopleIntent(Context context) {
        return new Intent(context, PopularPeopleActivity.class);
    }

    public static Intent createProfileIntent(Context context) {
        return new Intent(context, ProfileActivity.class);
    }

    public static Intent createChartsIntent(Context context, int initialPosition) {
        Intent intent = new Intent(context, ChartsActivity.class);
        intent.putExtra("page", initialPosition);
        return intent;
    }

    /**
     * Starts the activity itself instead of returning an Intent.
     */
    public static void openJoinTrakt(Context context) {
        context.startActivity(new Intent(context, JoinTraktActivity.class));
    }

    /**
     * Passes the person's name, id and profile image path as separate extras, not the object
     * itself.
     */
    public static Intent createPeopleProfileIntent(Context context, Person person) {
        Intent intent = new Intent(context, PeopleProfileActivity.class);
        intent.putExtra("name", person.getName());
        intent.putExtra("id", person.getId());
        intent.putExtra("image", person.getProfilePath());
        return intent;
    }

    public static Intent createNotificationsIntent(Activity activity) {
        return new Intent(activity, NotificationsActivity.class);
    }

    /**
     * The gallery gets the items as a parcelable list, the start index under page, and a title;
     * putParcelableArrayListExtra requires GalleryItem to be Parcelable.
     */
    public static Intent createGalleryIntent(Context context, ArrayList<GalleryItem> items, String title, int position) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("page", position);
        intent.putParcelableArrayListExtra("items", items);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * The transition name is the transition_photo string followed by the position, for example
     * that string plus 3 for position 3, so the target's view must carry the same name for the
     * shared-element animation to match.
     */
    public static void startSharedElementTransition(Activity activity, Intent intent, View sharedView, int position) {
        List<Pair<View, String>> pairs = new ArrayList<>();
        pairs.add(Pair.create(sharedView, activity.getString(R.string.transition_photo) + position));
        AppUtils.startActivityWithTransition(activity, intent, ApiKeys.noRequestCode, pairs);
    }

    /**
     * The movie travels as the string form of its full JSON object under the movie extra, and
     * pairs maps views to their transition names.
     */
    public static void openMovieProfile(Activity activity, Movie movie, List<Pair<View, String>> pairs) {
        Intent intent = new Intent(activity, MovieProfileActivity.class);
        intent.putExtra("movie", movie.toJsonFullObject().toString());
        AppUtils.startActivityWithTransition(activity, intent, ApiKeys.noRequestCode, pairs);
    }

    public static Intent createDiscoverIntent(Activity activity) {
        return new Intent(activity, DiscoverActivity.class);
    }

    /**
     * Opens an email chooser; the message/rfc822 type limits it to apps that handle email, and the
     * body is prefilled with app, OS and device details above a Feedback heading.
     */
    public static void sendFeedbackEmail(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Movie Mate " + AppUtils.getAppVersionName(context) + " Feedback");
        String appVersion = "App Version: " + context.getPackageName() + " " + AppUtils.getAppVersionName(context);
        String osVersion = "Android Version: " + Build.VERSION.RELEASE;
        String device = "Device: " + Build.DEVICE;
        String manufacturer = "Manufacturer: " + Build.MANUFACTURER;
        String model = "Model: " + Build.MODEL;
        String brand = "Brand: " + Build.BRAND;
        intent.putExtra(Intent.EXTRA_TEXT, appVersion + "\n" + osVersion + "\n" + device + "\n" + manufacturer + "\n" + model +
                "\n" + brand + "\n" + "---------------------" + "\n\n" + "Feedback:" + "\n\n");
        // When no app can take the chooser, a short toast reports it instead of the exception
        // escaping.
        try {
            context.startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the page URL for the chosen site from the movie's ids; an empty result shows a
     * notAvailable snackbar instead of opening anything.
     */
    public static void openExternalRating(Activity activity, Movie movie, RatingSite site, int color) {
        String url = "";
        switch (site) {
            case IMDB:
                // An empty IMDb id leaves url empty, which leads to the snackbar.
                url = TextUtils.isEmpty(movie.getIds().getImdb()) ? "" : "http://www.imdb.com/title/" + movie.getIds().getImdb();
                break;

            case TMDB:
                url = "https://www.themoviedb.org/movie/" + movie.getIds().getTmdb();
                break;

            case TRAKT:
                // Uses the slug when present, otherwise the IMDb id.
                url = "https://trakt.tv/movies/" + (!TextUtils.isEmpty(movie.getIds().getSlug()) ? movie.getIds().getSlug() : movie.getIds().getImdb());
                break;

            case ROTTEN_TOMATOES:
                // Taken as is from the movie; TextUtils.isEmpty also treats null as empty, so a
                // missing URL ends in the snackbar.
                url = movie.getRottenTomatoesUrl();
                break;

            case METACRITIC:
                url = "http://www.imdb.com/title/" + movie.getIds().getImdb() + "/criticreviews";
                break;
        }

        if (!TextUtils.isEmpty(url)) {
            openCustomTab(activity, url, color);
        } else {
            // The snackbar attaches to the activity's content root view.
            Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.notAvailable), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the URL in a custom tab with the given toolbar colour. If building or launching it
     * throws, a plain ACTION_VIEW intent is tried, and a second failure is ignored, so the method
     * never throws.
     */
    public static void openCustomTab(Context context, String url, int color) {
        try {
            androidx.browser.customtabs.CustomTabsIntent.Builder intentBuilder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
            intentBuilder.setToolbarColor(color);
            androidx.browser.customtabs.CustomTabsIntent customTabsIntent = intentBuilder.build();
            // NEW_TASK lets a non-activity Context launch the tab, and NO_HISTORY keeps it off the
            // back stack once the user leaves it.
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch (Exception ex) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Each intent targets SettingsDialogActivity, and only the action string differs between them.
     */
    public static class PreferenceDialogs {

        public static Intent createColorPickerIntent(Context context) {
            Intent intent = new Intent(context, SettingsDialogActivity.class);
            intent.setAction("action_preference_dialog_color_picker");
            return intent;
        }

        public static Intent createDayPickerIntent(Context context) {
            Intent intent = new Intent(context, SettingsDialogActivity.class);
            intent.setAction("action_preference_dialog_day");
            return intent;
        }

        public static Intent createTimerIntent(Context context) {
            Intent intent = new Intent(context, SettingsDialogActivity.class);
            intent.setAction("action_preference_dialog_timer");
            return intent;
        }
    }

    public static class MarketLauncher {

        /**
         * Launches the companion app without a transition if its package is installed; otherwise a
         * dialog offers to open its store listing.
         */
        public static void launchOrInstallSeriesMate(final Activity activity) {
            String packageName = "com.example.seriesmate";

            if (AppUtils.isPackageInstalled(activity, packageName)) {
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                // getLaunchIntentForPackage returns null when the package has no launcher
                // activity, and then nothing happens.
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.startActivity(intent);
                    // Zero resource ids disable both the enter and exit animations for this
                    // switch.
                    activity.overridePendingTransition(0, 0);
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.install_series_mate));
                builder.setMessage(activity.getString(R.string.install_series_mate_message));
                builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The market: URI needs a store app; if starting it throws, the web
                            // listing with the same referrer is opened instead.
                            intent.setData(Uri.parse("market://details?id=com.example.seriesmate&referrer=utm_source%3Dmoviemate"));
                            activity.startActivity(intent);
                        } catch (Exception ex) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://market.android.com/details?id=com.example.seriesmate&referrer=utm_source%3Dmoviemate"));
                            activity.startActivity(intent);
                        }
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        }

        /**
         * Tries the store app's market: URI first and falls back to the web store page when that
         * throws.
         */
        public static void openProStorePage(Context context) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.moviematepro"));
                context.startActivity(intent);
            } catch (Exception ex) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.moviematepro")));
            }
        }

        public static void openAppStorePage(Context context) {
            String url = "https://market.android.com/details?id=com.dortavan";
            String releasePackage = "market://details?id=com.dortavan";

            // When AppUtils.shouldHideAds is true and the promo is not unlocked, the pro package's
            // listing replaces com.dortavan's own listing in both URIs.
            if (AppUtils.shouldHideAds() && !AppPreferences.isPromoUnlocked(context)) {
                releasePackage = "market://details?id=com.moviematepro";
                url = "https://market.android.com/details?id=com.moviematepro";
            }

            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(releasePackage));
                context.startActivity(intent);
            } catch (Exception ignored) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
            }
        }
    }

    /**
     * Chooses the URL pattern in openExternalRating.
     */
    public enum RatingSite {
        IMDB,
        ROTTEN_TOMATOES,
        METACRITIC,
        TRAKT,
        TMDB
    }
}

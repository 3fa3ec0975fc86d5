/*
 * Background worker that checks the user's watchlist for recent releases and posts notifications
 * for them. It does nothing when notifications are disabled in preferences. When the user is
 * authenticated and online it fetches the watchlist from Trakt, saves it and posts a RefreshEvent;
 * otherwise, or if that request fails, it uses the locally stored watchlist. Matching movies are
 * sorted and sent to MovieNotifier, as an inbox for several or through FanArtTask for one so the
 * image loads first.
 */
package com.dortavan.notifications;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dortavan.MovieListManager;
import com.dortavan.MovieMateApp;
import com.dortavan.api.TraktUpdatedManager;
import com.dortavan.events.RefreshEvent;
import com.dortavan.userlists.UserListsManager;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.ReleasedComparator;
import com.dordabex.apihelper.api.Values;
import com.dordabex.apihelper.api.trakt.TraktApi;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.dordabex.apihelper.api.trakt.entities.TraktItem;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class NotificationService extends IntentService {

    /**
     * Stays null if the application's tracker cannot be obtained; analytics is then skipped.
     */
    protected Tracker tracker;

    public NotificationService() {
        super("NotificationService");
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {

        Log.d("NotificationService", "notification service called, start handling intent...");

        if (!AppPreferences.isNotificationEnabled(this)) {
            Log.d("NotificationService", "notification disable, discarding intent...");
            return;
        }

        try {
            tracker = ((MovieMateApp) getApplication()).getTracker();
        } catch (Exception e) { }

        Log.d("NotificationService", "user has login: " + MovieListManager.getInstance().isAuthenticated() + " user is online: " + AppUtils.isNetworkAvailable(this));

        // check if user is logged in and online
        if (MovieListManager.getInstance().isAuthenticated() && AppUtils.isNetworkAvailable(this)) {

            Log.d("NotificationService", "load online trakt watchlist...");

            TraktApi api = TraktApi.getInstance();
            // The result arrives in a callback. On success the watchlist manager and saved lists
            // are updated and RefreshEvent tells listeners to reload before notifications are
            // built.
            api.getWatchlist(Values.ITEM.MOVIE, true, new TraktApi.ApiResultCallback<List<TraktItem>>() {
                @Override
                public void onResult(Response response, boolean success, List<TraktItem> items) {
                    if (success) {
                        MovieListManager.getInstance().updateWatchlist(items);
                        UserListsManager.getInstance().saveAllLists();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());

                        // The watchlist may hold other TraktItem types; only Movie instances are
                        // passed on.
                        List<Movie> movies = new ArrayList<>();
                        for (TraktItem item : items)
                            if (item instanceof Movie)
                                movies.add((Movie) item);

                        showMovieNotifications(movies);

                    } else {
                        // request failed, load offline watchlist
                        Log.d("NotificationService", "load offline trakt watchlist...");
                        // Falls back to the stored watchlist items so a failed request still
                        // yields notifications.
                        MovieListManager.getInstance().updateWatchlist(UserListsManager.getInstance().getWatchlistItems());
                        showMovieNotifications(MovieListManager.getInstance().getWatchlist());
                    }
                }
            });

        } else {

            Log.d("NotificationService", "load offline trakt watchlist...");

            MovieListManager.getInstance().updateWatchlist(UserListsManager.getInstance().getWatchlistItems());
            showMovieNotifications(MovieListManager.getInstance().getWatchlist());
        }
    }

    private void showMovieNotifications(List<Movie> watchlist) {

        if (watchlist != null ) {

            Log.d("NotificationService", "loaded total of " + watchlist.size() + " movies ");

            ArrayList<Movie> movies = new ArrayList<>();

            Log.d("NotificationService", "check for movies in this week");

            for (Movie movie : watchlist)
                if (AppUtils.isTodayOrYesterday(movie.getReleased())) {
                    Log.d("NotificationService", "movie " + movie.getTitle() + " belong to this week add to list...");
                    movies.add(movie);
                }

            if (!movies.isEmpty()) {

                if (tracker != null)
                    tracker.send(new HitBuilders.EventBuilder().setCategory("Notification service").setAction("Size: " + movies.size()).build());
                Log.d("NotificationService", "revert order of movies list: " + movies.size());

                // sort with the comparator in reverse order
                Collections.sort(movies, Collections.reverseOrder(new ReleasedComparator()));

                if (movies.size() > 1) {

                    Log.d("NotificationService", "show inbox notification");

                    NotificationSender.getInstance().notifyMovies(this, movies);

                } else {
                    Log.d("NotificationService", "only one movie, start task to load image and show notification");

                    // A single movie goes through FanArtTask so its medium fan art can load off
                    // the main thread first. The task holds its own URL, so the URL arguments
                    // array is empty.
                    AppUtils.executeTask(new FanArtTask(this, movies.get(0),
                            movies.get(0).getImages().getFanart().getMedium()), new URL[0]);
                }

                // After notifying, a server sync and a TraktUpdatedManager resume are started;
                // both are skipped when no movie matched.
                MovieListManager.getInstance().syncFromServer();
                TraktUpdatedManager.getInstance().onResume();
            }


        } else Log.e("NotificationService", "ERROR: null watchlist, impossible to show notification...");
    }

   /**
    * Downloads one fan art image, then posts the single-movie notification. onPreExecute parses
    * the URL, doInBackground decodes the bitmap, and onPostExecute always notifies, with or
    * without the image.
    */
   private class FanArtTask extends AsyncTask<URL, Integer, Boolean> {

        private URL fanArtUrl;
        private String artUrlText;
        private Bitmap fanArt;
        private Context context;
        private Movie movie;

       public FanArtTask(Context context, Movie movie, String artUrl) {
           this.context = context;
           this.artUrlText = artUrl;
           this.movie = movie;
       }

        @Override
        protected Boolean doInBackground(URL... urls) {
            // An empty URL means no download; fanArt stays null and the notification has no
            // picture.
            if (TextUtils.isEmpty(artUrlText))
                return false;

            // fanArtUrl is null when onPreExecute could not parse the text; the download is then
            // skipped but true is still returned.
            if (fanArtUrl != null)
                try {
                    Log.d("NotificationService", "load fan art for: " + fanArtUrl);
                    try (InputStream in = fanArtUrl.openStream()) {
                        fanArt = BitmapFactory.decodeStream(in);
                    }
                } catch (Exception e1) {
                    Log.d("NotificationService", "Error saving image");
                    fanArt = null;
                    e1.getStackTrace();
                    return false;
                }

            return true;
        }

       @Override
       protected void onPreExecute() {
           try {
               if (TextUtils.isEmpty(artUrlText))
                   return;
               // Parsed here, before the background step, so a malformed address only leaves
               // fanArtUrl null.
               fanArtUrl = new URL(artUrlText);

           } catch (MalformedURLException e) {
               e.printStackTrace();
           }

           super.onPreExecute();
       }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.d("NotificationService", "creating movie notificatio");
            // Runs whatever the result was; a null fanArt makes MovieNotifier build a notification
            // without the big picture.
            NotificationSender.getInstance().notifyMovie(this.context, this.movie, this.fanArt);

            super.onPostExecute(result);
        }
   }
   
}

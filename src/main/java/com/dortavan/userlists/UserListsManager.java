/*
 * Keeps the user's favorites (rated movies), watchlist, watched list and collection in step across
 * three places: the in-memory lists of MovieListManager, JSON files in the app storage directory,
 * and the Trakt service. Each add, remove or rate call changes the movie's flags at once. When the
 * user is signed in it sends the change to Trakt; otherwise it opens the join-Trakt screen. It
 * then updates the in-memory list, queues rewrites of the list files on one background thread and
 * posts a MovieSelectedEvent. If Trakt reports failure, the callback undoes the flag change and
 * repeats the update, save and event before passing the result on.
 */
package com.dortavan.userlists;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dortavan.MovieListManager;
import com.dortavan.events.MovieSelectedEvent;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppStorage;
import com.dortavan.utils.Navigator;
import com.dordabex.apihelper.api.trakt.TraktApi;
import com.dordabex.apihelper.api.trakt.TraktApi.ApiResultCallback;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.dordabex.apihelper.api.trakt.entities.SyncResponse;
import com.dordabex.apihelper.api.trakt.entities.TraktItem;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import org.joda.time.DateTime;
import retrofit2.Response;

public class UserListsManager {


    /**
     * Shared instance handed out by getInstance; it is replaced whenever needsReload is true, so a
     * caller holding an older reference keeps that instance's paths.
     */
    private static UserListsManager instance;
    /**
     * Full paths of the list files, set once in the constructor. The three without the trakt
     * prefix are used when MovieListManager reports no sign-in; the four trakt ones are used while
     * it does, and only they include a collection.
     */
    private String watchedPath;
    private String toSeePath;
    private String favoritesPath;
    private String traktWatchedPath;
    private String traktWatchlistPath;
    private String traktFavoritesPath;
    private String traktCollectionPath;

    /**
     * Starts true and, in this class, is only ever set to true, so getInstance builds a fresh
     * instance on each call and the paths follow the current storage directory.
     */
    private static boolean needsReload = true;

    /**
     * Static rather than per instance, so saves from every instance that getInstance creates go to
     * the same single thread and never write a file at the same time.
     */
    private static final ExecutorService SAVE_EXECUTOR = Executors.newSingleThreadExecutor();

    private UserListsManager() {
        // An empty directory path is only logged; the paths below then become bare file names,
        // which Java resolves against the process's working directory.
        if (TextUtils.isEmpty(AppStorage.getInstance().getDirectoryPath())) {
            needsReload = true;
            Log.e("UserListsManager", "Error getting files dir");
        }

        // The directory path is joined directly to each name, so it must already end with a
        // separator: a directory "d/" gives "d/favorites.txt", while "d" would give
        // "dfavorites.txt".
        favoritesPath = AppStorage.getInstance().getDirectoryPath() + "favorites.txt";
        toSeePath = AppStorage.getInstance().getDirectoryPath() + "toseelist.txt";
        watchedPath = AppStorage.getInstance().getDirectoryPath() + "watchedlist.txt";
        traktFavoritesPath = AppStorage.getInstance().getDirectoryPath() + "traktTV_favorites.txt";
        traktWatchlistPath = AppStorage.getInstance().getDirectoryPath() + "traktTV_watchlist.txt";
        traktWatchedPath = AppStorage.getInstance().getDirectoryPath() + "traktTV_watchedlist.txt";
        traktCollectionPath = AppStorage.getInstance().getDirectoryPath() + "traktTV_collection.txt";
    }

    public static UserListsManager getInstance() {
        // A new instance is built when none exists yet or needsReload is set.
        if (instance == null || needsReload) {
            instance = new UserListsManager();
        }

        return instance;
    }

    public boolean deleteWatchedFile() {
        // Deletes only the local watched file, not the Trakt copy; returns false when nothing was
        // deleted, for instance when the file does not exist.
        return new File(watchedPath).delete();
    }

    public boolean deleteToSeeFile() {
        return new File(toSeePath).delete();
    }

    public boolean traktFilesMissing() {
        // True as soon as any one of the four Trakt files is absent; the local files are not
        // checked.
        return (!new File(traktFavoritesPath).exists() ||
                !new File(traktWatchlistPath).exists() ||
                !new File(traktWatchedPath).exists() ||
                !new File(traktCollectionPath).exists());
    }

    public void removeFromFavorites(final Context context, final Movie movie, final ApiResultCallback<SyncResponse> callback) {
        // The prior rating and favorites flag are kept so that a failed Trakt call can put them
        // back.
        final int userRating = movie.getUserRating();
        final boolean wasInFavorites = movie.isInFavorites();

        // The movie is changed before any request is answered, so the list update and event below
        // already show it unrated.
        movie.setUserRating(0);
        movie.setInFavorites(false);
        if (MovieListManager.getInstance().isAuthenticated()) {
            TraktApi.getInstance().removeRatingFromTrakt(movie, new ApiResultCallback<SyncResponse>() {
                @Override
                public void onResult(Response response, boolean ok, SyncResponse data) {
                    // On failure the earlier values are restored and the in-memory update, save of
                    // all lists and event are repeated, so views and files go back to them. The
                    // caller's callback then receives the result either way.
                    if (!ok) {
                        movie.setUserRating(userRating);
                        movie.setInFavorites(wasInFavorites);
                        MovieListManager.getInstance().updateMovie(movie, UserListsFragment.ListSource.RATED);
                        UserListsManager.this.saveAllLists();
                        notifyChanged(movie);
                    }

                    if (callback != null) {
                        callback.onResult(response, ok, data);
                    }
                }
            });

        } else {
            // Without sign-in no request is made and the callback is never called, but the change
            // below is still applied and saved to the local files.
            Navigator.openJoinTrakt(context);
        }
        // These run right after the request is started, not after it answers; a later failure is
        // undone by the callback above.
        MovieListManager.getInstance().updateMovie(movie, UserListsFragment.ListSource.RATED);
        UserListsManager.this.saveAllLists();
        notifyChanged(movie);

    }


    /**
     * Same pattern as removeFromFavorites: clear the watched flag, send the removal, and set the
     * flag back if Trakt reports failure.
     */
    public void removeFromWatched(final Context context, final Movie movie, final ApiResultCallback<SyncResponse> callback) {
        movie.setInWatchedlist(false);
        if (MovieListManager.getInstance().isAuthenticated()) {
            TraktApi.getInstance().removeFromTraktWatchedlist(movie, new ApiResultCallback<SyncResponse>() {
                @Override
                public void onResult(Response response, boolean ok, SyncResponse data) {
                    if (!ok) {
                        movie.setInWatchedlist(true);
                        MovieListManager.getInstance().updateMovie(movie, UserListsFragment.ListSource.WATCHEDLIST);
                        UserListsManager.this.saveAllLists();
                        notifyChanged(movie);
                    }
                    if (callback != null) {
                        callback.onResult(response, ok, data);
                    }
                }
            });

        } else {
            Navigator.openJoinTrakt(context);
        }
        MovieListManager.getInstance().updateMovie(movie, UserListsFragment.ListSource.WATCHEDLIST);
        UserListsManager.this.saveAllLists();
        notifyChanged(movie);
    }


    /**
     * Same pattern for the watchlist flag; addToWatched also calls this when its preference asks
     * for it.
     */
    public void removeFromWatchlist(final Context context, final Movie movie, final ApiResultCallback<SyncResponse> callback) {
        movie.setInWatchlist(false);
        if (MovieListManager.getInstance().isAuthenticated()) {
            TraktApi.getInstance().removeFromTraktWatchlist(movie, new ApiResultCallback<SyncResponse>() {
                @Override
                public void onResult(Response response, boolean ok, SyncResponse data) {
                    if (!ok) {
                        movie.setInWatchlist(true);
                        MovieListManager.getInstance().updateMovie(movie, UserListsFragment.ListSource.WATCHLIST);
                        UserListsManager.this.saveAllLists();
                        notifyChanged(movie);
                    }
                    if (callback != null) {
                        callback.onResult(response, ok, data);
                    }
                }
            });

        } else {
            Navigator.openJoinTrakt(context);
        }
        MovieListManager.getInstance().updateMovie(movie, UserListsFragment.ListSource.WATCHLIST);
        UserListsManager.this.saveAllLists();
        notifyChanged(movie);

    }


    /**
     * Reads the Trakt or local watched file, chosen by sign-in, and sets the watched flag on every
     * item so callers see them as members whatever the file held. A missing or unreadable file
     * yields an empty list.
     */
    public ArrayList<TraktItem> getWatchedItems() {
        ArrayList<TraktItem> watchedlist;

        if (MovieListManager.getInstance().isAuthenticated()) {
            watchedlist = readListFromFile(traktWatchedPath);
        } else {
            watchedlist = readListFromFile(watchedPath);
        }
        for (TraktItem movie : watchedlist) {
            movie.setInWatchedlist(true);
        }

        return watchedlist;
    }

    /**
     * Always reads the local file, even while signed in.
     */
    public ArrayList<TraktItem> getLocalWatchedItems() {
        ArrayList<TraktItem> watchedlist = readListFromFile(watchedPath);
        for (TraktItem movie : watchedlist) {
            movie.setInWatchedlist(true);
        }

        return watchedlist;
    }


    /**
     * Reads the Trakt watchlist or the local to-see file, chosen by sign-in, and flags every item
     * as on the watchlist.
     */
    public ArrayList<TraktItem> getWatchlistItems() {
        ArrayList<TraktItem> watchlist;
        if (MovieListManager.getInstance().isAuthenticated()) {
            watchlist = readListFromFile(traktWatchlistPath);
        } else {
            watchlist = readListFromFile(toSeePath);
        }
        for (TraktItem movie : watchlist) {
            movie.setInWatchlist(true);
        }

        return watchlist;
    }

    public ArrayList<TraktItem> getLocalWatchlistItems() {
        ArrayList<TraktItem> watchlist = readListFromFile(toSeePath);
        for (TraktItem movie : watchlist) {
            movie.setInWatchlist(true);
        }

        return watchlist;
    }


    /**
     * Only signed-in users have a collection file; otherwise nothing is saved.
     */
    public void saveCollection() {
        if (MovieListManager.getInstance().isAuthenticated()) {
            saveListToFile(MovieListManager.getInstance().getCollection(), traktCollectionPath);
        }
    }


    /**
     * Chooses the Trakt or local file by sign-in at the time of the call, so a save made just
     * after signing out goes to the local file.
     */
    public void saveFavorites() {
        if (MovieListManager.getInstance().isAuthenticated()) {
            saveListToFile(MovieListManager.getInstance().getFavorites(), traktFavoritesPath);
        } else {
            saveListToFile(MovieListManager.getInstance().getFavorites(), favoritesPath);
        }

    }


    /**
     * Each save is queued on one background thread, so these four writes run one after another in
     * the order they were requested, as do saves of the same file.
     */
    public void saveAllLists() {
        saveFavorites();
        saveWatchlist();
        saveWatched();
        saveCollection();
    }


    public void saveWatched() {
        if (MovieListManager.getInstance().isAuthenticated()) {
            saveListToFile(MovieListManager.getInstance().getWatchedlist(), traktWatchedPath);
        } else {
            saveListToFile(MovieListManager.getInstance().getWatchedlist(), watchedPath);
        }
    }


    public void saveWatchlist() {
        if (MovieListManager.getInstance().isAuthenticated()) {
            saveListToFile(MovieListManager.getInstance().getWatchlist(), traktWatchlistPath);
        } else {
            saveListToFile(MovieListManager.getInstance().getWatchlist(), toSeePath);
        }
    }


    /**
     * Posts on the default EventBus so any subscriber to MovieSelectedEvent can refresh that
     * movie.
     */
    private void notifyChanged(Movie movie) {
        EventBus.getDefault().post(new MovieSelectedEvent(movie));
    }

    public boolean deleteFavoritesFile() {
        // Only the local favorites file is deleted.
        File file = new File(favoritesPath);
        return file.delete();

    }

    public void addToWatched(final Context context, final Movie movie, final ApiResultCallback<SyncResponse> callback) {
        // Records the current time as the watch time before setting the flag.
        movie.setLastWatchedAt(new DateTime(System.currentTimeMillis()));
        movie.setInWatchedlist(true);
        if (MovieListManager.getInstance().isAuthenticated()) {
            TraktApi.getInstance().addToTraktWatchedlist(movie, new ApiResultCallback<SyncResponse>() {
                @Override
                public void onResult(Response response, boolean ok, SyncResponse data) {
                    if (!ok) {
                        movie.setInWatchedlist(false);
                        MovieListManager.getInstance().updateMovie(movie, UserListsFragment.ListSource.WATCHEDLIST);
                        UserListsManager.this.saveAllLists();
                        notifyChanged(movie);
                    }
                    if (callback != null) callback.onResult(response, ok, data);

                }
            });
        } else {
            Navigator.openJoinTrakt(context);
        }

        // When the preference for removing watched movies from the watchlist is on and the movie
        // is on the watchlist, it is removed there too. The empty callback ignores the result,
        // though removeFromWatchlist still restores the flag itself on failure.
        if (AppPreferences.isTraktMarkRemoveWatchlist(context) && movie.isInWatchlist()) {
            removeFromWatchlist(context, movie, new ApiResultCallback<SyncResponse>() {
                @Override
                public void onResult(Response response, boolean ok, SyncResponse data) {

                }
            });
        }

        // If the in-memory watched list is empty, the stored list plus this movie is installed
        // first, so the save below does not replace the file with a shorter list. Example: a
        // stored list of 40 becomes 41 entries in memory before updateMovie runs.
        if (MovieListManager.getInstance().getWatchedlist().isEmpty()) {
            List items = getWatchedItems();

            items.add(movie);
            MovieListManager.getInstance().updateWatchedlist(items);
        }

        MovieListManager.getInstance().updateMovie(movie, UserListsFragment.ListSource.WATCHEDLIST);
        UserListsManager.this.saveAllLists();
        notifyChanged(movie);
    }

    public void addToWatchlist(final Context context, final Movie movie, final ApiResultCallback<SyncResponse> callback) {
        movie.setListedAt(new DateTime(System.currentTimeMillis()));
        movie.setInWatchlist(true);

        if (MovieListManager.getInstance().isAuthenticated()) {
            TraktApi.getInstance().addToTraktWatchlist(movie, new ApiResultCallback<SyncResponse>() {
                @Override
                public void onResult(Response response, boolean ok, SyncResponse data) {
                    if (!ok) {
                        movie.setInWatchlist(false);
                        MovieListManager.getInstance().updateMovie(movie, UserListsFragment.ListSource.WATCHLIST);
                        UserListsManager.this.saveAllLists();
                        notifyChanged(movie);
                    }
                    if (callback != null) callback.onResult(response, ok, data);
                }
            });
        } else {
            Navigator.openJoinTrakt(context);
        }


        // Same guard as in addToWatched: an empty in-memory watchlist is filled from the file,
        // plus this movie, before saving.
        if (MovieListManager.getInstance().getWatchlist().isEmpty()) {
            List items = getWatchlistItems();

            items.add(movie);
            MovieListManager.getInstance().updateWatchlist(items);
        }
        MovieListManager.getInstance().updateMovie(movie, UserListsFragment.ListSource.WATCHLIST);
        UserListsManager.this.saveAllLists();
        notifyChanged(movie);
    }


    /**
     * A positive rating is set on Trakt and locally; zero or less hands the movie to
     * removeFromFavorites, which sends the removal and applies it.
     */
    public void rateMovie(final Context context, final Movie movie, int rating, final ApiResultCallback<SyncResponse> callback) {
        final int userRating = movie.getUserRating();
        final boolean wasInFavorites = movie.isInFavorites();

        // Marked as a favorite before the branch; for ratings of zero or less, removeFromFavorites
        // clears the flag again.
        movie.setRatedAt(new DateTime(System.currentTimeMillis()));
        movie.setInFavorites(true);
        if (MovieListManager.getInstance().isAuthenticated()) {
            // Only a positive rating is sent here; a removal is sent by removeFromFavorites below.
            if (rating > 0) {

                movie.setUserRating(rating);
                TraktApi.getInstance().addRatingToTrakt(movie, new ApiResultCallback<SyncResponse>() {
                    @Override
                    public void onResult(Response response, boolean ok, SyncResponse data) {
                        if (!ok) {
                            movie.setUserRating(userRating);
                            movie.setInFavorites(wasInFavorites);
                            MovieListManager.getInstance().updateMovie(movie, UserListsFragment.ListSource.RATED);
                            UserListsManager.this.saveAllLists();
                            notifyChanged(movie);
                        }
                        if (callback != null) {
                            callback.onResult(response, ok, data);
                        }
                    }
                });
            }
        } else {
            // Without sign-in the rating is still stored locally by the steps below.
            Navigator.openJoinTrakt(context);
        }

        // A rating of zero or less removes the rating
        if (rating > 0) {
            // Loads stored favorites into memory before updateMovie when the in-memory list is
            // empty, so the save below does not write over the file with a shorter list. Loading
            // clears the rated flags of the movies it does not hold, so this movie's are set after.
            if (MovieListManager.getInstance().getFavorites().isEmpty()) {
                MovieListManager.getInstance().updateRated(getFavorites());
            }
            movie.setUserRating(rating);
            movie.setInFavorites(true);
            MovieListManager.getInstance().updateMovie(movie, UserListsFragment.ListSource.RATED);
        } else {
            removeFromFavorites(context, movie, callback);
        }

        // If the in-memory favorites are still empty after the update, the stored favorites plus
        // this movie are installed, so the save does not write an empty list over the file.
        if (rating > 0 && MovieListManager.getInstance().getFavorites().isEmpty()) {
            List items = getFavorites();

            items.add(movie);
            MovieListManager.getInstance().updateRated(items);
        }
        UserListsManager.this.saveAllLists();
        notifyChanged(movie);

    }


    /**
     * Same pattern for the collection flag, with a rollback to true if Trakt reports failure.
     */
    public void removeFromCollection(final Context context, final Movie movie, final ApiResultCallback<SyncResponse> callback) {
        movie.setInCollection(false);
        if (MovieListManager.getInstance().isAuthenticated()) {
            TraktApi.getInstance().removeFromCollection(movie, new ApiResultCallback<SyncResponse>() {
                @Override
                public void onResult(Response response, boolean ok, SyncResponse data) {
                    if (!ok) {
                        movie.setInCollection(true);
                        MovieListManager.getInstance().updateMovie(movie, UserListsFragment.ListSource.COLLECTION);
                        UserListsManager.this.saveAllLists();
                        notifyChanged(movie);
                    }
                    if (callback != null) {
                        callback.onResult(response, ok, data);
                    }
                }
            });

        } else {
            Navigator.openJoinTrakt(context);
        }
        MovieListManager.getInstance().updateMovie(movie, UserListsFragment.ListSource.COLLECTION);
        UserListsManager.this.saveAllLists();
        notifyChanged(movie);
    }


    /**
     * Reads the Trakt or local favorites file, chosen by sign-in, and sets the favorites flag on
     * every item.
     */
    public ArrayList<TraktItem> getFavorites() {
        ArrayList<TraktItem> collection;
        if (MovieListManager.getInstance().isAuthenticated()) {
            collection = readListFromFile(traktFavoritesPath);
        } else {
            collection = readListFromFile(favoritesPath);
        }
        for (TraktItem movie : collection) {
            movie.setInFavorites(true);
        }

        return collection;
    }

    public ArrayList<TraktItem> getLocalFavorites() {
        ArrayList<TraktItem> collection = readListFromFile(favoritesPath);
        for (TraktItem movie : collection) {
            movie.setInFavorites(true);
        }

        return collection;
    }


    /**
     * Starts empty and reads only for signed-in users, since there is no local collection file;
     * every item gets the collection flag.
     */
    public ArrayList<TraktItem> getCollection() {
        ArrayList<TraktItem> collection = new ArrayList<>();
        if (MovieListManager.getInstance().isAuthenticated()) {
            collection = readListFromFile(traktCollectionPath);
        }
        for (TraktItem movie : collection) {
            movie.setInCollection(true);
        }

        return collection;
    }


    public void addToCollection(final Context context, final Movie movie, final ApiResultCallback<SyncResponse> callback) {
        // Records the current time as the collection time before setting the flag.
        movie.setCollectedAt(new DateTime(System.currentTimeMillis()));
        movie.setInCollection(true);

        if (MovieListManager.getInstance().isAuthenticated()) {
            TraktApi.getInstance().addTraktCollection(movie, new ApiResultCallback<SyncResponse>() {
                @Override
                public void onResult(Response response, boolean ok, SyncResponse data) {
                    if (!ok) {
                        movie.setInCollection(false);
                        MovieListManager.getInstance().updateMovie(movie, UserListsFragment.ListSource.COLLECTION);
                        UserListsManager.this.saveAllLists();
                        notifyChanged(movie);
                    }
                    if (callback != null) callback.onResult(response, ok, data);
                }
            });
        } else {
            Navigator.openJoinTrakt(context);
        }

        // Same guard as in addToWatched: an empty in-memory collection is filled from the file,
        // plus this movie, before saving.
        if (MovieListManager.getInstance().getCollection().isEmpty()) {
            List items = getCollection();

            items.add(movie);
            MovieListManager.getInstance().updateCollection(items);
        }

        MovieListManager.getInstance().updateMovie(movie, UserListsFragment.ListSource.COLLECTION);
        UserListsManager.this.saveAllLists();

        notifyChanged(movie);
    }


    /**
     * Writes the list as one JSON array on a shared background thread, one save at a time in the
     * order requested, and overwrites the whole file. The list is copied first, so the thread works
     * on a fixed snapshot even if the caller changes its list afterwards. Entries that are null or
     * have an empty title are left out of the file.
     */
    private void saveListToFile(final List<Movie> currentlist, final String path) {
        final CopyOnWriteArrayList<Movie> copy = new CopyOnWriteArrayList<>(currentlist);
        SAVE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                JSONArray moviesArray = new JSONArray();
                for (Movie movie : copy) {
                    if (movie != null && !TextUtils.isEmpty(movie.getTitle())) {
                        // Each entry is written with toJsonSmallObject, the form that
                        // readListFromFile passes back to Movie.fromJson.
                        moviesArray.put(movie.toJsonSmallObject());
                    }
                }
                try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(path))) {
                    bufferedWriter.write(moviesArray.toString());
                    bufferedWriter.flush();

                } catch (IOException e) {
                    Log.e("Error: ", "Error saving movies" + e.getMessage());
                    e.getStackTrace();
                }
            }
        });

    }

    /**
     * Runs on the caller's thread and is not queued behind pending saves, so a read right after a
     * save request may still see the previous contents.
     */
    private ArrayList<TraktItem> readListFromFile(String path) {
        ArrayList<TraktItem> list = new ArrayList<>();


        try {
            // A missing file yields an empty list and is not treated as an error.
            if (!new File(path).exists()) {
                return list;
            }
            StringBuilder sb = new StringBuilder();
            // Lines are joined back with newlines so that the whole file parses as one JSON array.
            try (BufferedReader br = new BufferedReader(new FileReader(path))) {
                String line = br.readLine();
                while (line != null) {
                    sb.append(line);
                    sb.append("\n");
                    line = br.readLine();
                }
            }
            String json = sb.toString();
            JSONArray moviesArray = new JSONArray(json);
            for (int i = 0; i < moviesArray.length(); i++) {
                // Each element is taken as text and parsed by Movie.fromJson, so it must match
                // what saveListToFile writes.
                json = moviesArray.getString(i).toString();
                Movie movie = new Movie();
                movie.fromJson(json);
                list.add(movie);

            }
        } catch (FileNotFoundException e) {
            // The file can vanish between the existence check and the open; that case only logs
            // and returns an empty list without deleting anything.
            Log.d("FileNotFound", "This list does not exist");
        } catch (Exception e) {
            // Any other failure, such as an empty file or malformed JSON, deletes the file and
            // returns the items parsed so far. Example: if the third element fails, the first two
            // movies come back, and the next read returns an empty list unless a save has
            // rewritten the file.
            Log.e("Error reading movies", "Error reading movies (new format)");
            new File(path).delete();

        }


        return list;
    }
}

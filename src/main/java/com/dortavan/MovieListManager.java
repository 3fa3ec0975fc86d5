/*
 * Keeps an in-memory cache of movies that carry user list state (favorites or rating, watchlist,
 * watched, collection), along with four derived lists filtered from that cache and simple holders
 * for feed lists such as popular, trending and top lists. Server data enters through the update
 * methods, which keep only Movie items and pass them to applyListChanges. That method clears the
 * list's flag on cached movies outside the batch, then merges each incoming movie. mergeMovie
 * adds, updates or drops the cached entry and rebuilds the derived lists on every call. Custom
 * lists are written to and queried from Realm.
 */
package com.dortavan;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dortavan.events.RefreshEvent;
import com.dortavan.userlists.UserListsFragment;
import com.dortavan.userlists.UserListsManager;
import com.dortavan.utils.AppPreferences;
import com.dordabex.apihelper.api.metapi.entities.MetapiTopList;
import com.dordabex.apihelper.api.omdb.entities.OmdbItem;
import com.dordabex.apihelper.api.trakt.TraktPreferences;
import com.dordabex.apihelper.api.trakt.entities.CustomList;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.dordabex.apihelper.api.trakt.entities.Settings;
import com.dordabex.apihelper.api.trakt.entities.TraktItem;

import org.greenrobot.eventbus.EventBus;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MovieListManager {

    /**
     * Created on the first getInstance call; the constructor is public, so separate instances can
     * also exist.
     */
    private static MovieListManager instance;

    /**
     * Master cache: mergeMovie adds only movies that have at least one list flag or a rating, and
     * the derived lists are filtered from it. Copy-on-write lets rebuilds iterate over a snapshot
     * while other threads add or remove entries.
     */
    private CopyOnWriteArrayList<Movie> movies = new CopyOnWriteArrayList<>();
    /**
     * The four volatile derived lists are never edited in place; each rebuild swaps in a new
     * ArrayList, so a reader holding an old reference keeps a stable list.
     */
    private volatile List<Movie> favorites = new ArrayList<>();
    private volatile List<Movie> watchlist = new ArrayList<>();
    private volatile List<Movie> watchedlist = new ArrayList<>();
    private volatile List<Movie> collection = new ArrayList<>();
    /**
     * The feed lists below are only stored and returned; nothing in this class filters or merges
     * them.
     */
    private List<Movie> popular = new ArrayList<>();
    private List<Movie> anticipated = new ArrayList<>();
    private List<Movie> trending = new ArrayList<>();
    private List<Movie> recommended = new ArrayList<>();
    private List<Movie> played = new ArrayList<>();
    private List<MetapiTopList> topLists = new ArrayList<>();
    /**
     * These three maps are handed out live by their getters; this class never puts entries into
     * them itself.
     */
    private Hashtable<String, CustomList> customLists = new Hashtable<>();
    private HashMap<String, OmdbItem> omdbItems = new HashMap<>();
    private HashMap<String, List<Movie>> moviesByList = new HashMap<>();

    private Settings settings;

    public MovieListManager() {
    }

    public static MovieListManager getInstance() {
        if (instance == null) {
            instance = new MovieListManager();
        }
        return instance;
    }

    public List<Movie> getCollection() {
        return collection;
    }

    public List<Movie> getTrending() {
        return trending;
    }

    public void setRecommended(List<Movie> traktRecommended) {
        recommended = traktRecommended;
    }

    /**
     * Skips TraktItem entries that are not Movie and treats the batch as the whole rated set, so
     * any cached movie missing from it loses both its rating and its favorites flag.
     */
    public void updateRated(List<TraktItem> movies) {
        List<Movie> moviesOnly = new ArrayList<>();
        for (TraktItem movie : movies) {
            if (movie instanceof Movie) {
                moviesOnly.add((Movie) movie);
            }
        }
        applyListChanges(moviesOnly, UserListsFragment.ListSource.RATED);
    }

    public List<Movie> getFavorites() {
        return favorites;
    }

    public void setTopLists(List<MetapiTopList> topLists) {
        this.topLists = topLists;
    }

    public void setPopular(List<Movie> traktPopular) {
        popular = traktPopular;
    }

    public void setPlayed(List<Movie> traktPlayed) {
        played = traktPlayed;
    }

    public void saveCustomLists(final List<CustomList> lists) {

        // Realm instances must be closed after use, hence the finally block around the
        // transaction.
        Realm realm = Realm.getDefaultInstance();

        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Inserts each list or updates the stored row with the same primary key; the
                    // in-memory customLists map is not touched.
                    realm.copyToRealmOrUpdate(lists);
                }
            });
        } finally {
            realm.close();
        }
    }


    /**
     * Treats the batch as the full watchlist: cached movies outside it lose their watchlist flag.
     */
    public void updateWatchlist(List<TraktItem> movies) {
        List<Movie> moviesOnly = new ArrayList<>();
        for (TraktItem movie : movies) {
            if (movie instanceof Movie) {
                moviesOnly.add((Movie) movie);
            }
        }
        applyListChanges(moviesOnly, UserListsFragment.ListSource.WATCHLIST);
    }

    public void updateWatchedlist(List<TraktItem> movies) {
        List<Movie> moviesOnly = new ArrayList<>();
        for (TraktItem movie : movies) {
            if (movie instanceof Movie) {
                moviesOnly.add((Movie) movie);
            }
        }
        applyListChanges(moviesOnly, UserListsFragment.ListSource.WATCHEDLIST);
    }


    public List<Movie> getPlayed() {
        return played;
    }

    public CopyOnWriteArrayList<Movie> getMovies() {
        return movies;
    }

    public List<Movie> getWatchlist() {
        return watchlist;
    }

    public List<Movie> getWatchedlist() {
        return watchedlist;
    }

    public boolean isAuthenticated() {
        // Signed in means a non-empty stored Trakt access token; a missing or empty token counts
        // as signed out.
        return !TextUtils.isEmpty(TraktPreferences.getAccessTokenPreference(MovieMateApp.getAppContext()));
    }

    public void syncFromServer() {
        // Runs off the calling thread on AsyncTask's shared executor. RefreshEvent is posted only
        // after all four batches are merged, so subscribers reload once the cache holds every
        // list.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                updateRated(UserListsManager.getInstance().getFavorites());
                updateWatchlist(UserListsManager.getInstance().getWatchlistItems());
                updateWatchedlist(UserListsManager.getInstance().getWatchedItems());
                updateCollection(UserListsManager.getInstance().getCollection());
                EventBus.getDefault().post(new RefreshEvent());
            }
        });
    }

    /**
     * Runs at the end of every mergeMovie; each of the four rebuilds is a full scan of the cache,
     * so a batch of n incoming movies costs n rounds of scans.
     */
    public void refreshDerivedLists() {
        updateFavoritesList();
        updateWatchlistList();
        updateWatchedlistList();
        updateCollectionList();
    }

    public void updateCollectionList() {
        List<Movie> updated = new ArrayList<>();
        for (Movie movie : movies) {
            if (movie.isInCollection()) {
                updated.add(movie);
            }
        }
        collection = updated;
    }

    public void updateFavoritesList() {
        List<Movie> updated = new ArrayList<>();
        for (Movie movie : movies) {
            if (movie.isInFavorites()) {
                updated.add(movie);
            }
        }
        favorites = updated;
    }

    public void updateWatchlistList() {
        List<Movie> updated = new ArrayList<>();
        for (Movie movie : movies) {
            if (movie.isInWatchlist()) {
                updated.add(movie);
            }
        }
        watchlist = updated;
    }

    public void updateWatchedlistList() {
        List<Movie> updated = new ArrayList<>();
        for (Movie movie : movies) {
            if (movie.isInWatchedlist()) {
                updated.add(movie);
            }
        }
        watchedlist = updated;
    }

    /**
     * Same as the other update methods: cached movies outside the batch lose their collection
     * flag.
     */
    public void updateCollection(List<TraktItem> traktCollection) {
        List<Movie> moviesOnly = new ArrayList<>();
        for (TraktItem movie : traktCollection) {
            if (movie instanceof Movie) {
                moviesOnly.add((Movie) movie);
            }
        }
        applyListChanges(moviesOnly, UserListsFragment.ListSource.COLLECTION);
    }

    public void setTrending(List<Movie> trending) {
        this.trending = trending;
    }

    public HashMap<String, List<Movie>> getMoviesByList() {
        return moviesByList;
    }

    public void setAnticipatedMovies(List<Movie> anticipant) {
        this.anticipated = anticipant;
    }

    public HashMap<String, OmdbItem> getOmdbItems() {
        return omdbItems;
    }

    public List<Movie> getAnticipated() {
        return anticipated;
    }

    public List<MetapiTopList> getTopLists() {
        // setTopLists may have been given null, so a fresh empty list is substituted to keep
        // callers from seeing null.
        if (topLists == null) {
            topLists = new ArrayList<>();
        }
        return topLists;
    }

    private void clearListFlag(List<Movie> movies, UserListsFragment.ListSource source) {
        // Checked first because a switch on a null enum throws. RATED controls the favorites flag,
        // so clearing it zeroes the rating and unsets inFavorites together.
        if (source != null) {
            switch (source) {
                case RATED:
                    for (Movie m : movies) {
                        m.setUserRating(0);
                        m.setInFavorites(false);
                    }
                    break;
                case WATCHLIST:
                    for (Movie m : movies) {
                        m.setInWatchlist(false);
                    }
                    break;
                case WATCHEDLIST:
                    for (Movie m : movies) {
                        m.setInWatchedlist(false);
                    }
                    break;
                case COLLECTION:
                    for (Movie m : movies) {
                        m.setInCollection(false);
                    }
                    break;
            }
        }
    }

    public Hashtable<String, CustomList> getCustomLists() {
        return customLists;
    }

    public List<Movie> getRecommended() {
        return recommended;
    }

    public Settings getSettings() {
        return settings;
    }

    public List<Movie> getPopular() {
        return popular;
    }

    /**
     * Replaces the cache wholesale without rebuilding the derived lists; call refreshDerivedLists
     * afterwards if they must match.
     */
    public void setMovies(CopyOnWriteArrayList<Movie> movies) {
        this.movies = movies;
    }

    /**
     * Returns non-hidden lists, sorted by name ascending when the preference is on, otherwise in
     * Realm's stored order. The elements are managed objects of the caller's Realm, so they are
     * only usable while that Realm stays open.
     */
    public List<CustomList> queryVisibleCustomLists(Realm realm) {
        List<CustomList> lists = new ArrayList<>();
        if (AppPreferences.isTraktSortCustomLists(MovieMateApp.getAppContext())) {
            lists.addAll(realm.where(CustomList.class).equalTo("hidden", false)
                         .sort("name", Sort.ASCENDING).findAll());
        } else {
            lists.addAll(realm.where(CustomList.class).equalTo("hidden", false).findAll());
        }
        return lists;
    }

    // Clears the list's flag on every known movie, then merges in the incoming movies.
    private void applyListChanges(List<Movie> incoming, UserListsFragment.ListSource source) {
        // With a null source nothing is cleared, and the incoming movies are only merged.
        if (source != null) {
            switch (source) {
                case RATED:
                    clearFlagForAll(source, incoming);
                    break;
                case WATCHLIST:
                    clearFlagForAll(source, incoming);
                    break;
                case WATCHEDLIST:
                    clearFlagForAll(source, incoming);
                    break;
                case COLLECTION:
                    clearFlagForAll(source, incoming);
                    break;
            }
        }
        // Each merge is a separate synchronized call, so another thread can interleave between the
        // movies of one batch.
        for (Movie movie : incoming) {
            mergeMovie(false, movie, source);
        }
    }

    // The incoming movies are left to mergeMovie, so a cached instance passed in keeps its flag.
    private void clearFlagForAll(UserListsFragment.ListSource source, List<Movie> incoming) {
        // removeAll matches by equals, so a distinct copy of a cached movie also keeps that cached
        // entry out of this clearing pass; the entry's flag is reset inside mergeMovie instead.
        List<Movie> others = new ArrayList<>(movies);
        others.removeAll(incoming);
        clearListFlag(others, source);
    }

    /**
     * Replace mode: when the incoming movie has any list state, every flag, rating and timestamp
     * on the cached entry is overwritten, so unset values in the argument clear them.
     */
    public synchronized void updateMovie(Movie movie, UserListsFragment.ListSource source) {
        mergeMovie(true, movie, source);
    }

    // With replace, all list state is copied over; otherwise only set flags and values are merged in.
    public synchronized void mergeMovie(boolean replace, Movie movie, UserListsFragment.ListSource source) {
        // indexOf uses Movie.equals, so an incoming copy finds the cached entry without being the
        // same object.
        int index = movies.indexOf(movie);

        if (index >= 0) {
            Movie foundMovie = movies.get(index);
            if (foundMovie != null) {

                // An incoming movie with no flags and a rating of 0 falls to the else below and
                // removes the cached entry, even if that entry still held other list flags.
                if (hasListStatus(movie)) {
                    if (replace) {
                        if (movie.getReleased() != null) {
                            foundMovie.setReleased(movie.getReleased());
                        }
                        foundMovie.setInCollection(movie.isInCollection());
                        foundMovie.setInWatchedlist(movie.isInWatchedlist());
                        foundMovie.setInWatchlist(movie.isInWatchlist());
                        foundMovie.setInFavorites(movie.isInFavorites());
                        foundMovie.setUserRating(movie.getUserRating());
                        foundMovie.setRatedAt(movie.getRatedAt());
                        foundMovie.setCollectedAt(movie.getCollectedAt());
                        foundMovie.setLastWatchedAt(movie.getLastWatchedAt());
                        foundMovie.setListedAt(movie.getListedAt());
                        // Ids of zero or below count as unknown and never overwrite a stored id.
                        if (movie.getIds() != null && movie.getIds().getTmdb() > 0) {
                            foundMovie.getIds().setTmdb(movie.getIds().getTmdb());
                        }
                        if (movie.getIds() != null && movie.getIds().getTrakt() > 0) {
                            foundMovie.getIds().setTrakt(movie.getIds().getTrakt());
                        }
                    } else {
                        // Only the source list's flag is reset here. Other list flags are only
                        // ever set in this branch, never cleared, so a movie can lose only the
                        // list being synced. The cached instance itself (a list action's seeding)
                        // keeps the flag it carries in.
                        if (source != null && foundMovie != movie) {
                            // Example: source WATCHLIST, and the cached entry has watchlist and
                            // collection set. An incoming copy with watchlist unset and rating 7
                            // passes hasListStatus. Its watchlist flag is cleared here and the
                            // rating is set to 7 below, while collection stays set, so the movie
                            // leaves the watchlist but stays in the collection.
                            clearListFlag(Collections.singletonList(foundMovie), source);
                        }

                        if (movie.getReleased() != null) {
                            foundMovie.setReleased(movie.getReleased());
                        }
                        if (movie.isInFavorites()) {
                            foundMovie.setInFavorites(true);
                        }
                        if (movie.isInWatchlist()) {
                            foundMovie.setInWatchlist(true);
                        }
                        if (movie.isInWatchedlist()) {
                            foundMovie.setInWatchedlist(true);
                        }
                        if (movie.isInCollection()) {
                            foundMovie.setInCollection(true);
                        }
                        // A rating of 0 means "no rating", so this branch cannot lower a stored
                        // rating; only the RATED reset above can.
                        if (movie.getUserRating() > 0) {
                            foundMovie.setUserRating(movie.getUserRating());
                        }
                        if (movie.getRatedAt() != null) {
                            foundMovie.setRatedAt(movie.getRatedAt());
                        }
                        if (movie.getListedAt() != null) {
                            foundMovie.setListedAt(movie.getListedAt());
                        }
                        if (movie.getLastWatchedAt() != null) {
                            foundMovie.setLastWatchedAt(movie.getLastWatchedAt());
                        }
                        if (movie.getCollectedAt() != null) {
                            foundMovie.setCollectedAt(movie.getCollectedAt());
                        }
                        if (movie.getIds() != null && movie.getIds().getTmdb() > 0) {
                            foundMovie.getIds().setTmdb(movie.getIds().getTmdb());
                        }
                        if (movie.getIds() != null && movie.getIds().getTrakt() > 0) {
                            foundMovie.getIds().setTrakt(movie.getIds().getTrakt());
                        }
                    }
                } else {
                    movies.remove(foundMovie);
                }
            }
        } else {
            // A new movie with no list state is not cached at all.
            if (hasListStatus(movie)) {
                movies.add(movie);
            }
        }

        // Runs on every path, including when nothing in the cache changed.
        refreshDerivedLists();
    }

    /**
     * A positive rating on its own is enough to keep a movie cached, even when no list flag is
     * set.
     */
    private boolean hasListStatus(Movie movie) {
        return movie.isInFavorites()
               || movie.isInWatchlist()
               || movie.isInWatchedlist()
               || movie.isInCollection()
               || movie.getUserRating() > 0;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }
}

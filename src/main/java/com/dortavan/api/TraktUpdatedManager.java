/*
 * Keeps the app's movie lists in step with a signed-in user's Trakt account. Each resume checks
 * sign-in, fetches account settings when none are cached, and requests the account's last-activity
 * timestamps. The reply decides which of the rated, watchlist, watched, collection and custom
 * lists get downloaded again, and the timestamps are then saved. Each download replaces the
 * matching list, saves, posts an event, and pushes items that exist only locally back to Trakt; a
 * successful push forces another last-activity pass. mInitStatus, shared by every callback,
 * records whether the last pass succeeded, so a new pass starts only while it is INCOMPLETE.
 */
package com.dortavan.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dortavan.MovieListManager;
import com.dortavan.MovieMateApp;
import com.dortavan.R;
import com.dortavan.events.DismissEvent;
import com.dortavan.events.RefreshEvent;
import com.dortavan.events.UserChangedEvent;
import com.dortavan.userlists.UserListsManager;
import com.dortavan.utils.ThreadUtils;
import com.dordabex.apihelper.api.Values;
import com.dordabex.apihelper.api.trakt.TraktApi;
import com.dordabex.apihelper.api.trakt.TraktHelper;
import com.dordabex.apihelper.api.trakt.TraktPreferences;
import com.dordabex.apihelper.api.trakt.entities.CustomList;
import com.dordabex.apihelper.api.trakt.entities.Ids;
import com.dordabex.apihelper.api.trakt.entities.LastActivities;
import com.dordabex.apihelper.api.trakt.entities.Settings;
import com.dordabex.apihelper.api.trakt.entities.SyncResponse;
import com.dordabex.apihelper.api.trakt.entities.Token;
import com.dordabex.apihelper.api.trakt.entities.TraktItem;

import org.joda.time.base.AbstractDateTime;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One shared instance, created lazily by getInstance; all network work is asynchronous and
 * continues inside TraktApi callbacks.
 */
public class TraktUpdatedManager {

    private static TraktUpdatedManager sInstance;
    private final String TAG = "TraktUpdateManager";
    /**
     * Becomes COMPLETE only after a successful last-activities reply. It is set back to INCOMPLETE
     * when the user is not authenticated, when Trakt files are missing, when that reply fails, or
     * by forceLoadLastActivities.
     */
    private INIT_STATUS mInitStatus = INIT_STATUS.INCOMPLETE;
    /**
     * The last-activities request in flight, kept so a newer request can cancel it and at most one
     * stays uncanceled.
     */
    private Call callLastActivities;

    public static TraktUpdatedManager getInstance() {
        if (sInstance == null) {
            sInstance = new TraktUpdatedManager();
        }
        return sInstance;
    }

    /**
     * With no signed-in user, only the status is reset and nothing is fetched. When Trakt files
     * are missing, the saved timestamps are cleared and a fresh pass is requested; if initIfNeeded
     * already started one, this new call cancels it.
     */
    public void onResume() {
        if (!MovieListManager.getInstance().isAuthenticated()) {
            mInitStatus = INIT_STATUS.INCOMPLETE;
            return;
        }
        initIfNeeded();

        if (UserListsManager.getInstance().traktFilesMissing()) {
            mInitStatus = INIT_STATUS.INCOMPLETE;
            TraktPreferences.resetLastActivities(MovieMateApp.getAppContext());
            updateLastActivities();
        }
    }

    /**
     * Settings are fetched whenever none are cached, whatever the status, while the
     * last-activities pass and the token check run only while INCOMPLETE.
     */
    private void initIfNeeded() {
        if (!MovieListManager.getInstance().isAuthenticated()) {
            mInitStatus = INIT_STATUS.INCOMPLETE;
            return;
        }

        if (MovieListManager.getInstance().getSettings() == null) {
            updateSettings();
        }

        if (mInitStatus == INIT_STATUS.INCOMPLETE) {
            updateLastActivities();
            refreshAccessTokenIfNeeded();
        }
    }

    /**
     * A null renewal time never triggers a request.
     */
    private void refreshAccessTokenIfNeeded() {
        // refresh the access token when the last renewal no longer matches the current time
        AbstractDateTime lastTokenRenewAt = TraktPreferences.getLastTokenRenewAt(MovieMateApp.getAppContext());
        AbstractDateTime now = new org.joda.time.DateTime();

        // Only month and year are compared. A token renewed in month 3 and checked in month 4 of
        // the same year is refreshed. One checked in month 3 of the same year is not. The same
        // month in a different year also triggers a refresh.
        if (lastTokenRenewAt != null && (now.getMonthOfYear() != lastTokenRenewAt.getMonthOfYear() || now.getYear() != lastTokenRenewAt.getYear())) {
            TraktApi.getInstance().getAccessToken(
                    TraktPreferences.getRefreshTokenPreference(MovieMateApp.getAppContext()),
                    true,
                    new TraktApi.ApiResultCallback<Token>() {
                        @Override
                        public void onResult(Response response, boolean success, Token token) {
                            // A successful reply with an empty access token, or no app context,
                            // returns here and leaves the stored tokens unchanged.
                            if (success && token != null) {
                                Context context = MovieMateApp.getAppContext();
                                // save access token
                                if (TextUtils.isEmpty(token.getAccessToken()) || context == null) {
                                    return;
                                }

                                // Both tokens from the reply are stored, so the next refresh uses
                                // the new refresh token.
                                TraktPreferences.saveAccessTokenToPreferences(
                                        MovieMateApp.getAppContext(),
                                        token.getAccessToken(),
                                        token.getRefreshToken());
                            } else {
                                // RESET ACCESS TOKEN PREFERENCE IF FAILED
                                TraktPreferences.saveAccessTokenToPreferences(
                                        MovieMateApp.getAppContext(),
                                        "",
                                        "");
                            }
                        }
                    });
        }
    }

    /**
     * On success the settings are cached and UserChangedEvent is posted. A 401 clears both stored
     * tokens and shows a toast. Any other failure does nothing, so settings stay unset here and
     * the next initIfNeeded asks again.
     */
    private void updateSettings() {
        TraktApi.getInstance().getSettings(new TraktApi.ApiResultCallback<Settings>() {
            @Override
            public void onResult(Response response, boolean success, Settings settings) {
                if (success && settings != null) {
                    MovieListManager.getInstance().setSettings(settings);

                    // notify user is correctly logged in
                    EventBus.getDefault().post(new UserChangedEvent());
                } else if (response != null && response.code() == 401) {
                    // RESET ACCESS TOKEN PREFERENCE IF TOKEN EXPIRED
                    TraktPreferences.saveAccessTokenToPreferences(
                            MovieMateApp.getAppContext(),
                            "",
                            "");
                    // AND LET USER KNOW WHAT HAPPENED
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        // The toast is posted to the main looper because a Toast needs a looper
                        // thread, whichever thread runs this callback.
                        @Override
                        public void run() {
                            // The app context can be null here, and then no toast is shown.
                            if (MovieMateApp.getAppContext() != null) {
                                Toast.makeText(
                                        MovieMateApp.getAppContext(),
                                        MovieMateApp.getAppContext().getString(R.string.error_signin_session_expired),
                                        Toast.LENGTH_LONG)
                                        .show();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Resetting the status first means the next initIfNeeded also runs a pass if this one fails.
     * The export callbacks call this so that the items they pushed come back through the normal
     * download path.
     */
    public void forceLoadLastActivities() {
        mInitStatus = INIT_STATUS.INCOMPLETE;
        updateLastActivities();
    }

    public void updateLastActivities() {

        // An earlier request that is still open is canceled before it is replaced.
        if (callLastActivities != null && !callLastActivities.isCanceled()) {
            callLastActivities.cancel();
        }
        callLastActivities = TraktApi.getInstance().getLastActivities(new TraktApi.ApiResultCallback<LastActivities>() {
            @Override
            public void onResult(Response response, boolean success, LastActivities lastActivities) {
                if (success && lastActivities != null) {

                    // Each list is downloaded again when its local copy is empty or when
                    // TraktHelper reports a change for it. Custom lists rely only on the helper.
                    if (MovieListManager.getInstance().getFavorites().isEmpty() || TraktHelper.needToUpdateRated(MovieMateApp.getAppContext(), lastActivities)) {
                        loadRatedMovies();
                    }

                    if (MovieListManager.getInstance().getWatchlist().isEmpty() || TraktHelper.needToUpdateWatchlist(MovieMateApp.getAppContext(), lastActivities)) {
                        loadWatchlist();
                    }

                    if (MovieListManager.getInstance().getWatchedlist().isEmpty() || TraktHelper.needToUpdateWatchedlist(MovieMateApp.getAppContext(), lastActivities)) {
                        loadWatchedList();
                    }

                    if (MovieListManager.getInstance().getCollection().isEmpty() || TraktHelper.needToUpdateCollection(MovieMateApp.getAppContext(), lastActivities)) {
                        loadCollection();
                    }

                    if (TraktHelper.needToUpdateCustomLists(MovieMateApp.getAppContext(), lastActivities)) {
                        loadCustomLists();
                    }

                    // The timestamps are saved once the downloads have been started, without
                    // waiting for them to finish. A download that fails later sets its own stored
                    // timestamp to null in its failure branch.
                    TraktPreferences.saveLastActivities(MovieMateApp.getAppContext(), lastActivities);

                    mInitStatus = INIT_STATUS.COMPLETE;
                } else {
                    // A failed reply leaves the status INCOMPLETE, so the next initIfNeeded tries
                    // again.
                    mInitStatus = INIT_STATUS.INCOMPLETE;
                }
            }
        });
    }

    /**
     * Fetches the user's lists and merges them with the stored ones on a background thread. A
     * fetched list that matches a stored one (by indexOf) keeps that list's known items and hidden
     * flag. All stored lists are then replaced by the fetched set, and item downloads are
     * scheduled for new or changed lists.
     */
    public void loadCustomLists() {
        TraktApi.getInstance().getTraktLists("me", new TraktApi.ApiResultCallback<List<CustomList>>() {
            @Override
            public void onResult(final Response response, final boolean success, final List<CustomList> extra) {
                if (success) {

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Lowers this thread's priority so the merge competes less with
                            // foreground work.
                            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

                            // Realm instances are confined to the thread that opened them, so this
                            // thread opens its own and closes it at the end.
                            Realm realmBackgroundThread = Realm.getDefaultInstance();
                            final RealmResults<CustomList> oldLists = realmBackgroundThread.where(CustomList.class).findAll();

                            final List<String> listsToUpdate = new ArrayList<>();
                            Iterator<CustomList> it = extra.iterator();
                            while (it.hasNext()) {
                                final CustomList newList = it.next();
                                final int posInOldList = oldLists.indexOf(newList);

                                if (posInOldList >= 0) {
                                    CustomList oldList = oldLists.get(posInOldList);

                                    // Unmanaged copies of the stored item ids are attached to the
                                    // fetched list. This lets it keep its items once the stored
                                    // rows, which own the originals, are deleted below.
                                    RealmList<Ids> newItems = new RealmList<>();
                                    if (oldList.getItemsIds() != null) {
                                        for (Ids ids : oldList.getItemsIds()) {
                                            Ids newIds = new Ids();
                                            newIds.setSlug(ids.getSlug());
                                            newIds.setTrakt(ids.getTrakt());
                                            newIds.setTmdb(ids.getTmdb());
                                            newIds.setTvdb(ids.getTvdb());
                                            newIds.setImdb(ids.getImdb());
                                            newIds.setTvrage(ids.getTvrage());
                                            newItems.add(newIds);
                                        }
                                    }

                                    newList.setHidden(oldList.isHidden());
                                    newList.setItemsIds(newItems);

                                    // Example: stored updatedAt "A" and fetched "B" queue the list
                                    // for item download; an empty fetched value queues nothing,
                                    // even if the stored one differs.
                                    if (!TextUtils.isEmpty(newList.getUpdatedAt()) && ! newList.getUpdatedAt().equals(oldList.getUpdatedAt())) {
                                        // need to update items of this list
                                        listsToUpdate.add(newList.getIds().getSlug());
                                    }
                                } else {
                                    // A list with no stored match always has its items downloaded.
                                    listsToUpdate.add(newList.getIds().getSlug());
                                }
                            }

                            realmBackgroundThread.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Deleting every stored list before the copy removes lists
                                    // that no longer exist on Trakt.
                                    oldLists.deleteAllFromRealm();
                                    realm.copyToRealmOrUpdate(extra);
                                }
                            });

                            EventBus.getDefault().post(new DismissEvent());

                            // stagger the item requests by 50 ms each
                            for(int i=0; i<listsToUpdate.size(); i++){
                                // The index is copied into a final local so the anonymous Runnable
                                // can capture it. With three lists the delays are 0, 50 and 100
                                // ms.
                                final int pos = i;
                                ThreadUtils.runDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadItemsOfCustomList(listsToUpdate.get(pos));
                                    }
                                }, i * 50);
                            }

                            realmBackgroundThread.close();
                        }
                    }).start();

                } else {
                    // A failed fetch sets the stored custom-lists timestamp to null.
                    TraktPreferences.setCustomListsUpdatedAt(MovieMateApp.getAppContext(), null);
                }
            }
        });
    }

    /**
     * Downloads the movie items of one custom list, found by slug, and stores their ids on that
     * list. On failure the list's updatedAt is set to empty. The next loadCustomLists then sees a
     * non-empty fetched value that differs from it and queues the list again.
     */
    private void loadItemsOfCustomList(final String slug) {
        TraktApi.getInstance().getTraktListItems(
                false, "me",
                slug,
                Values.ITEM.MOVIE,
                false,
                new TraktApi.ApiResultCallback<List<TraktItem>>() {
                    @Override
                    public void onResult(Response response, boolean success, final List<TraktItem> traktMovies) {

                        final Realm realmUIThread = Realm.getDefaultInstance();
                        // The list is looked up after the reply arrives, so it may be null if the
                        // stored lists were replaced in the meantime.
                        final CustomList list = realmUIThread.where(CustomList.class).equalTo("ids.slug", slug).findFirst();
                        if (success && list != null && traktMovies != null) {
                            realmUIThread.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    RealmList<Ids> newItems = new RealmList<>();
                                    for (TraktItem movie : traktMovies) {
                                        // Each item's ids are written with copyToRealmOrUpdate,
                                        // and the list then links to the managed results.
                                        Ids ids = realm.copyToRealmOrUpdate(movie.getIds());
                                        newItems.add(ids);
                                    }
                                    // The list can become invalid between the lookup and this
                                    // transaction if another merge deleted it; the new items are
                                    // then not attached.
                                    if (list.isValid()) {
                                        list.setItemsIds(newItems);
                                    }
                                }
                            });

                            EventBus.getDefault().post(new DismissEvent());
                        } else {
                            // if the list items could not be fetched, reset its updatedAt date
                            if (list != null && list.isValid()) {
                                realmUIThread.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        list.setUpdatedAt("");
                                    }
                                });
                            }

                            // The custom-lists timestamp is also set to null, alongside the
                            // per-list reset.
                            TraktPreferences.setCustomListsUpdatedAt(MovieMateApp.getAppContext(), null);
                        }
                        // Closes the Realm opened at the start of this callback on both paths.
                        realmUIThread.close();
                    }
                }
        );
    }

    /**
     * On success the rated list is replaced, all lists are saved and RefreshEvent is posted.
     * Favorites held only locally are then pushed to Trakt. Example: local favorites A, B, C and a
     * Trakt reply holding A export B and C. The contains test depends on TraktItem equality.
     */
    private void loadRatedMovies() {
        TraktApi.getInstance().getRatings(Values.ITEM.MOVIE, false, new TraktApi.ApiResultCallback<List<TraktItem>>() {
            @Override
            public void onResult(Response response, boolean success, List<TraktItem> traktMovies) {
                if (success) {
                    MovieListManager.getInstance().updateRated(traktMovies);
                    UserListsManager.getInstance().saveAllLists();

                    // notify about changes
                    EventBus.getDefault().post(new RefreshEvent());

                    List<TraktItem> localFavorites = UserListsManager.getInstance().getLocalFavorites();
                    if (localFavorites != null && !localFavorites.isEmpty()) {
                        Log.d(TAG, "Local favorite movies: " + localFavorites.size());
                        List<TraktItem> movies2Export = new ArrayList<>();
                        for (TraktItem traktMovie : localFavorites) {
                            if (!traktMovies.contains(traktMovie)) {
                                movies2Export.add(traktMovie);
                            }
                        }
                        Log.d(TAG, "Local favorites movies to export: " + movies2Export.size());

                        TraktApi.getInstance().exportRatingsToTrakt(new CopyOnWriteArrayList<>(movies2Export),
                                TraktApi.SyncType.ADD,
                                new TraktApi.ApiResultCallback<SyncResponse>() {
                                    @Override
                                    public void onResult(Response response, boolean success, SyncResponse syncResponse) {
                                        if (success) {
                                            Log.d(TAG, "Local favorite movies exported!");
                                            // The local favorites file is deleted only after the
                                            // export succeeds. A forced pass then reloads the
                                            // ratings that now include the exported movies.
                                            UserListsManager.getInstance().deleteFavoritesFile();
                                            forceLoadLastActivities();
                                        }
                                    }
                                });
                    }
                } else {
                    // A failed download sets the stored rated timestamp to null.
                    TraktPreferences.setMoviesActivityLastRated(MovieMateApp.getAppContext(), null);
                }
            }
        });
    }

    /**
     * Follows the same steps as loadRatedMovies, for watched movies. Local watched items missing
     * from the reply are exported with ADD, and the local watched file is deleted only after that
     * export succeeds.
     */
    private void loadWatchedList() {
        TraktApi.getInstance().getWatchedlist(Values.ITEM.MOVIE, false, new TraktApi.ApiResultCallback<List<TraktItem>>() {
            @Override
            public void onResult(Response response, boolean success, List<TraktItem> traktMovies) {
                if (success) {
                    MovieListManager.getInstance().updateWatchedlist(traktMovies);
                    UserListsManager.getInstance().saveAllLists();

                    // notify about changes
                    EventBus.getDefault().post(new RefreshEvent());

                    List<TraktItem> localWatched = UserListsManager.getInstance().getLocalWatchedItems();
                    if (localWatched != null && !localWatched.isEmpty()) {
                        Log.d(TAG, "Local watched list movies: " + localWatched.size());
                        List<TraktItem> movies2Export = new ArrayList<>();
                        for (TraktItem traktMovie : localWatched) {
                            if (!traktMovies.contains(traktMovie)) {
                                movies2Export.add(traktMovie);
                            }
                        }
                        Log.d(TAG, "Local watched list movies to export: " + movies2Export.size());

                        TraktApi.getInstance().exportWatchedlistToTrakt(new CopyOnWriteArrayList<>(movies2Export),
                                TraktApi.SyncType.ADD,
                                new TraktApi.ApiResultCallback<SyncResponse>() {
                                    @Override
                                    public void onResult(Response response, boolean success, SyncResponse syncResponse) {
                                        if (success) {
                                            Log.d(TAG, "Local watched list movies exported!");
                                            UserListsManager.getInstance().deleteWatchedFile();
                                            // Forces a new pass so the watched list is downloaded
                                            // again with the exported movies.
                                            forceLoadLastActivities();
                                        }
                                    }
                                });
                    }
                } else {
                    // A failed download sets the stored watched timestamp to null.
                    TraktPreferences.setMoviesActivityLastWatched(MovieMateApp.getAppContext(), null);
                }
            }
        });
    }

    /**
     * Follows the same steps as loadRatedMovies, for the watchlist. Local watchlist items missing
     * from the reply are exported with ADD, and the local file is deleted only after a successful
     * export.
     */
    private void loadWatchlist() {
        TraktApi.getInstance().getWatchlist(Values.ITEM.MOVIE, true, new TraktApi.ApiResultCallback<List<TraktItem>>() {
            @Override
            public void onResult(Response response, boolean success, List<TraktItem> traktMovies) {
                if (success) {
                    MovieListManager.getInstance().updateWatchlist(traktMovies);
                    UserListsManager.getInstance().saveAllLists();

                    // notify about changes
                    EventBus.getDefault().post(new RefreshEvent());

                    List<TraktItem> localWatchlist = UserListsManager.getInstance().getLocalWatchlistItems();
                    if (localWatchlist != null && !localWatchlist.isEmpty()) {
                        Log.d(TAG, "Local watchlist movies: " + localWatchlist.size());
                        List<TraktItem> movies2Export = new ArrayList<>();
                        for (TraktItem traktMovie : localWatchlist) {
                            if (!traktMovies.contains(traktMovie)) {
                                movies2Export.add(traktMovie);
                            }
                        }
                        Log.d(TAG, "Local watchlist movies to export: " + movies2Export.size());

                        TraktApi.getInstance().exportWatchlistToTrakt(new CopyOnWriteArrayList<>(movies2Export),
                                TraktApi.SyncType.ADD,
                                new TraktApi.ApiResultCallback<SyncResponse>() {
                                    @Override
                                    public void onResult(Response response, boolean success, SyncResponse syncResponse) {
                                        if (success) {
                                            Log.d(TAG, "Local watchlist exported!");
                                            UserListsManager.getInstance().deleteToSeeFile();
                                            // Forces a new pass after the export so the watchlist
                                            // is downloaded again.
                                            forceLoadLastActivities();
                                        }
                                    }
                                });
                    }
                } else {
                    // A failed download sets the stored watchlist timestamp to null.
                    TraktPreferences.setMoviesActivityLastWatchListed(MovieMateApp.getAppContext(), null);
                }
            }
        });
    }

    /**
     * Replaces the collection, saves and posts RefreshEvent. Unlike the other lists, no local
     * items are exported here.
     */
    private void loadCollection() {
        TraktApi.getInstance().getCollection(Values.ITEM.MOVIE, false, new TraktApi.ApiResultCallback<List<TraktItem>>() {
            @Override
            public void onResult(Response response, boolean success, List<TraktItem> traktItems) {
                if (success) {
                    MovieListManager.getInstance().updateCollection(traktItems);
                    UserListsManager.getInstance().saveAllLists();

                    // notify about changes
                    EventBus.getDefault().post(new RefreshEvent());
                } else {
                    // A failed download sets the stored collection timestamp to null.
                    TraktPreferences.setMoviesActivityLastCollected(MovieMateApp.getAppContext(), null);
                }
            }
        });
    }

    /**
     * Tracks whether the last last-activities pass succeeded; it decides whether initIfNeeded
     * starts a new one.
     */
    private enum INIT_STATUS {
        INCOMPLETE,
        COMPLETE
    }
}

/*
 * Drives the Trakt sync end to end against the test server. Most tests sign in through
 * TraktAccount, which runs the join screen, the login redirect and the first sync. They then check
 * MovieListManager's lists, the Realm custom lists, the stored tokens or the server's own
 * watchlist, and sign out in a finally block so the next test starts signed out. The tests share
 * MovieListManager, TraktUpdatedManager, TraktApi, UserListsManager and the app's preferences, so
 * what a test adds on the server is removed again before sign-out. Answers are handed to the main
 * looper, so every wait runs through Idle instead of blocking.
 */
package com.dortavan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.dortavan.Idle;
import com.dortavan.MovieListManager;
import com.dortavan.R;
import com.dortavan.TraktAccount;
import com.dortavan.main.MainActivity;
import com.dortavan.userlists.UserListsManager;
import com.dordabex.apihelper.api.Values;
import com.dordabex.apihelper.api.trakt.TraktApi;
import com.dordabex.apihelper.api.trakt.TraktPreferences;
import com.dordabex.apihelper.api.trakt.entities.CustomList;
import com.dordabex.apihelper.api.trakt.entities.Ids;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.dordabex.apihelper.api.trakt.entities.TraktItem;
import com.google.android.material.navigation.NavigationView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TraktUpdatedManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MovieListManager lists = MovieListManager.getInstance();

    /**
     * Reduces items to a set of their Trakt ids, so comparisons ignore order and a movie listed
     * twice counts once.
     */
    private static Set<Integer> ids(List<? extends TraktItem> movies) {
        Set<Integer> ids = new HashSet<>();
        for (TraktItem movie : movies) {
            ids.add(movie.getIds().getTrakt());
        }
        return ids;
    }

    /**
     * Expected side of the comparisons: ids(1003, 1012) equals a list holding those two ids in
     * either order.
     */
    private static Set<Integer> ids(Integer... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }

    /**
     * Builds a movie carrying only a Trakt id; the add and remove calls below are given nothing
     * else to name it by.
     */
    private static Movie movie(int trakt) {
        Movie movie = new Movie();
        movie.getIds().setTrakt(trakt);
        return movie;
    }

    /**
     * Throws AssertionError instead of returning null, so a missing movie fails the test at the
     * lookup rather than as a later NullPointerException.
     */
    private static Movie find(List<Movie> movies, int trakt) {
        for (Movie movie : movies) {
            if (movie.getIds().getTrakt() == trakt) {
                return movie;
            }
        }
        throw new AssertionError("no movie " + trakt);
    }

    /** Asks the server itself for the user's watchlist. */
    private static Set<Integer> serverWatchlist() {
        // Goes to the server directly, bypassing MovieListManager. The callback stores the result
        // and the looper runs until it is non-null, so a callback that hands over null leaves the
        // wait to time out after thirty seconds.
        AtomicReference<List<TraktItem>> items = new AtomicReference<>();
        TraktApi.getInstance().getWatchlist(Values.ITEM.MOVIE, false, (response, ok, result) -> items.set(result));
        Idle.until(() -> items.get() != null);
        return ids(items.get());
    }

    private static void removeFromServerWatchlist(int trakt) {
        // Waits only until the callback has run, not until ok is true, so a refused removal in
        // cleanup does not fail the test.
        AtomicReference<Boolean> done = new AtomicReference<>();
        TraktApi.getInstance().removeFromTraktWatchlist(movie(trakt), (response, ok, result) -> done.set(ok));
        Idle.until(() -> done.get() != null);
    }

    private String token() {
        // Read from preferences on each call, so comparisons see a renewal as soon as it is
        // stored.
        return TraktPreferences.getAccessTokenPreference(app);
    }

    @Test
    public void theFirstSyncFillsTheFourListsAndTheCustomListWithItsItems() {
        TraktAccount.signIn();
        try {
            assertEquals(ids(1001, 1007, 1010), ids(lists.getWatchedlist()));
            assertEquals(ids(1003, 1012), ids(lists.getWatchlist()));
            assertEquals(ids(1001, 1007), ids(lists.getFavorites()));
            assertEquals(8, find(lists.getFavorites(), 1001).getUserRating());
            assertEquals(ids(1001), ids(lists.getCollection()));
            // The custom list's items can arrive after the four lists that signIn waited for, so a
            // second wait polls the query until the list holds two ids.
            Realm realm = Realm.getDefaultInstance();
            Idle.until(() -> {
                CustomList list = realm.where(CustomList.class).equalTo("name", "Rainy Sundays").findFirst();
                return list != null && list.getItemsIds() != null && list.getItemsIds().size() == 2;
            });
            List<Integer> items = new ArrayList<>();
            for (Ids ids : realm.where(CustomList.class).equalTo("name", "Rainy Sundays").findFirst().getItemsIds()) {
                items.add(ids.getTrakt());
            }
            // Compared as a list, not a set, so the stored item order matters.
            assertEquals(Arrays.asList(1002, 1005), items);
            realm.close();
            // Ends the test only once traktFilesMissing reports false, before signOut runs.
            Idle.until(() -> !UserListsManager.getInstance().traktFilesMissing());
        } finally {
            TraktAccount.signOut();
        }
    }

    @Test
    public void onlyTheListsThatChangedOnTheServerAreLoadedAgain() {
        TraktAccount.signIn();
        try {
            // the phone's copies drift from the server's: neither list is reloaded unless Trakt changed it
            find(lists.getWatchlist(), 1003).setInWatchlist(false);
            find(lists.getFavorites(), 1007).setInFavorites(false);
            // Rebuilds the phone's lists from the flags just cleared. The assertions below expect
            // 1007 to stay out of favorites, whose server copy did not change, and 1003 to come
            // back in the watchlist, which is reloaded.
            lists.refreshDerivedLists();
            // meanwhile another device puts Glimmerhook on the watchlist
            AtomicReference<Boolean> added = new AtomicReference<>();
            // Added through TraktApi alone, so only the server's copy changes and the phone learns
            // of it through the last-activities check.
            TraktApi.getInstance().addToTraktWatchlist(movie(1016), (response, ok, result) -> added.set(ok));
            Idle.until(() -> added.get() != null);
            assertTrue(added.get());

            TraktUpdatedManager.getInstance().updateLastActivities();
            Idle.until(() -> ids(lists.getWatchlist()).contains(1016));
            // The reload of the changed list was awaited above; five more 200 ms passes give an
            // unwanted reload of favorites time to land before the negative assertion.
            for (int i = 0; i < 5; i++) {
                Idle.pass();
            }
            assertEquals(ids(1003, 1012, 1016), ids(lists.getWatchlist()));
            assertEquals(ids(1001), ids(lists.getFavorites()));
        } finally {
            // Restores the server's watchlist whether or not the assertions passed.
            removeFromServerWatchlist(1016);
            TraktAccount.signOut();
        }
    }

    @Test
    public void aTokenDueForRenewalIsRefreshedAndARefusedRenewalSignsOut() {
        TraktAccount.signIn();
        try {
            String first = token();
            // Forty days always reaches back past the start of the current month. 40 * 24 * 3600 *
            // 1000 is 3,456,000,000 ms, beyond int's 2,147,483,647, so the 40L keeps the product
            // in long.
            long lastMonth = System.currentTimeMillis() - 40L * 24 * 3600 * 1000;
            // renewed this month: kept
            TraktUpdatedManager.getInstance().forceLoadLastActivities();
            TraktUpdatedManager.getInstance().onResume();
            // Five passes give a renewal time to run before asserting that the token did not
            // change.
            for (int i = 0; i < 5; i++) {
                Idle.pass();
            }
            assertEquals(first, token());

            TraktPreferences.setLastTokenRenewAt(app, lastMonth);
            TraktUpdatedManager.getInstance().forceLoadLastActivities();
            TraktUpdatedManager.getInstance().onResume();
            // The token must differ from the first one and also be non-empty, so a cleared token
            // does not pass for a renewed one.
            Idle.until(() -> !first.equals(token()) && !token().isEmpty());
            // The stored renewal time moves past the backdated value once the renewal is saved.
            assertTrue(TraktPreferences.getLastTokenRenewAt(app).getMillis() > lastMonth);

            // renewed in this month of last year: due as well
            String second = token();
            // One year back gives the same month number in the previous year, so the check must
            // look beyond the month alone to find renewal due.
            TraktPreferences.setLastTokenRenewAt(app, new org.joda.time.DateTime().minusYears(1).getMillis());
            TraktUpdatedManager.getInstance().forceLoadLastActivities();
            TraktUpdatedManager.getInstance().onResume();
            Idle.until(() -> !second.equals(token()) && !token().isEmpty());

            // a refresh token the server does not know
            TraktPreferences.saveAccessTokenToPreferences(app, token(), "not-issued");
            // Keeps the current access token and backdates the renewal, so renewal is attempted
            // with the refresh token just stored; the wait below expects the refusal to end the
            // session.
            TraktPreferences.setLastTokenRenewAt(app, lastMonth);
            TraktUpdatedManager.getInstance().forceLoadLastActivities();
            TraktUpdatedManager.getInstance().onResume();
            Idle.until(() -> !lists.isAuthenticated());
        } finally {
            TraktAccount.signOut();
        }
    }

    @Test
    public void aTokenTheServerRefusesSignsOutWithTheSessionExpiredMessage() {
        // No sign-in here: both tokens are set to values the server refuses, and MainActivity
        // starts as it does at launch.
        TraktPreferences.saveAccessTokenToPreferences(app, "not-issued", "not-issued");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Idle.until(() -> !lists.isAuthenticated());
        // The toast is polled separately, since it may appear after the session has already ended.
        Idle.until(() -> app.getString(R.string.error_signin_session_expired).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TraktPreferences.getRefreshTokenPreference(app).isEmpty());
        // The username sits in the NavigationView's first header view, which is expected to fall
        // back to the sign-in text.
        TextView user = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.txt_username);
        assertEquals(app.getString(R.string.sign_in), user.getText().toString());
    }

    @Test
    public void aWatchlistKeptBeforeSigningInIsExportedToTrakt() {
        // as a movie screen keeps it: by its IMDb and TMDB ids
        Movie kept = new Movie();
        kept.getIds().setImdb("tt9001593");
        kept.getIds().setTmdb(900148);
        kept.setTitle("Ovalstone");
        // addToWatchlist takes an activity, so a bare one is built for it.
        UserListsManager.getInstance().addToWatchlist(Robolectric.buildActivity(Activity.class).setup().get(), kept, null);
        // The list file is written from a thread; waiting for one entry puts the kept movie on
        // disk before sign-in starts the export.
        Idle.untilListFile("toseelist.txt", 1);
        TraktAccount.signIn();
        try {
            // The local watchlist empties once the export is done. The server's watchlist and the
            // synced list are then expected to hold the movie under Trakt id 1017.
            Idle.until(() -> UserListsManager.getInstance().getLocalWatchlistItems().isEmpty());
            assertTrue(serverWatchlist().contains(1017));
            Idle.until(() -> ids(lists.getWatchlist()).contains(1017));
        } finally {
            // Removes the exported movie from the server so later tests see the original
            // watchlist.
            removeFromServerWatchlist(1017);
            TraktAccount.signOut();
        }
    }
}

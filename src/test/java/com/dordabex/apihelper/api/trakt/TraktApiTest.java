/*
 * Runs TraktApi end to end against the server named by the apihelper.base.url property. It covers
 * OAuth sign-in and token refresh, watchlist sync, a custom list with check-in, public calls under
 * the offline cache rule, and a show's seasons, hidden items and watched progress. signIn performs
 * the browser's redirect step by hand and saves the tokens through TraktPreferences, and
 * authorised calls made after that succeed. signOut clears the tokens after each test. Tests that
 * change server state undo it afterward, the progress test in a finally block.
 */
package com.dordabex.apihelper.api.trakt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dordabex.apihelper.api.APIManager;
import com.dordabex.apihelper.api.Answer;
import com.dordabex.apihelper.api.AppInterface;
import com.dordabex.apihelper.api.Values;
import com.dordabex.apihelper.api.trakt.entities.CheckinResponse;
import com.dordabex.apihelper.api.trakt.entities.Comment;
import com.dordabex.apihelper.api.trakt.entities.CustomList;
import com.dordabex.apihelper.api.trakt.entities.Episode;
import com.dordabex.apihelper.api.trakt.entities.Ids;
import com.dordabex.apihelper.api.trakt.entities.LastActivities;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.dordabex.apihelper.api.trakt.entities.Progress;
import com.dordabex.apihelper.api.trakt.entities.Season;
import com.dordabex.apihelper.api.trakt.entities.Settings;
import com.dordabex.apihelper.api.trakt.entities.Show;
import com.dordabex.apihelper.api.trakt.entities.SyncResponse;
import com.dordabex.apihelper.api.trakt.entities.Token;
import com.dordabex.apihelper.api.trakt.entities.TraktItem;
import com.dordabex.apihelper.api.trakt.entities.WatchingResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** TraktApi against the API stand-in: sign-in and tokens, the user's lists, check-in, public calls, shows. */
@RunWith(RobolectricTestRunner.class)
public class TraktApiTest {

    private final TraktApi api = TraktApi.getInstance();
    /**
     * The application context holds the saved tokens and provides the connectivity service that
     * the offline test switches off.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        // Clears both saved tokens after every test, so one test's sign-in never reaches the next.
        TraktPreferences.saveAccessTokenToPreferences(context, "", "");
    }

    /**
     * Builds a Movie known only by its trakt id, which is enough for the sync, list, summary and
     * check-in calls below to name it.
     */
    private static Movie movie(int trakt) {
        Movie movie = new Movie();
        movie.setIds(new Ids(trakt, null, null, 0));
        return movie;
    }

    /** The browser's part of the sign-in (the authorize page redirects with a code), then the app's token exchange. */
    private Token signIn() throws Exception {
        AppInterface app = APIManager.getInstance().getAppInterface();
        // Requests the authorize page with the app's client id and redirect URL, as a browser
        // would.
        HttpURLConnection page = (HttpURLConnection) new URL(System.getProperty("apihelper.base.url") + "oauth/authorize?client_id="
                + app.getTraktClientId() + "&redirect_uri=" + app.getTraktRedirectUrl() + "&response_type=code").openConnection();
        // Redirects must not be followed, because the code is read from the Location header and
        // following it would try to load the app's redirect URL.
        page.setInstanceFollowRedirects(false);
        // getHeaderField opens the connection and sends the request, so no explicit connect call
        // is needed.
        String redirect = page.getHeaderField("Location");
        page.disconnect();
        assertTrue(redirect, redirect.startsWith(app.getTraktRedirectUrl() + "?code="));
        Answer<Token> token = new Answer<>();
        // The code is everything after the first "code=", which begins five characters past its
        // index. false marks the exchange of a code, as opposed to the refresh made with true
        // below.
        api.getAccessToken(redirect.substring(redirect.indexOf("code=") + 5), false, token);
        assertTrue(token.await().success);
        // Saving the pair is what makes later calls authorised. The token is also returned so that
        // a test can try a refresh with it.
        TraktPreferences.saveAccessTokenToPreferences(context, token.result.getAccessToken(), token.result.getRefreshToken());
        return token.result;
    }

    private LastActivities lastActivities() {
        Answer<LastActivities> answer = new Answer<>();
        api.getLastActivities(answer);
        assertTrue(answer.await().success);
        return answer.result;
    }

    private List<TraktItem> watchlist() {
        Answer<List<TraktItem>> answer = new Answer<>();
        api.getWatchlist(Values.ITEM.MOVIE, true, answer);
        assertTrue(answer.await().success);
        return answer.result;
    }

    /**
     * Linear scan by trakt id. It returns true on the first match and false for an empty list.
     */
    private static boolean holds(List<? extends TraktItem> items, int trakt) {
        for (TraktItem item : items) {
            if (item.getIds().getTrakt() == trakt) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void signedInUserSyncsTheWatchlist() throws Exception {
        signIn();
        Answer<Settings> settings = new Answer<>();
        api.getSettings(settings);
        // getSettings succeeds only with the saved token, and the username shows that the token
        // belongs to the signed-in account.
        assertEquals("standin_user", settings.await().result.getUser().getUsername());

        // The last activities are taken before the add so that the watchlisted time can be
        // compared afterward.
        LastActivities before = lastActivities();
        Answer<SyncResponse> added = new Answer<>();
        api.addToTraktWatchlist(movie(1029), added);
        assertTrue(added.await().success);
        List<TraktItem> list = watchlist();
        assertTrue(holds(list, 1029));
        // The movie just added is expected last in the returned watchlist and flagged as being in
        // it.
        assertTrue(list.get(list.size() - 1).isInWatchlist());
        // Adding must move the movies' watchlisted time strictly forward, which is how a client
        // can tell the list changed.
        assertTrue(lastActivities().getMovies().getWatchlistedAt().isAfter(before.getMovies().getWatchlistedAt()));

        Answer<SyncResponse> removed = new Answer<>();
        api.removeFromTraktWatchlist(movie(1029), removed);
        assertTrue(removed.await().success);
        // watchlist() fetches the list again, so this checks the server's state after the removal.
        assertFalse(holds(watchlist(), 1029));
    }

    @Test
    public void missingOrSpentTokensAreRefusedWith401() throws Exception {
        Answer<Settings> anonymous = new Answer<>();
        api.getSettings(anonymous);
        // With no saved token the call is refused. code() reads 401, and the callback reports
        // failure with no result.
        assertEquals(401, anonymous.await().code());
        assertFalse(anonymous.success);
        assertNull(anonymous.result);

        Token first = signIn();
        Answer<Token> renewed = new Answer<>();
        // true marks a refresh: the refresh token is exchanged for a new access token, which must
        // differ from the first.
        api.getAccessToken(first.getRefreshToken(), true, renewed);
        assertTrue(renewed.await().success);
        assertNotEquals(first.getAccessToken(), renewed.result.getAccessToken());
        // The renewed pair replaces the stored one before getSettings, so that call is sent with
        // the new access token.
        TraktPreferences.saveAccessTokenToPreferences(context, renewed.result.getAccessToken(), renewed.result.getRefreshToken());
        Answer<Settings> settings = new Answer<>();
        api.getSettings(settings);
        assertTrue(settings.await().success);

        // a refresh token is good for one renewal: the app signs the user out when it fails
        Answer<Token> again = new Answer<>();
        api.getAccessToken(first.getRefreshToken(), true, again);
        assertEquals(401, again.await().code());
        assertFalse(again.success);
        assertNull(again.result);
    }

    @Test
    public void customListAndCheckin() throws Exception {
        signIn();
        Answer<CheckinResponse> leftover = new Answer<>();
        // Cancels any check-in left over from earlier, because a second check-in is refused with
        // 409 below. Its outcome is not checked, but it is awaited so that it finishes before the
        // list work starts.
        api.cancelCheckin(leftover);
        leftover.await();
        CustomList list = new CustomList();
        list.setName("Library test list");
        list.setDescription("made by a test");
        // An empty Ids is set before creation. The list the server returns carries the slug used
        // below to read items and to check the deletion.
        list.setIds(new Ids());
        Answer<CustomList> created = new Answer<>();
        api.createCustomList(list, created);
        assertTrue(created.await().success);
        CustomList mine = created.result;
        Answer<SyncResponse> added = new Answer<>();
        api.addToTraktList(mine, movie(1030), added);
        assertTrue(added.await().success);
        Answer<List<TraktItem>> items = new Answer<>();
        // Items are read by the new list's slug under USERNAME_ME, so they can only come from the
        // list just made.
        api.getTraktListItems(false, TraktApi.USERNAME_ME, mine.getIds().getSlug(), Values.ITEM.MOVIE, true, items);
        assertEquals(1, items.await().result.size());
        assertEquals(1030, items.result.get(0).getIds().getTrakt());
        assertEquals(1, ((Movie) items.result.get(0)).getMovieNumber());
        // Trakt answers a deletion with 204 and no body
        Answer<CustomList> deleted = new Answer<>();
        api.deleteCustomList(mine, deleted);
        // A deletion counts as success despite its empty body, unlike getWatching at the end of
        // this test.
        assertTrue(deleted.await().success);
        Answer<List<CustomList>> lists = new Answer<>();
        api.getTraktLists(TraktApi.USERNAME_ME, lists);
        for (CustomList left : lists.await().result) {
            // The deleted list's slug must not appear among the lists that remain.
            assertNotEquals(mine.getIds().getSlug(), left.getIds().getSlug());
        }

        Answer<CheckinResponse> checkin = new Answer<>();
        api.checkin(movie(1030), "now", checkin);
        assertTrue(checkin.await().success);
        Answer<WatchingResponse> watching = new Answer<>();
        api.getWatching(TraktApi.USERNAME_ME, watching);
        // getWatching names movie 1030 as the current item, which confirms the check-in above took
        // effect.
        assertEquals(1030, watching.await().result.movie.getIds().getTrakt());
        Answer<CheckinResponse> second = new Answer<>();
        api.checkin(movie(1031), null, second);
        // A second check-in while one is active is refused with 409 and reported as a failure.
        assertEquals(409, second.await().code());
        assertFalse(second.success);
        Answer<CheckinResponse> cancelled = new Answer<>();
        api.cancelCheckin(cancelled);
        // Cancelling the active check-in succeeds, which is what makes the watching call below
        // come back empty.
        assertTrue(cancelled.await().success);
        // nothing watched: 204 without a body counts as no check-in
        Answer<WatchingResponse> none = new Answer<>();
        api.getWatching(TraktApi.USERNAME_ME, none);
        assertEquals(204, none.await().code());
        assertFalse(none.success);
    }

    @Test
    public void publicCallsAndTheOfflineCacheRule() {
        Answer<List<Movie>> first = new Answer<>();
        // Pages 1 and 2 of 30 items are requested before either is awaited. The first page must be
        // full and must not contain the second page's first movie.
        api.getTrendingMovies(1, 30, first);
        Answer<List<Movie>> second = new Answer<>();
        api.getTrendingMovies(2, 30, second);
        assertEquals(30, first.await().result.size());
        assertFalse(second.await().result.isEmpty());
        assertFalse(holds(first.result, second.result.get(0).getIds().getTrakt()));

        Movie movie = movie(1004);
        Answer<Movie> summary = new Answer<>();
        // getMovieSummary fills the same Movie from its trakt id, including a trailer link on
        // youtube.com.
        api.getMovieSummary(movie, summary);
        assertSame(movie, summary.await().result);
        assertEquals("Saltrun Echoes", movie.getTitle());
        assertTrue(movie.getTrailer().contains("youtube.com"));

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            // offline, only the cache may answer, and the stand-in lets nothing be cached
            Answer<List<Movie>> offline = new Answer<>();
            // The page fetched online above is not served here, so the 504 shows that trending
            // requests go cache-only when there is no network.
            api.getTrendingMovies(1, 30, offline);
            assertEquals(504, offline.await().code());
            assertNull(offline.response.raw().networkResponse());
            assertFalse(offline.success);
            // comments always go to the network
            Answer<List<Comment>> comments = new Answer<>();
            api.getComments(movie, Values.COMMENTS_SORT.NEWEST, comments);
            assertTrue(comments.await().success);
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
    }

    @Test
    public void showSeasonsEpisodesAndProgress() throws Exception {
        signIn();
        Answer<List<Season>> seasons = new Answer<>();
        // Fetches the seasons of show 3001. Each season carries the show id it was fetched for and
        // a first-aired string.
        api.getSeasons("3001", true, false, seasons);
        assertTrue(seasons.await().success);
        assertEquals(2, seasons.result.size());
        assertEquals("3001", seasons.result.get(0).getShowId());
        assertTrue(seasons.result.get(0).getFirstAired().startsWith("2016-"));
        // a season with a trakt id is sent without its show
        CopyOnWriteArrayList<TraktItem> first = new CopyOnWriteArrayList<>(List.of(seasons.result.get(0)));
        Answer<SyncResponse> hide = new Answer<>();
        api.addHiddenItems(Values.HIDDEN_SECTION.PROGRESS_WATCHED, first, hide);
        assertTrue(hide.await().success);
        Answer<List<TraktItem>> hidden = new Answer<>();
        api.getHiddenItems(1, 10, Values.ITEM.SEASON, Values.HIDDEN_SECTION.PROGRESS_WATCHED, false, hidden);
        // Hidden seasons read from the same section must be exactly the one season hidden above.
        assertEquals(1, hidden.await().result.size());
        Answer<SyncResponse> shown = new Answer<>();
        api.removeHiddenItems(Values.HIDDEN_SECTION.PROGRESS_WATCHED, first, shown);
        // Unhides the season so that the server starts the next run with nothing hidden.
        assertTrue(shown.await().success);

        Show show = new Show();
        show.setIds(new Ids(3001, null, null, 0));
        // The pilot is named only by its season and episode numbers, and the show's trakt id tells
        // the server which show they belong to.
        Episode pilot = new Episode();
        pilot.setSeason(1);
        pilot.setNumber(1);
        Answer<SyncResponse> watched = new Answer<>();
        // Marks the pilot watched. The finally block below removes it again even if a progress
        // assertion fails, returning the history to its earlier state.
        api.exportEpisodesHistoryToTrakt(show, pilot, TraktApi.SyncType.ADD, watched);
        assertTrue(watched.await().success);
        try {
            Answer<Progress> progress = new Answer<>();
            api.getWatchedProgress("3001", false, false, false, progress);
            // With only the pilot watched, one episode counts as completed and the next episode is
            // number 2.
            assertEquals(1, progress.await().result.getCompleted());
            assertEquals(2, progress.result.getNextEpisode().getNumber());
            Answer<Episode> next = new Answer<>();
            api.getEpisode("3001", 1, 2, true, next);
            // Fetching season 1 episode 2 directly must give the same title that the progress
            // reply named as the next episode.
            assertEquals(progress.result.getNextEpisode().getTitle(), next.await().result.getTitle());
        } finally {
            Answer<SyncResponse> undone = new Answer<>();
            api.exportEpisodesHistoryToTrakt(show, pilot, TraktApi.SyncType.REMOVE, undone);
            assertTrue(undone.await().success);
        }
    }
}

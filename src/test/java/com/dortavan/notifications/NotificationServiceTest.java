/*
 * Seeds the signed-out watchlist through MovieListManager and UserListsManager, waits for its
 * file, then runs NotificationService and inspects what the shadow NotificationManager received.
 * The service is started either from the alarm that MainActivity schedules or directly through
 * runService. emptyTheWatchlist runs before and after every test, because the managers are shared
 * instances from getInstance() and AppStorage keeps a static context, so state would otherwise
 * carry from one test to the next. Release dates are set relative to now, so each outcome depends
 * on whether a movie came out today, yesterday, a week ago or comes out in a month.
 */
package com.dortavan.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavan.Idle;
import com.dortavan.R;
import com.dortavan.adapters.MovieListAdapter;
import com.dortavan.MovieListManager;
import com.dortavan.main.MainActivity;
import com.dortavan.userlists.UserListsFragment;
import com.dortavan.userlists.UserListsManager;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppStorage;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.List;

/** Release notifications: the weekly alarm runs NotificationService over the local watchlist. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    /**
     * The application context, used for system services and preferences in all the tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only title, TMDb id and release are set; every other field keeps Movie's default.
     */
    private static Movie movie(String title, int tmdb, DateTime released) {
        Movie movie = new Movie();
        movie.setTitle(title);
        movie.getIds().setTmdb(tmdb);
        movie.setReleased(released);
        return movie;
    }

    /** Puts the movies in the signed-out user's watchlist and its file, as the app keeps them. */
    private static void watchlist(Movie... movies) {
        for (Movie movie : movies) {
            // The flag is set before the movie is handed to the manager so it is stored as a
            // watchlist entry.
            movie.setInWatchlist(true);
            MovieListManager.getInstance().updateMovie(movie, UserListsFragment.ListSource.WATCHLIST);
        }
        // The file is saved once, after all updates, and the test waits until toseelist.txt holds
        // as many entries as movies were passed.
        UserListsManager.getInstance().saveWatchlist();
        Idle.untilListFile("toseelist.txt", movies.length);
    }

    @Before
    @After
    public void emptyTheWatchlist() throws Exception {
        // AppStorage keeps the files folder of the first test in a static; each test has its own.
        java.lang.reflect.Field folder = AppStorage.class.getDeclaredField("appContext");
        folder.setAccessible(true);
        folder.set(null, null);
        // Lets list syncs still queued on AsyncTask's serial executor finish first.
        CountDownLatch synced = new CountDownLatch(1);
        AsyncTask.execute(synced::countDown);
        // The wait is capped at ten seconds and its result ignored, so a stuck sync slows the test
        // down instead of failing it.
        synced.await(10, TimeUnit.SECONDS);
        // The list is emptied in MovieListManager first; the UserListsManager check below then
        // decides whether a file write is needed.
        MovieListManager.getInstance().updateWatchlist(new ArrayList<>());
        MovieListManager.getInstance().updateWatchlistList();
        // The file is written from a thread: only wait for a write that has something to remove.
        if (!UserListsManager.getInstance().getWatchlistItems().isEmpty()) {
            UserListsManager.getInstance().saveWatchlist();
            Idle.until(() -> UserListsManager.getInstance().getWatchlistItems().isEmpty());
        }
    }

    private List<Notification> notifications() {
        // Robolectric's shadow records every notification posted, so tests can read them back.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Runs the service's work on this thread, as its worker thread does. */
    private static void runService() {
        Robolectric.buildService(NotificationService.class).create().get().onHandleIntent(new Intent());
        // Lets work posted to the main looper by the service finish before the caller asserts.
        Idle.pass();
    }

    @Test
    public void theWeeklyAlarmPostsTheMovieReleasedTodayAndItsTapOpensTheNotificationsScreen() throws Exception {
        watchlist(movie("Notified Premiere", 990001, DateTime.now()),
                movie("Notified Next Month", 990002, DateTime.now().plusDays(30)));
        // Setting up MainActivity is what schedules the alarm the next lines look for.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm's PendingIntent is replayed through startCommand so the service starts just as
        // the alarm would start it.
        Intent started = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        // Only one notification is expected: the movie released today is posted, and the one due
        // in 30 days is not.
        Idle.until(() -> notifications().size() == 1);

        Notification notification = notifications().get(0);
        assertEquals("new_movie", notification.getChannelId());
        assertEquals("Notified Premiere", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Sending the content intent records the activity start on the application's shadow, which
        // the next line reads.
        notification.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificationsActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<NotificationsActivity> shown = Robolectric.buildActivity(NotificationsActivity.class, opened).setup();
        NotificationsActivity screen = shown.get();
        Idle.until(() -> list(screen) != null && list(screen).getAdapter() != null && list(screen).getAdapter().getItemCount() > 0);
        MovieListAdapter adapter = (MovieListAdapter) list(screen).getAdapter();
        // The notifications screen lists only the movie that was announced.
        assertEquals(1, adapter.getItemCount());
        assertEquals("Notified Premiere", adapter.getMovie(0).getTitle());
        // Both controllers are taken through their lifecycle to the end.
        shown.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    private static RecyclerView list(NotificationsActivity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    @Test
    public void moviesReleasedTodayAndYesterdayShareOneInboxNotificationNewestFirst() {
        // Today and yesterday fall in the window and last week does not, so two movies remain and
        // share one notification, ordered Today then Yesterday.
        watchlist(movie("Inbox Yesterday", 990011, DateTime.now().minusDays(1)),
                movie("Inbox Last Week", 990012, DateTime.now().minusDays(7)),
                movie("Inbox Today", 990013, DateTime.now()));
        runService();

        assertEquals(1, notifications().size());
        Notification inbox = notifications().get(0);
        // The summary counts the announced movies, here 2.
        assertEquals("2 new movies", inbox.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        CharSequence[] lines = inbox.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals(2, lines.length);
        // Each line begins with the title and " - "; whatever follows is not checked.
        assertTrue(lines[0].toString().startsWith("Inbox Today - "));
        assertTrue(lines[1].toString().startsWith("Inbox Yesterday - "));
    }

    @Test
    public void notificationsTurnedOffPostNothing() {
        watchlist(movie("Muted Premiere", 990021, DateTime.now()));
        // With notifications turned off in preferences, the same service run must post nothing.
        AppPreferences.setNotificationEnabled(context, false);
        runService();

        assertTrue(notifications().isEmpty());
    }
}

/*
 * Tests DiscoverActivity, which lists the test server's movies filtered by a genre spinner and two
 * year spinners and loads further pages as the list is scrolled. Each test waits on the adapter's
 * item count, the signal that an answer has been applied. Titles are compared through
 * sortedByYear, so the order the server returns them in does not matter. pick drives the spinners
 * as a tap does, and one test expects a movie on the user's watchlist to be left out of the list.
 */
package com.dortavan.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavan.Idle;
import com.dortavan.R;
import com.dortavan.adapters.MovieListAdapter;
import com.dortavan.main.MainActivity;
import com.dortavan.userlists.UserListsManager;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiscoverActivityTest {

    /**
     * Opens the screen with an empty explicit intent, so the spinners start at their default
     * entries.
     */
    private static DiscoverActivity start() {
        return Robolectric.buildActivity(DiscoverActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiscoverActivity.class)).setup().get();
    }

    private static RecyclerView list(DiscoverActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static List<String> titles(DiscoverActivity activity) {
        // Reads titles through MovieListAdapter.getMovie, so the cast fails if the list's adapter
        // is of another type.
        MovieListAdapter adapter = (MovieListAdapter) list(activity).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            titles.add(adapter.getMovie(i).getTitle());
        }
        return titles;
    }

    /**
     * Picks the spinner entry with this text, as a tap in its drop-down does. Robolectric's own
     * spinner calls the listener once more than a phone does, unless told to select as the
     * platform does.
     */
    private static void pick(DiscoverActivity activity, int spinnerId, String text) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Entries are matched by their String.valueOf text, so the text must be exactly as the
            // spinner renders it, for example "2012" or "Any".
            if (text.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                System.setProperty("robolectric.useRealSpinnerSelection", "true");
                try {
                    spinner.setSelection(i);
                } finally {
                    // Cleared in finally, so the setting applies only to this one selection even
                    // if setSelection throws.
                    System.clearProperty("robolectric.useRealSpinnerSelection");
                }
                // One pass runs the selection callback; callers then wait on the item count for
                // the new answer.
                Idle.pass();
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    @Test
    public void drawerDiscoverListsTheMoviesOf2005To2017() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // Runs the drawer item as a tap would; the started intent is then checked to be
        // DiscoverActivity.
        drawer.getMenu().performIdentifierAction(R.id.nav_discover, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscoverActivity.class.getName(), opened.getComponent().getClassName());

        DiscoverActivity activity = Robolectric.buildActivity(DiscoverActivity.class, opened).setup().get();
        assertEquals("2005", ((Spinner) activity.findViewById(R.id.spinner_year_1)).getSelectedItem().toString());
        assertEquals("2017", ((Spinner) activity.findViewById(R.id.spinner_year_2)).getSelectedItem().toString());
        assertEquals("Any", ((Spinner) activity.findViewById(R.id.spinner_genre)).getSelectedItem().toString());
        // Twelve movies fall in the default 2005–2017 range with any genre; the later passes
        // confirm that the spinners' delayed callbacks leave the count at 12.
        Idle.until(() -> list(activity).getAdapter().getItemCount() == 12);
        // the spinners' first callbacks, with their stored entries, come after the answer here
        for (int frame = 0; frame < 5; frame++) {
            Idle.pass();
        }
        assertEquals(12, list(activity).getAdapter().getItemCount());
        assertEquals(Arrays.asList("Ferrovia Nights", "Glimmerhook", "Ovalstone", "The Tidemaker's Apprentice",
                "The Orbit Tailors", "Ninefold Harbor", "Halvaren Rising", "Glasswing Summer", "Yornish Blue",
                "Under the Quiet Kiln", "The Hollow Barometer", "Twelve Minutes to Orrinmoor"),
                sortedByYear(titles(activity)));
    }

    /** The stand-in's catalogue years, to compare a list whatever its order. */
    private static List<String> sortedByYear(List<String> titles) {
        // Titles missing from this order get indexOf -1 and sort first. The order lists thirteen
        // titles, one more than the default range shows: the genre test expects Carrowind Heights
        // only once the upper year is 2018.
        List<String> order = Arrays.asList("Ferrovia Nights", "Glimmerhook", "Ovalstone", "The Tidemaker's Apprentice",
                "The Orbit Tailors", "Ninefold Harbor", "Halvaren Rising", "Glasswing Summer", "Yornish Blue",
                "Under the Quiet Kiln", "The Hollow Barometer", "Twelve Minutes to Orrinmoor", "Carrowind Heights");
        List<String> sorted = new ArrayList<>(titles);
        sorted.sort((a, b) -> Integer.compare(order.indexOf(a), order.indexOf(b)));
        return sorted;
    }

    @Test
    public void aMovieOnTheUsersWatchlistIsLeftOut() {
        // addToWatchlist takes an activity; the movie is named by title and year only.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Movie listed = new Movie();
        listed.setTitle("Glimmerhook");
        listed.setYear(2006);
        UserListsManager.getInstance().addToWatchlist(host, listed, null);
        try {
            DiscoverActivity activity = start();
            // Twelve movies in the default range, less the one on the watchlist, leaves 11.
            Idle.until(() -> list(activity).getAdapter().getItemCount() == 11);
            assertFalse(titles(activity).contains("Glimmerhook"));
        } finally {
            // Takes the movie off the watchlist again so other tests see all twelve.
            UserListsManager.getInstance().removeFromWatchlist(host, listed, null);
        }
    }

    @Test
    public void genreAndYearSpinnersFilterTheList() {
        DiscoverActivity activity = start();
        Idle.until(() -> list(activity).getAdapter().getItemCount() == 12);
        pick(activity, R.id.spinner_genre, "Thriller");
        // Thriller within 2005–2017 leaves three titles.
        Idle.until(() -> list(activity).getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("The Tidemaker's Apprentice", "Glasswing Summer", "The Hollow Barometer"),
                sortedByYear(titles(activity)));
        pick(activity, R.id.spinner_year_1, "2012");
        // Raising the lower year to 2012 drops the earliest of the three thrillers.
        Idle.until(() -> list(activity).getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Glasswing Summer", "The Hollow Barometer"), sortedByYear(titles(activity)));
        pick(activity, R.id.spinner_year_2, "2018");
        pick(activity, R.id.spinner_genre, "Any");
        // Both picks are made before waiting, so only the final state is checked: any genre from
        // 2012 to 2018 gives six, with Carrowind Heights last by year.
        Idle.until(() -> list(activity).getAdapter().getItemCount() == 6);
        assertEquals("Carrowind Heights", sortedByYear(titles(activity)).get(5));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLast() {
        DiscoverActivity activity = start();
        Idle.until(() -> list(activity).getAdapter().getItemCount() == 12);
        pick(activity, R.id.spinner_year_1, "1990");
        // At least 20 rather than an exact number, since pages may already be loading once the
        // first answer fills the list.
        Idle.until(() -> list(activity).getAdapter().getItemCount() >= 20);
        pick(activity, R.id.spinner_year_2, "2025");
        // a list whose rows all fit may ask for the next page as soon as it is laid out
        Idle.until(() -> {
            list(activity).scrollToPosition(list(activity).getAdapter().getItemCount() - 1);
            return list(activity).getAdapter().getItemCount() == 40;
        });
        // Scrolls to the end again and lets two passes run, to show that no further page follows
        // once 40 are listed.
        list(activity).scrollToPosition(39);
        Idle.pass();
        Idle.pass();
        assertEquals(40, list(activity).getAdapter().getItemCount());
        // Forty distinct titles show that no page was appended twice.
        assertEquals(40, new java.util.HashSet<>(titles(activity)).size());
    }
}

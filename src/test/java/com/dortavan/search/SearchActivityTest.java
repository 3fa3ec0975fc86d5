/*
 * Exercises the search screen through its toolbar SearchView and a two-tab ViewPager of movie and
 * person results. The helpers reach each tab's fragment through the pager adapter and read titles
 * or names from its RecyclerView adapter. They type by setting the query without submitting it.
 * The tests cover opening search from the main toolbar and the pause in typing a search waits for.
 * They check that a query extra fills the field and opens a lone movie match on that first search
 * only, and they cover the empty-query and no-match states of both tabs.
 */
package com.dortavan.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortavan.Idle;
import com.dortavan.R;
import com.dortavan.adapters.MovieListAdapter;
import com.dortavan.adapters.PersonAdapter;
import com.dortavan.main.MainActivity;
import com.dortavan.movieprofile.MovieProfileActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Callers get the activity only once the toolbar's SearchView exists, which every typing
     * helper relies on.
     */
    private static SearchActivity start(Intent intent) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        Idle.until(() -> searchView(activity) != null);
        return activity;
    }

    private static SearchView searchView(SearchActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Returns null while the menu item is absent instead of throwing, so it can serve as the
        // waiting condition in start.
        return toolbar.getMenu().findItem(R.id.search_menu_item) == null ? null
                : (SearchView) toolbar.getMenu().findItem(R.id.search_menu_item).getActionView();
    }

    private static Fragment page(SearchActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Obtains the fragment for a tab position; list and noResults then read from its view,
        // which must already exist.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static RecyclerView list(SearchActivity activity, int position) {
        return page(activity, position).getView().findViewById(R.id.recycler_view);
    }

    private static View noResults(SearchActivity activity, int position) {
        return page(activity, position).getView().findViewById(R.id.noresults);
    }

    private static List<String> movies(SearchActivity activity) {
        // Tab 0 holds movies and tab 1 people; each cast fails if that tab's adapter type changes.
        MovieListAdapter adapter = (MovieListAdapter) list(activity, 0).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            titles.add(adapter.getMovie(i).getTitle());
        }
        return titles;
    }

    private static List<String> people(SearchActivity activity) {
        PersonAdapter adapter = (PersonAdapter) list(activity, 1).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(adapter.getPerson(i).getName());
        }
        return names;
    }

    /** Keystrokes as the keyboard gives them: each one changes the field's text. */
    private static void type(SearchActivity activity, String text) {
        // Passing false changes the text without submitting, so only the text-change path runs.
        searchView(activity).setQuery(text, false);
    }

    private static void wait(int millis) {
        // Advances the main looper's clock by the given milliseconds, running the tasks due in
        // that span, which lets the delay test control time exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void searchItemOpensSearchAndTypingFindsMoviesAndPeople() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar mainBar = main.findViewById(R.id.toolbar);
        main.onOptionsItemSelected(mainBar.getMenu().findItem(R.id.search_menu_item));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());

        SearchActivity activity = start(opened);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals("Movies", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("People", pager.getAdapter().getPageTitle(1).toString());
        type(activity, "th");
        // "th" matches 14 movies and 4 people; waiting on both counts keeps one tab from being
        // checked before the other has loaded.
        Idle.until(() -> list(activity, 0).getAdapter().getItemCount() == 14 && list(activity, 1).getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("Casimir Throckwell", "Odalys Pennweather", "Thea Montravel", "Maribeth Osterhane"), people(activity));
        assertTrue(movies(activity).contains("The Hollow Barometer"));
    }

    @Test
    public void keystrokesSearchOnlyOnceTheTypingPausesForTheDelay() {
        SearchActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        type(activity, "G");
        wait(500);
        type(activity, "Gl");
        wait(500);
        type(activity, "Glim");
        wait(700);
        // 1700 ms after the first key, but only 700 ms after the last: nothing searched yet
        assertNull(page(activity, 0).getArguments().get("query"));
        // Another 100 ms puts the clock 800 ms past the last key, so the delay lies above 700 and
        // at most 800 ms, and both tabs receive only the final text.
        wait(100);
        assertEquals("Glim", page(activity, 0).getArguments().get("query"));
        assertEquals("Glim", page(activity, 1).getArguments().get("query"));
        Idle.until(() -> list(activity, 0).getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Glimmerhook"), movies(activity));
    }

    @Test
    public void queryExtraFillsTheFieldAndOpensItsOnlyMovieButOnlyOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("query", "Glimmerhook");
        SearchActivity activity = start(intent);
        assertEquals("Glimmerhook", searchView(activity).getQuery().toString());
        // The profile intent appears only after the results load, hence the wait before reading
        // it.
        Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getStringExtra("movie").contains("Glimmerhook"));

        // a later search with a single match only lists it
        type(activity, "Ovalstone");
        Idle.until(() -> movies(activity).equals(Arrays.asList("Ovalstone")));
        // After the later single-match search settles, no further activity may have been started,
        // so the extra's automatic open happens only once.
        Idle.pass();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void singleMatchTypedWithoutAQueryExtraIsOnlyListed() {
        SearchActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        type(activity, "Ovalstone");
        Idle.until(() -> movies(activity).equals(Arrays.asList("Ovalstone")));
        // Without a query extra a single match never opens a profile.
        Idle.pass();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyQueryShowsNoMoviesAndPopularPeopleWhileNoMatchShowsNoResultsOnBothTabs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("query", "");
        SearchActivity activity = start(intent);
        assertEquals("", searchView(activity).getQuery().toString());
        // An empty query leaves the movie tab on its no-results view while the people tab fills
        // with 15 popular people.
        Idle.until(() -> list(activity, 1).getAdapter().getItemCount() == 15);
        assertEquals(View.VISIBLE, noResults(activity, 0).getVisibility());
        assertEquals("Ilsa Vantreck", people(activity).get(0));
        assertEquals(View.GONE, noResults(activity, 1).getVisibility());

        type(activity, "zzqx");
        // 800 ms passes the typing delay measured above, so the no-match search really runs.
        wait(800);
        Idle.until(() -> noResults(activity, 0).getVisibility() == View.VISIBLE
                && noResults(activity, 1).getVisibility() == View.VISIBLE);
        assertEquals(0, list(activity, 0).getAdapter().getItemCount());
        assertEquals(0, list(activity, 1).getAdapter().getItemCount());
    }
}

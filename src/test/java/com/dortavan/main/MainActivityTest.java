/*
 * Robolectric tests of the home screen: six tabs filled from the API, paging and pull-to-refresh
 * in the list at position 1, the grid/list menu toggle, the drawer, launcher shortcuts and the
 * stored default tab. Helpers build on one another: start builds a MainActivity and tab selects a
 * page and returns its fragment. list, titles and row read that page's RecyclerView once enough
 * items or a bound row exist, and menu and pull act as a user would. Before each test,
 * emptyTheHomeCaches resets Picasso's singleton and six lists on MovieListManager's shared
 * instance. Tests that start a second activity rely on the lists the first one filled.
 */
package com.dortavan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dortavan.Idle;
import com.dortavan.JoinTraktActivity;
import com.dortavan.MovieListManager;
import com.dortavan.R;
import com.dortavan.adapters.MovieListAdapter;
import com.dortavan.charts.ChartsActivity;
import com.dortavan.userlists.UserListsActivity;
import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static RecyclerView currentList(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        TabsPagerAdapter adapter = (TabsPagerAdapter) pager.getAdapter();
        // instantiateItem is called for the current position, and the result is read only if it is
        // a Fragment; otherwise the method returns null. A fragment whose view is not created yet
        // makes getView() null and throws.
        return adapter.instantiateItem(pager, pager.getCurrentItem()) instanceof androidx.fragment.app.Fragment
                ? ((androidx.fragment.app.Fragment) adapter.instantiateItem(pager, pager.getCurrentItem()))
                .getView().findViewById(R.id.recycler_view) : null;
    }

    @Test
    public void homeShowsTheSixTabsFilledFromTheApi() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(6, pager.getAdapter().getCount());
        // currentList is re-evaluated on each poll, so the wait follows the page as it is created
        // and its adapter is set.
        Idle.until(() -> currentList(activity).getAdapter() != null && currentList(activity).getAdapter().getItemCount() > 0);
        TextView title = currentList(activity).findViewById(R.id.title);
        assertTrue(title.getText().length() > 0);
    }

    /**
     * This must equal the menu title exactly, since menu() matches by title. From the default full
     * grid, successive selections give list rows, compact grid, list rows, then full grid again.
     */
    private static final String GRID_TOGGLE = "List View <-> Grid View";

    /** Empties the home lists' caches (shared statics), so each tab asks the API again. */
    @Before
    public void emptyTheHomeCaches() throws Exception {
        // Picasso outlives the app of an earlier test, and its loader thread with it: each test's
        // app gets a new one, as a new process would.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        // The static field is written with a null receiver; setAccessible lets reflection write it
        // even if it is not public.
        picasso.setAccessible(true);
        picasso.set(null, null);
        MovieListManager lists = MovieListManager.getInstance();
        // Each list is replaced by a new empty one. eachTabComesBackWithItsOwnListFromTheCache
        // shows that a filled list is reused by a new activity, so without this reset a test could
        // see titles a prior test loaded.
        lists.setPopular(new ArrayList<>());
        lists.setAnticipatedMovies(new ArrayList<>());
        lists.setTrending(new ArrayList<>());
        lists.setRecommended(new ArrayList<>());
        lists.setPlayed(new ArrayList<>());
        lists.setTopLists(new ArrayList<>());
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Shows the tab at the position, as a tap on it does, and returns its page. */
    private static Fragment tab(MainActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Passing false skips the smooth scroll so the page is selected at once; instantiateItem
        // then returns that position's page, cast to Fragment.
        pager.setCurrentItem(position, false);
        Idle.pass();
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recycler_view);
    }

    /** The titles a movie tab shows, once at least count of them are in. */
    private static List<String> titles(Fragment page, int count) {
        // The wait is for at least count items, and all items are then read, so the result can be
        // longer than count: the paging test asks for 30 and later for 40 from the same page.
        Idle.until(() -> list(page).getAdapter().getItemCount() >= count);
        MovieListAdapter adapter = (MovieListAdapter) list(page).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            titles.add(adapter.getMovie(i).getTitle());
        }
        return titles;
    }

    private static View row(Fragment page, int position) {
        // A holder exists only once the RecyclerView has laid out that row, so the wait ends when
        // the row is bound.
        Idle.until(() -> list(page).findViewHolderForAdapterPosition(position) != null);
        return list(page).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void menu(MainActivity activity, String title) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            MenuItem item = toolbar.getMenu().getItem(i);
            // Menu titles are CharSequences, hence contentEquals; the first match is selected and
            // the method returns, and no match fails with the missing title in the message.
            if (title.contentEquals(item.getTitle())) {
                activity.onOptionsItemSelected(item);
                Idle.pass();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** A finger pulls the list down from its top and lets go. */
    private static void pull(SwipeRefreshLayout layout) {
        // All events share one timestamp. The finger goes down at y 10, makes ten moves in steps
        // of 40 up to 400 and lifts at 400, a drag of 390 pixels.
        long now = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 400; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 400, 0));
        // The spinner settles in an animation whose end starts the refresh. On a device the end
        // comes with a drawn frame; the host draws no frames and drops the animation, so end it.
        Idle.pass();
        // Each child is checked, and the spinner is matched by its simple class name; View's
        // onAnimationEnd is called on it reflectively, and any reflection failure becomes an
        // AssertionError.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getClass().getSimpleName().equals("CircleImageView")) {
                try {
                    java.lang.reflect.Method ended = View.class.getDeclaredMethod("onAnimationEnd");
                    ended.setAccessible(true);
                    ended.invoke(child);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    private static Intent nextStarted(MainActivity activity) {
        // Each call takes the next started intent off the queue and returns null when there is
        // none; the default-tab test relies on that null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void topListsTabShowsTheChartsAndATapOpensThatChart() {
        MainActivity activity = start();
        Fragment page = tab(activity, 0);
        // The top-lists tab at position 0 holds three rows; the row at adapter position 1 is
        // "Festival Favorites".
        Idle.until(() -> list(page).getAdapter().getItemCount() == 3);
        View second = row(page, 1);
        assertEquals("Festival Favorites", ((TextView) second.findViewById(R.id.title)).getText().toString());
        second.performClick();
        Intent chart = nextStarted(activity);
        assertEquals(ChartsActivity.class.getName(), chart.getComponent().getClassName());
        // That row opens ChartsActivity with page 1, its own position; the default of -1 tells a
        // missing extra apart from page 0.
        assertEquals(1, chart.getIntExtra("page", -1));
    }

    @Test
    public void inTheatersTabShowsNowPlayingAndPutsItsFirstPostersOnTheLauncher() {
        MainActivity activity = start();
        assertEquals(Arrays.asList("Marrowgate Station", "The Brass Lullaby", "The Marigold Cipher", "Brackwater Nine"),
                titles(tab(activity, 2), 4));
        ShortcutManager launcher = activity.getSystemService(ShortcutManager.class);
        // The wait is for four dynamic shortcuts, as many as the tab's four titles. The loop
        // returns at the shortcut with id "id0" and fails only if none has it.
        Idle.until(() -> launcher.getDynamicShortcuts().size() == 4);
        for (ShortcutInfo shortcut : launcher.getDynamicShortcuts()) {
            if (shortcut.getId().equals("id0")) {
                assertEquals("Marrowgate Station", shortcut.getShortLabel().toString());
                assertEquals(com.dortavan.movieprofile.MovieProfileActivity.class.getName(), shortcut.getIntent().getComponent().getClassName());
                // The extra is read with a false default, so the assert fails when the flag is
                // absent.
                assertTrue(shortcut.getIntent().getBooleanExtra("from_shortcut", false));
                return;
            }
        }
        throw new AssertionError("no shortcut for the first poster");
    }

    @Test
    public void comingSoonTabShowsTheUpcomingMovies() {
        assertEquals(Arrays.asList("Larkspur Signal", "The Copper Orchard", "The Velvet Undertow", "Dustward"),
                titles(tab(start(), 3), 4));
    }

    @Test
    public void dvdReleasesTabShowsItsTraktList() {
        assertEquals(Arrays.asList("A Map for Lost Umbrellas", "The Quillmoor Affair", "The Moss Engine", "Rook & Radish",
                "Static Over Ambervale", "Carrowind Heights", "Twelve Minutes to Orrinmoor", "The Hollow Barometer"),
                titles(tab(start(), 4), 8));
    }

    @Test
    public void upcomingDvdsTabShowsItsTraktList() {
        assertEquals(Arrays.asList("Marrowgate Station", "The Marigold Cipher", "Brackwater Nine", "The Brass Lullaby",
                "The Copper Orchard", "Dustward", "Larkspur Signal", "The Velvet Undertow"),
                titles(tab(start(), 5), 8));
    }

    @Test
    public void eachTabComesBackWithItsOwnListFromTheCache() {
        MainActivity first = start();
        // Sizes are indexed by tab position. Index 0 is never read because both loops start at 1,
        // skipping the top-lists tab; position 1 pages 30 at a time.
        int[] sizes = {0, 30, 4, 4, 8, 8};
        List<List<String>> shown = new ArrayList<>();
        for (int position = 1; position < 6; position++) {
            shown.add(titles(tab(first, position), sizes[position]));
        }
        // A second activity started in the same test finds the lists the first one filled; each
        // tab must show the same titles as before and not another tab's list.
        MainActivity again = start();
        for (int position = 1; position < 6; position++) {
            assertEquals(shown.get(position - 1), titles(tab(again, position), sizes[position]));
        }
    }

    @Test
    public void trendingLoadsTheNextPageAtTheEndOfTheListAndStopsAtTheLast() {
        Fragment page = tab(start(), 1);
        // One page is 30 titles. Scrolling to 29, the last row, brings the next page, which adds
        // 10 for 40 in all; index 30 is that page's first title.
        assertEquals(30, titles(page, 30).size());
        list(page).scrollToPosition(29);
        List<String> twoPages = titles(page, 40);
        assertEquals("The Quillmoor Affair", twoPages.get(30));
        // the third page is empty: the list stays as it is, with no title twice
        list(page).scrollToPosition(39);
        SwipeRefreshLayout refresh = page.getView().findViewById(R.id.refresh_layout);
        // The pass runs first, so the refreshing check below comes after the request that
        // scrolling to row 39 set off.
        Idle.pass();
        Idle.until(() -> !refresh.isRefreshing());
        List<String> after = titles(page, 40);
        assertEquals(40, after.size());
        // A HashSet of the 40 titles also sized 40 proves no title appears twice.
        assertEquals(40, new HashSet<>(after).size());
    }

    @Test
    public void pullingTheListDownLoadsItsFirstPageAgain() {
        Fragment page = tab(start(), 1);
        List<String> firstPage = titles(page, 30);
        list(page).scrollToPosition(29);
        // The second page is loaded first so the list holds 40 titles; the refresh must bring it
        // back to exactly the first 30.
        titles(page, 40);
        // SwipeRefreshLayout starts a pull only when its list cannot scroll further up, so the
        // list is returned to the top first.
        list(page).scrollToPosition(0);
        Idle.pass();
        SwipeRefreshLayout refresh = page.getView().findViewById(R.id.refresh_layout);
        pull(refresh);
        // The wait reads the fragment's own movies, back to 30, before the shown titles are
        // compared with the first page.
        Idle.until(() -> ((MovieListFragment) page).getMovies().size() == 30);
        assertEquals(firstPage, titles(page, 30));
        Idle.until(() -> !refresh.isRefreshing());
    }

    @Test
    public void theMenuTogglesTheListsBetweenGridAndListRows() {
        MainActivity activity = start();
        Fragment grid = tab(activity, 1);
        titles(grid, 30);
        // Grid tiles have no IMDb rating view while list rows do; the page is looked up again
        // after the toggle rather than reusing the old reference.
        assertNull(row(grid, 0).findViewById(R.id.txt_rating_imdb));
        menu(activity, GRID_TOGGLE);
        Fragment rows = tab(activity, 1);
        titles(rows, 30);
        assertNotNull(row(rows, 0).findViewById(R.id.txt_rating_imdb));
    }

    @Test
    public void turningGridOnAgainSwitchesBetweenFullAndCompactTiles() {
        MainActivity activity = start();
        menu(activity, GRID_TOGGLE);
        menu(activity, GRID_TOGGLE);
        Fragment compact = tab(activity, 1);
        titles(compact, 30);
        // Two toggles from the default give the compact grid, whose tiles have no title view.
        assertNull(row(compact, 0).findViewById(R.id.title));
        menu(activity, GRID_TOGGLE);
        menu(activity, GRID_TOGGLE);
        Fragment full = tab(activity, 1);
        titles(full, 30);
        assertNotNull(row(full, 0).findViewById(R.id.title));
        // Two more toggles give the full grid, whose tiles have a title but still no rating.
        assertNull(row(full, 0).findViewById(R.id.txt_rating_imdb));
    }

    @Test
    public void theDrawerShowsItsItemsAndASignInHeaderThatOpensTheJoinScreen() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animating it.
        drawer.openDrawer(androidx.core.view.GravityCompat.START, false);
        Idle.pass();
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        for (int id : new int[]{R.id.nav_watched, R.id.nav_watchlist, R.id.nav_rated, R.id.nav_collection, R.id.nav_custom_lists,
                R.id.nav_discover, R.id.nav_people, R.id.nav_notifications, R.id.nav_settings}) {
            // Each of these nine items must be visible, signed in or not.
            assertTrue(navigation.getMenu().findItem(id).isVisible());
        }
        View header = navigation.getHeaderView(0);
        // While signed out the header shows the sign-in string, and tapping the header opens the
        // join screen.
        assertEquals(activity.getString(R.string.sign_in), ((TextView) header.findViewById(R.id.txt_username)).getText().toString());
        header.performClick();
        assertEquals(JoinTraktActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // performIdentifierAction runs the item as a tap would; Watched opens UserListsActivity at
        // page 0.
        navigation.getMenu().performIdentifierAction(R.id.nav_watched, 0);
        Intent watched = nextStarted(activity);
        assertEquals(UserListsActivity.class.getName(), watched.getComponent().getClassName());
        assertEquals(0, watched.getIntExtra("page", -1));
    }

    @Test
    public void signedOutTheCollectionAndCustomListsAskToJoinTrakt() {
        MainActivity activity = start();
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // While signed out, Collection and Custom lists both lead to the join screen instead of a
        // list.
        navigation.getMenu().performIdentifierAction(R.id.nav_collection, 0);
        assertEquals(JoinTraktActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        navigation.getMenu().performIdentifierAction(R.id.nav_custom_lists, 0);
        assertEquals(JoinTraktActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    private static MainActivity startWithDefaultTab(String value) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is stored before start() reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.settings_key_default_tab), value).commit();
        return start();
    }

    private static int currentTab(MainActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem();
    }

    @Test
    public void theStoredDefaultTabPicksATabOrOpensAUserList() {
        // "5" selects tab 5 and starts no other screen.
        MainActivity onTab = startWithDefaultTab("5");
        assertEquals(5, currentTab(onTab));
        assertNull(nextStarted(onTab));

        // The loop runs for 20 and 24 only. Each keeps home on tab 1 and opens UserListsActivity
        // at page value - 20, that is 0 and 4.
        for (int value = 20; value < 25; value += 4) {
            MainActivity onList = startWithDefaultTab(String.valueOf(value));
            assertEquals(1, currentTab(onList));
            Intent lists = nextStarted(onList);
            assertEquals(UserListsActivity.class.getName(), lists.getComponent().getClassName());
            assertEquals(value - 20, lists.getIntExtra("page", -1));
        }

        // "10" and "25" neither pick a tab nor open a list: home stays on tab 0.
        for (String other : new String[]{"10", "25"}) {
            MainActivity elsewhere = startWithDefaultTab(other);
            assertEquals(0, currentTab(elsewhere));
            assertNull(nextStarted(elsewhere));
        }
    }
}

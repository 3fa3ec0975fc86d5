/*
 * Robolectric tests of the lists screens while signed out, along with static helpers that
 * SignedInListsTest imports. movie builds a Movie. openFromDrawer starts the home screen, selects
 * a drawer item and starts the activity that item asked for. page, shown, card, overflow and menu
 * then reach into the current ViewPager page's RecyclerView, a card's popup menu or the toolbar
 * menu. Every controller built by openFromDrawer goes into OPENED, which @After destroys and
 * clears. Tests add movies through UserListsManager, using host for a throwaway activity, and take
 * them off again in finally blocks.
 */
package com.dortavan.userlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortavan.Idle;
import com.dortavan.JoinTraktActivity;
import com.dortavan.MovieListManager;
import com.dortavan.PageFilter;
import com.dortavan.R;
import com.dortavan.dialogs.RatingDialog;
import com.dortavan.main.MainActivity;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.dordabex.apihelper.api.trakt.entities.TraktItem;
import com.google.android.material.navigation.NavigationView;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

/** My lists signed out: the drawer's tabs, the filter drawer, and card actions kept in local files. */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {

    /** A catalogue movie of the API stand-in that no other test lists. */
    static Movie movie(int trakt, String title) {
        // The IMDb id is "tt9" followed by the Trakt id padded to six digits, so 1021 gives
        // "tt9001021". The year is always 2016.
        Movie movie = new Movie();
        movie.getIds().setTrakt(trakt);
        movie.getIds().setImdb("tt9" + String.format("%06d", trakt));
        movie.setTitle(title);
        movie.setYear(2016);
        return movie;
    }

    /** Screens opened by a test; closed after it, so the shared EventBus forgets them. */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * Nothing is signed out here; only the screens are destroyed, and the list is cleared so the
     * next test does not destroy them again.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** The drawer item on the home screen, then the screen it starts. */
    static UserListsActivity openFromDrawer(int navId) {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        OPENED.add(home);
        NavigationView navigation = home.get().findViewById(R.id.nav_view);
        // The selection handler is called directly. The intent it starts is caught by the shadow,
        // and getNextStartedActivity hands it over and takes it off the queue.
        home.get().onNavigationItemSelected(navigation.getMenu().findItem(navId));
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        // Building the lists screen from that intent keeps its extras for the new screen.
        ActivityController<UserListsActivity> lists = Robolectric.buildActivity(UserListsActivity.class, next).setup();
        OPENED.add(lists);
        return lists.get();
    }

    /** An activity to run the list actions from, as the screens do. */
    static android.app.Activity host() {
        // Returns a new activity on every call. It is not added to OPENED, so @After leaves it
        // alive.
        return Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    static UserListsFragment page(UserListsActivity lists) {
        ViewPager pager = lists.findViewById(R.id.viewpager);
        // Asks the pager's adapter for the fragment at the current position, which is the page the
        // test is looking at.
        return (UserListsFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    /** The titles the current page shows, once its list is bound. */
    static String shown(UserListsActivity lists) {
        // Three idle passes let queued loading and binding run before the list is read.
        Idle.pass();
        Idle.pass();
        Idle.pass();
        RecyclerView recycler = page(lists).getView().findViewById(R.id.recycler_view);
        // An exact 1080 by 4000 size makes the RecyclerView lay out its rows. Only rows that fit
        // in that height are created, so a title further down the list is not returned.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView title = recycler.getChildAt(i).findViewById(R.id.title);
            // Rows without a title view are skipped.
            if (title != null) {
                titles.append(title.getText()).append('|');
            }
        }
        // Returns the titles in display order, each followed by '|', as in "A|B|". Callers use
        // contains, and compare indexOf values to check order.
        return titles.toString();
    }

    /** The card of this title on the current page. */
    static View card(UserListsActivity lists, String title) {
        // Called for its idle passes and layout, so the recycler below already has its children.
        shown(lists);
        RecyclerView recycler = page(lists).getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView text = recycler.getChildAt(i).findViewById(R.id.title);
            if (text != null && title.contentEquals(text.getText())) {
                return recycler.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** The card's overflow button, then the item of the menu it shows. */
    static void overflow(UserListsActivity lists, String title, String action) {
        // The click shows the card's popup, and the shadow keeps the latest popup menu so its
        // items can be read.
        card(lists, title).findViewById(R.id.menu_overflow).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (action.contentEquals(menu.getItem(i).getTitle())) {
                // The listener the card set on the popup is called directly with the matching
                // item, which runs the action as a tap would.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
                return;
            }
        }
        throw new AssertionError("no action " + action);
    }

    /**
     * Searches the toolbar menu and one level of sub-menus by title, keeping the last match, and a
     * missing title fails the test. The item is then passed straight to onOptionsItemSelected, and
     * one idle pass lets the action's work run.
     */
    static void menu(UserListsActivity lists, String title) {
        MenuItem item = null;
        Menu menu = ((androidx.appcompat.widget.Toolbar) lists.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                item = menu.getItem(i);
            }
            if (menu.getItem(i).hasSubMenu()) {
                for (int j = 0; j < menu.getItem(i).getSubMenu().size(); j++) {
                    if (title.contentEquals(menu.getItem(i).getSubMenu().getItem(j).getTitle())) {
                        item = menu.getItem(i).getSubMenu().getItem(j);
                    }
                }
            }
        }
        assertNotNull("menu " + title, item);
        lists.onOptionsItemSelected(item);
        Idle.pass();
    }

    /**
     * Each item is cast to Movie, so a list holding another kind of item would throw here.
     */
    static boolean listed(List<TraktItem> items, String title) {
        for (TraktItem item : items) {
            if (title.equals(((Movie) item).getTitle())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void drawerItemOpensItsTabWithTheLocalList() {
        Movie movie = movie(1021, "Watchlisted For The Drawer");
        UserListsManager.getInstance().addToWatchlist(host(), movie, null);
        try {
            UserListsActivity lists = openFromDrawer(R.id.nav_watchlist);
            ViewPager pager = lists.findViewById(R.id.viewpager);
            // signed out: Watched, Watchlist, Rated; the collection tab is Trakt's only
            assertEquals(3, pager.getAdapter().getCount());
            // The watchlist drawer item selects the second tab, whose title starts with the list
            // name followed by a bracket.
            assertEquals(1, pager.getCurrentItem());
            assertTrue(pager.getAdapter().getPageTitle(1).toString().startsWith(lists.getString(R.string.to_see_list) + " ("));
            assertTrue(shown(lists).contains("Watchlisted For The Drawer"));
        } finally {
            // Clean-up runs even if an assertion failed, so the movie does not show up in later
            // tests' lists.
            UserListsManager.getInstance().removeFromWatchlist(host(), movie, null);
        }
    }

    @Test
    public void markingWatchedFromACardKeepsItLocallyAndTakesItOffTheWatchlist() {
        Movie movie = movie(1022, "Watched From The Card");
        UserListsManager.getInstance().addToWatchlist(host(), movie, null);
        try {
            UserListsActivity lists = openFromDrawer(R.id.nav_watchlist);
            // The watched action is taken from the card's overflow menu on the watchlist page.
            overflow(lists, "Watched From The Card", lists.getString(R.string.add_watched));
            // signed out, the join screen opens, yet the change is kept in the local files
            assertEquals(JoinTraktActivity.class.getName(), shadowOf(lists).getNextStartedActivity().getComponent().getClassName());
            assertTrue(movie.isInWatchedlist());
            assertFalse(movie.isInWatchlist());
            // Waits on the two local list files before the lists are read back from
            // UserListsManager.
            Idle.untilListFile("watchedlist.txt", 1);
            Idle.untilListFile("toseelist.txt", 0);
            assertTrue(listed(UserListsManager.getInstance().getLocalWatchedItems(), "Watched From The Card"));
            assertFalse(listed(UserListsManager.getInstance().getLocalWatchlistItems(), "Watched From The Card"));
            // the open page's card shows the watched badge
            assertEquals(View.VISIBLE, card(lists, "Watched From The Card").findViewById(R.id.iv_poster_watchedlist).getVisibility());
        } finally {
            // Both removals run, since the test may stop before or after the watchlist entry is
            // moved.
            UserListsManager.getInstance().removeFromWatched(host(), movie, null);
            UserListsManager.getInstance().removeFromWatchlist(host(), movie, null);
        }
    }

    @Test
    public void watchedStaysOnTheWatchlistWhenTheSettingIsOff() {
        // With this setting off, marking a movie watched must leave it on the watchlist; the
        // assertions check the movie itself and both manager lists.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.settings_key_trakt_mark_remove_watchlist), false).commit();
        Movie movie = movie(1023, "Watched And Still Wanted");
        UserListsManager manager = UserListsManager.getInstance();
        try {
            manager.addToWatchlist(host(), movie, null);
            manager.addToWatched(host(), movie, null);
            assertTrue(movie.isInWatchlist());
            assertTrue(MovieListManager.getInstance().getWatchlist().contains(movie));
            assertTrue(MovieListManager.getInstance().getWatchedlist().contains(movie));
        } finally {
            manager.removeFromWatched(host(), movie, null);
            manager.removeFromWatchlist(host(), movie, null);
        }
    }

    @Test
    public void ratingSignedOutOpensTheJoinScreenAndKeepsNothing() {
        UserListsActivity lists = openFromDrawer(R.id.nav_rated);
        Movie movie = movie(1024, "Rated While Signed Out");
        // The dialog is saved at its default rating. Signed out, this opens the join screen, the
        // movie's rating stays 0 and nothing is added to the rated list.
        RatingDialog.show(lists, movie, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.pass();
        assertEquals(JoinTraktActivity.class.getName(), shadowOf(lists).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, movie.getUserRating());
        assertFalse(MovieListManager.getInstance().getFavorites().contains(movie));
    }

    @Test
    public void filterDrawerChoicesAreKeptInTheirPagesFilter() {
        Movie seen = movie(1025, "Zephyr Already Seen");
        Movie unseen = movie(1026, "Amberlight Unseen");
        UserListsManager manager = UserListsManager.getInstance();
        manager.addToWatchlist(host(), seen, null);
        manager.addToWatchlist(host(), unseen, null);
        // The setting is turned off before seen is marked watched. Both titles therefore stay on
        // the watchlist, and hiding watched can take off only seen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.settings_key_trakt_mark_remove_watchlist), false).commit();
        manager.addToWatched(host(), seen, null);
        Realm realm = Realm.getDefaultInstance();
        try {
            UserListsActivity lists = openFromDrawer(R.id.nav_watchlist);
            String both = shown(lists);
            // the watchlist starts sorted by title, A first
            assertTrue(both.indexOf("Amberlight Unseen") < both.indexOf("Zephyr Already Seen"));
            // the Filters item opens the drawer, which fills the sort spinner
            menu(lists, lists.getString(R.string.icon_menu_filters));

            // The filter drawer is part of the page's own view, so its controls are found there.
            // Sort position 0 plus one tap on the direction stores -1 in the title field, and the
            // list reverses to Z before A.
            View drawer = page(lists).getView();
            ((Spinner) drawer.findViewById(R.id.spinner_sort_by)).setSelection(0);
            drawer.findViewById(R.id.iv_sorting_direction).performClick();
            // The Realm object is fetched once, and later reads of its getters see what the drawer
            // saves without another query.
            PageFilter filter = realm.where(PageFilter.class).equalTo("pageName", "watchlist").findFirst();
            assertEquals(-1, filter.getTitle());
            String reversed = shown(lists);
            assertTrue(reversed.indexOf("Zephyr Already Seen") < reversed.indexOf("Amberlight Unseen"));

            ((Spinner) drawer.findViewById(R.id.spinner_sort_by)).setSelection(2);
            // Sort position 2 moves sorting off the title, which becomes 0, and onto the rating,
            // stored as -1.
            Idle.pass();
            assertEquals(0, filter.getTitle());
            assertEquals(-1, filter.getRating());

            // Hiding watched drops seen from the page and keeps unseen.
            drawer.findViewById(R.id.cb_hide_watched).performClick();
            assertFalse(filter.showWatched());
            assertFalse(shown(lists).contains("Zephyr Already Seen"));
            assertTrue(shown(lists).contains("Amberlight Unseen"));
            ((EditText) drawer.findViewById(R.id.et_filter)).setText("zzz");
            // The text filter "zzz" matches neither title, so unseen disappears too; the text is
            // cleared again next.
            assertFalse(shown(lists).contains("Amberlight Unseen"));
            ((EditText) drawer.findViewById(R.id.et_filter)).setText("");

            // The stored flag is read first, so the toggle can be checked from either starting
            // state.
            boolean dividers = filter.showDividers();
            menu(lists, lists.getString(R.string.icon_menu_toggle_dividers));
            assertEquals(!dividers, filter.showDividers());

            // the watched page keeps its own filter; the watchlist's choices come back next time
            PageFilter history = realm.where(PageFilter.class).equalTo("pageName", "history").findFirst();
            // The watched page's filter row either does not exist yet or still shows watched,
            // which shows that the watchlist's choices stayed on its own row.
            assertTrue(history == null || history.showWatched());
            // A second screen opened from the drawer reads the stored row back into the drawer's
            // controls.
            UserListsActivity again = openFromDrawer(R.id.nav_watchlist);
            menu(again, again.getString(R.string.icon_menu_filters));
            assertEquals(2, ((Spinner) page(again).getView().findViewById(R.id.spinner_sort_by)).getSelectedItemPosition());
            assertTrue(((CheckBox) page(again).getView().findViewById(R.id.cb_hide_watched)).isChecked());
        } finally {
            // The stored watchlist filter is deleted inside a transaction, as Realm requires for
            // writes, so later tests start with the default sort. The null check covers a run that
            // never saved one.
            realm.executeTransaction(r -> {
                PageFilter filter = r.where(PageFilter.class).equalTo("pageName", "watchlist").findFirst();
                if (filter != null) {
                    filter.deleteFromRealm();
                }
            });
            realm.close();
            manager.removeFromWatched(host(), seen, null);
            manager.removeFromWatchlist(host(), seen, null);
            manager.removeFromWatchlist(host(), unseen, null);
        }
    }
}

/*
 * Robolectric tests that sign in, drive the lists and settings screens, and then poll Trakt
 * through TraktApi until each change shows up on the server. The static trakt helper turns a
 * callback-style request into a blocking call, and ratings, watchedOnTrakt, serverList and
 * serverItems are built on it. Screens are opened with helpers imported from UserListsTest and
 * recorded in its shared OPENED list. The @After method destroys those screens and signs out, so a
 * test is signed in only by its own call. Each test undoes what it created in a finally block.
 */
package com.dortavan.userlists;

import static com.dortavan.userlists.UserListsTest.OPENED;
import static com.dortavan.userlists.UserListsTest.host;
import static com.dortavan.userlists.UserListsTest.menu;
import static com.dortavan.userlists.UserListsTest.movie;
import static com.dortavan.userlists.UserListsTest.openFromDrawer;
import static com.dortavan.userlists.UserListsTest.overflow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortavan.Idle;
import com.dortavan.MovieListManager;
import com.dortavan.R;
import com.dortavan.TraktAccount;
import com.dortavan.dialogs.RatingDialog;
import com.dortavan.settings.ManageCustomListsFragment;
import com.dortavan.settings.SettingsActivity;
import com.dordabex.apihelper.api.Values;
import com.dordabex.apihelper.api.trakt.TraktApi;
import com.dordabex.apihelper.api.trakt.entities.CustomList;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.dordabex.apihelper.api.trakt.entities.TraktItem;

import io.realm.Realm;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** My lists signed in: actions and custom lists go to Trakt on the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignedInListsTest {

    /**
     * Uses the OPENED list owned by UserListsTest; clearing it after the loop keeps the next test
     * from pausing and destroying these controllers a second time.
     */
    @After
    public void signOut() {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
        TraktAccount.signOut();
    }

    /** What Trakt answers to one request. */
    static <T> T trakt(Consumer<TraktApi.ApiResultCallback<T>> request) {
        // The callback keeps the data it is handed, whether ok is true or false; Idle.until polls
        // until that data is non-null, so an answer carrying null data does not end the wait.
        AtomicReference<T> answer = new AtomicReference<>();
        request.accept((response, ok, data) -> answer.set(data));
        Idle.until(() -> answer.get() != null);
        return answer.get();
    }

    static List<TraktItem> ratings() {
        return trakt(cb -> TraktApi.getInstance().getRatings(Values.ITEM.MOVIE, false, cb));
    }

    static List<TraktItem> watchedOnTrakt() {
        return trakt(cb -> TraktApi.getInstance().getWatchedlist(Values.ITEM.MOVIE, false, cb));
    }

    /**
     * Linear scan by Trakt id that returns the first match, or null when there is none; the
     * polling loops use null as "not there yet" or "gone".
     */
    static TraktItem find(List<TraktItem> items, long trakt) {
        for (TraktItem item : items) {
            if (item.getIds().getTrakt() == trakt) {
                return item;
            }
        }
        return null;
    }

    /**
     * Expects the latest dialog to be the rating dialog as a platform AlertDialog. The progress
     * set on its RatingBar is what gets saved, and 0 clears the rating, as the second half of the
     * rating test shows.
     */
    static void save(int rating) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.movieRatingBar)).setProgress(rating);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.pass();
    }

    @Test
    public void ratingGoesToTraktAndMarksTheMovieSeenThenUnratingRemovesIt() {
        TraktAccount.signIn();
        UserListsActivity lists = openFromDrawer(R.id.nav_rated);
        Movie movie = movie(1027, "Carrowind Heights");
        try {
            RatingDialog.show(lists, movie, null);
            save(7);
            // The rating reaches Trakt asynchronously, so the ratings endpoint is polled before
            // the value is read; every ratings() call is a new request.
            Idle.until(() -> find(ratings(), 1027) != null);
            assertEquals(7, ((Movie) find(ratings(), 1027)).getUserRating());
            // the "mark rated movies as watched" setting is on by default
            assertTrue(movie.isInWatchedlist());
            // The watched entry gets its own wait, since it need not reach the server together
            // with the rating.
            Idle.until(() -> find(watchedOnTrakt(), 1027) != null);
            // Locally the rated movie also appears in the list getFavorites returns, and it must
            // leave that list once the rating is cleared below.
            assertTrue(MovieListManager.getInstance().getFavorites().contains(movie));

            RatingDialog.show(lists, movie, null);
            // Saving 0 removes the rating, so the wait is for the movie to drop out of the ratings
            // list.
            save(0);
            Idle.until(() -> find(ratings(), 1027) == null);
            assertFalse(MovieListManager.getInstance().getFavorites().contains(movie));
        } finally {
            // Rating marked the movie watched on Trakt, so it is taken off the watched list
            // whatever point the test reached, and the wait leaves the server as later tests
            // expect it.
            UserListsManager.getInstance().removeFromWatched(host(), movie, null);
            Idle.until(() -> find(watchedOnTrakt(), 1027) == null);
        }
    }

    /**
     * Fetches the signed-in user's lists ("me") and returns the first whose name matches exactly,
     * or null. Each call is a full request, so lookups that call it twice reach the server twice.
     */
    static CustomList serverList(String name) {
        for (CustomList list : SignedInListsTest.<List<CustomList>>trakt(cb -> TraktApi.getInstance().getTraktLists("me", cb))) {
            if (name.equals(list.getName())) {
                return list;
            }
        }
        return null;
    }

    static List<TraktItem> serverItems(String slug) {
        return SignedInListsTest.<List<TraktItem>>trakt(cb -> TraktApi.getInstance().getTraktListItems(false, "me", slug, Values.ITEM.MOVIE, false, cb));
    }

    @Test
    public void aNewListTakesTheMovieThenIsEditedEmptiedAndDeletedFromItsTab() {
        TraktAccount.signIn();
        UserListsActivity watched = openFromDrawer(R.id.nav_watched);
        // The card's overflow action on the watched page opens the picker of custom lists, and the
        // picker's neutral button opens the form for a new list.
        overflow(watched, "Nightjar Protocol", watched.getString(R.string.add_to_custom_list));
        androidx.appcompat.app.AlertDialog picker = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Idle.pass();
        androidx.appcompat.app.AlertDialog form = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.name)).setText("Lamplit Evenings");
        ((EditText) form.findViewById(R.id.description)).setText("Made by the lists test.");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for a showing dialog other than the form, which is the list picker coming back.
        // Comparing against form keeps the still-open form from ending the wait.
        Idle.until(() -> ShadowDialog.getLatestDialog() != form && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(serverList("Lamplit Evenings"));
        // Every later server and Realm lookup is keyed by the slug, not the name, because the name
        // is changed further down.
        String slug = serverList("Lamplit Evenings").getIds().getSlug();
        try {
            // the lists dialog comes back with the new list: tick it
            RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
            // Two rows once the new list is loaded. Ticking row 0 is expected to put Trakt id 1001
            // into the new list, so that row is taken to be the new one.
            Idle.until(() -> rows.getAdapter().getItemCount() == 2);
            // Measuring and laying out makes the RecyclerView create its row views; before that
            // getChildAt(0) has nothing to click.
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 1000);
            rows.getChildAt(0).performClick();
            Idle.until(() -> find(serverItems(slug), 1001) != null);
            ShadowDialog.getLatestDialog().dismiss();

            // its tab, from the drawer's custom list entry
            Realm realm = Realm.getDefaultInstance();
            // Polls until the local Realm holds both visible custom lists, so the index below
            // comes from synced data.
            Idle.until(() -> MovieListManager.getInstance().queryVisibleCustomLists(realm).size() == 2);
            // Custom list tabs follow the four fixed tabs of a signed-in user, so the page is 4
            // plus the list's place among the visible lists; at index 1 that gives page 5.
            int page = 4 + MovieListManager.getInstance().queryVisibleCustomLists(realm).indexOf(realm.where(CustomList.class).equalTo("ids.slug", slug).findFirst());
            realm.close();
            // The screen is started directly with the page extra rather than through the drawer,
            // then registered in OPENED so @After destroys it.
            Intent intent = new Intent(host(), UserListsActivity.class).putExtra("page", page);
            ActivityController<UserListsActivity> controller = Robolectric.buildActivity(UserListsActivity.class, intent).setup();
            OPENED.add(controller);
            UserListsActivity lists = controller.get();
            ViewPager pager = lists.findViewById(R.id.viewpager);
            assertEquals("Lamplit Evenings", pager.getAdapter().getPageTitle(page).toString());

            overflow(lists, "Nightjar Protocol", lists.getString(R.string.remove_from_custom_list));
            // The removal is checked on the server by polling until the list's items are empty.
            Idle.until(() -> serverItems(slug).isEmpty());

            menu(lists, lists.getString(R.string.edit_custom_list));
            androidx.appcompat.app.AlertDialog edit = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) edit.findViewById(R.id.name)).setText("Lamplit Evenings Two");
            edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Idle.until(() -> serverList("Lamplit Evenings Two") != null);
            // the tabs are rebuilt from the reloaded lists; back on this list's tab
            Idle.until(() -> "Lamplit Evenings Two".equals(String.valueOf(pager.getAdapter().getPageTitle(page))));
            // Ten more passes let the rebuilt tabs settle. The pager is then moved back to this
            // list's page without animation, so the delete below is run from this list's tab.
            for (int i = 0; i < 10; i++) {
                Idle.pass();
            }
            pager.setCurrentItem(page, false);
            Idle.pass();

            // Delete asks for confirmation, and the positive button of that dialog confirms it.
            menu(lists, lists.getString(R.string.delete_custom_list));
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Idle.until(() -> serverList("Lamplit Evenings Two") == null);
            Realm after = Realm.getDefaultInstance();
            // The local Realm copy must go as well, and it is polled separately from the server.
            Idle.until(() -> after.where(CustomList.class).equalTo("ids.slug", slug).findFirst() == null);
            after.close();
        } finally {
            // The list may still carry either name, depending on where the test stopped, so
            // serverList may be asked twice.
            CustomList left = serverList("Lamplit Evenings") != null ? serverList("Lamplit Evenings") : serverList("Lamplit Evenings Two");
            if (left != null) {
                // The delete callback is wrapped to hand back left as its data. trakt() therefore
                // gets a non-null answer and its wait ends, whatever the delete itself returns.
                trakt(cb -> TraktApi.getInstance().deleteCustomList(left, (r, ok, d) -> cb.onResult(r, ok, left)));
            }
        }
    }

    @Test
    public void aListHiddenInSettingsLeavesTheTabs() {
        TraktAccount.signIn();
        Realm realm = Realm.getDefaultInstance();
        // Signing in syncs the custom lists into Realm, and the settings screen can list Rainy
        // Sundays only after that has happened.
        Idle.until(() -> realm.where(CustomList.class).equalTo("name", "Rainy Sundays").findFirst() != null);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        OPENED.add(controller);
        SettingsActivity settings = controller.get();
        settings.showFragment(new ManageCustomListsFragment(), settings.getString(R.string.pref_manage_custom_lists));
        // Runs the fragment transaction now, so findFragmentById finds the fragment in the
        // container.
        settings.getFragmentManager().executePendingTransactions();
        PreferenceFragment screen = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.container);
        SwitchPreference rainy = null;
        android.preference.PreferenceCategory category = (android.preference.PreferenceCategory) screen.findPreference(settings.getString(R.string.settings_key_visibility_per_custom_list));
        // Scans the per-list visibility category by title; if two entries shared a title, the last
        // one would be kept.
        for (int i = 0; i < category.getPreferenceCount(); i++) {
            if ("Rainy Sundays".contentEquals(category.getPreference(i).getTitle())) {
                rainy = (SwitchPreference) category.getPreference(i);
            }
        }
        assertNotNull(rainy);
        try {
            // Calls the change listener directly with true instead of clicking. The listener must
            // accept the change and mark the Realm list hidden, which leaves no visible custom
            // list.
            assertTrue(rainy.getOnPreferenceChangeListener().onPreferenceChange(rainy, true));
            assertTrue(realm.where(CustomList.class).equalTo("name", "Rainy Sundays").findFirst().isHidden());
            assertTrue(MovieListManager.getInstance().queryVisibleCustomLists(realm).isEmpty());
            UserListsActivity lists = openFromDrawer(R.id.nav_watched);
            // With no custom list visible, only the four fixed tabs remain.
            assertEquals(4, ((ViewPager) lists.findViewById(R.id.viewpager)).getAdapter().getCount());
        } finally {
            // Restores the list as visible: the switch is set checked, and the listener is called
            // with false, which clears isHidden.
            rainy.setChecked(true);
            rainy.getOnPreferenceChangeListener().onPreferenceChange(rainy, false);
            assertFalse(realm.where(CustomList.class).equalTo("name", "Rainy Sundays").findFirst().isHidden());
            realm.close();
        }
    }
}

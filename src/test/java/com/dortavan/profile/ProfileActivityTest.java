/*
 * Signs in and treats a stored custom list as the sign that syncing has finished. It then checks
 * the profile's name, username, age, location, the counters of the four lists and the total movie
 * watch time. Each counter is clicked in turn and must start UserListsActivity at the matching
 * page index. Signing out from the profile must finish it and clear authentication, refresh token,
 * settings and all four in-memory lists. The stored custom lists must also be gone, and the logout
 * page must be opened.
 */
package com.dortavan.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dortavan.Idle;
import com.dortavan.MovieListManager;
import com.dortavan.R;
import com.dortavan.TraktAccount;
import com.dortavan.userlists.UserListsActivity;
import com.dordabex.apihelper.api.trakt.TraktPreferences;
import com.dordabex.apihelper.api.trakt.entities.CustomList;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads a TextView's text by id; the cast throws if the id names another kind of view.
     */
    private static String text(ProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileShowsTheUserAndHisListsAndSignOutClearsTheAccount() {
        TraktAccount.signIn();
        MovieListManager lists = MovieListManager.getInstance();
        ProfileActivity profile;
        try {
            Realm realm = Realm.getDefaultInstance();
            // The profile is only built after a custom list is stored, so its counters read lists
            // that are already filled.
            Idle.until(() -> realm.where(CustomList.class).findFirst() != null);
            realm.close();
            profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
            assertEquals("Stand-in User", ((CollapsingToolbarLayout) profile.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
            assertEquals("standin_user", text(profile, R.id.username));
            assertEquals("34 years old", text(profile, R.id.age));
            assertEquals("Fairhollow", text(profile, R.id.location));
            assertEquals("3", text(profile, R.id.nr_watched));
            assertEquals("2", text(profile, R.id.nr_watchlist));
            assertEquals("2", text(profile, R.id.nr_favorites));
            assertEquals("1", text(profile, R.id.nr_collection));
            // three watched movies of 87, 129 and 92 minutes
            Idle.until(() -> text(profile, R.id.tv_stats_movies).equals("0 days, 5 hours and 8 minutes watching movies"));

            // Array order is page order: 0 watched, 1 watchlist, 2 favorites, 3 collection, and
            // each click must pass that index as the page extra.
            int[] counters = {R.id.wrapper_watchedlist, R.id.wrapper_watchlist, R.id.wrapper_favorites, R.id.wrapper_collection};
            for (int page = 0; page < counters.length; page++) {
                profile.findViewById(counters[page]).performClick();
                Intent list = shadowOf(profile).getNextStartedActivity();
                assertEquals(UserListsActivity.class.getName(), list.getComponent().getClassName());
                assertEquals(page, list.getIntExtra("page", -1));
            }
        } catch (RuntimeException | AssertionError e) {
            TraktAccount.signOut();
            throw e;
        }

        profile.findViewById(R.id.sign_out).performClick();
        Idle.pass();
        assertTrue(profile.isFinishing());
        assertFalse(lists.isAuthenticated());
        assertTrue(TraktPreferences.getRefreshTokenPreference(app).isEmpty());
        assertNull(lists.getSettings());
        assertTrue(lists.getWatchedlist().isEmpty() && lists.getWatchlist().isEmpty()
                && lists.getFavorites().isEmpty() && lists.getCollection().isEmpty());
        Realm realm = Realm.getDefaultInstance();
        assertNull(realm.where(CustomList.class).findFirst());
        realm.close();
        // The logout page is read from the application's shadow, so it must be started through the
        // application context, not the profile.
        assertEquals("https://trakt.tv/logout", shadowOf(app).getNextStartedActivity().getData().toString());
    }
}

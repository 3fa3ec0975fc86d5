/*
 * Signs in and waits until a custom list is stored as the sign that the first sync has finished.
 * It then changes the local data by unmarking one watched movie and emptying the first custom
 * list's items, and triggers force sync on the sync screen. It expects a progress toast, three
 * watched movies again and two items back in the named list. After signing out, the same fragment
 * must show the sign-in title, and force sync must open the authorize page instead.
 */
package com.dortavan.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.dortavan.Idle;
import com.dortavan.MovieListManager;
import com.dortavan.R;
import com.dortavan.TraktAccount;
import com.dordabex.apihelper.api.trakt.entities.CustomList;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SyncFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static PreferenceFragment shown(SettingsActivity settings) {
        // Running pending transactions first returns the screen just navigated to rather than the
        // one it replaced.
        settings.getFragmentManager().executePendingTransactions();
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.container);
    }

    private static void click(PreferenceFragment screen, String key) {
        Preference preference = screen.findPreference(key);
        // Calls the preference's click listener directly; a preference without a listener makes
        // this throw.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    @Test
    public void forceSyncLoadsEveryListAgainAndSignedOutLeadsToTheSignIn() {
        TraktAccount.signIn();
        MovieListManager lists = MovieListManager.getInstance();
        SyncFragment sync;
        try {
            Realm realm = Realm.getDefaultInstance();
            Idle.until(() -> realm.where(CustomList.class).findFirst() != null);
            // the phone's copy has lost a watched movie and the custom list's items
            for (Movie movie : lists.getWatchedlist()) {
                // Every watched movie stays marked except the one with the id the test singles
                // out, so the watched list shrinks before syncing.
                movie.setInWatchedlist(movie.getIds().getTrakt() != 1010);
            }
            lists.refreshDerivedLists();
            // Stored Realm objects can only be changed inside a write transaction, hence
            // executeTransaction.
            realm.executeTransaction(r -> r.where(CustomList.class).findFirst().getItemsIds().clear());
            realm.close();

            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            click(shown(settings), app.getString(R.string.traktv));
            sync = (SyncFragment) shown(settings);
            assertEquals("standin_user", sync.findPreference(app.getString(R.string.settings_key_trakt_signin)).getTitle().toString());
            click(sync, app.getString(R.string.settings_key_trakt_force_sync));
            assertEquals(app.getString(R.string.sync_in_progress), ShadowToast.getTextOfLatestToast());
            Idle.until(() -> lists.getWatchedlist().size() == 3);
            // A new Realm instance is needed because the first was closed above.
            Realm again = Realm.getDefaultInstance();
            Idle.until(() -> {
                CustomList list = again.where(CustomList.class).equalTo("name", "Rainy Sundays").findFirst();
                return list != null && list.getItemsIds() != null && list.getItemsIds().size() == 2;
            });
            again.close();
        } finally {
            TraktAccount.signOut();
        }
        assertEquals(app.getString(R.string.sign_in), sync.findPreference(app.getString(R.string.settings_key_trakt_signin)).getTitle().toString());
        click(sync, app.getString(R.string.settings_key_trakt_force_sync));
        // The sign-in page is read from the shadow of the fragment's activity, which is where it
        // must be started.
        assertTrue(shadowOf(sync.getActivity()).getNextStartedActivity().getData().getPath().endsWith("/oauth/authorize"));
    }
}

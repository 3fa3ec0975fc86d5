/*
 * Robolectric tests of checking in to a movie on Trakt while signed in through TraktAccount.
 * openGlimmerhook opens a profile from a full movie JSON, and checkIn picks the Check in menu item
 * and confirms its dialog. shown searches the view tree for visible text. watchingOnTrakt and
 * cancelOnTrakt call TraktApi directly and wait for their callbacks. Each test signs in first and,
 * in finally, cancels any check-in and signs out, so a check-in left by a failed assertion does
 * not carry into the next test.
 */
package com.dortavan.movieprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dortavan.Idle;
import com.dortavan.R;
import com.dortavan.TraktAccount;
import com.dortavan.main.MainActivity;
import com.dordabex.apihelper.api.trakt.TraktApi;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckinTest {

    /** Glimmerhook as a list passes it to its screen. */
    private static MovieProfileActivity openGlimmerhook() {
        Movie movie = new Movie();
        // Both ids are set; the IMDb id is what the home-bar test later reads back from the intent
        // the bar starts.
        movie.getIds().setImdb("tt9001556");
        movie.getIds().setTmdb(900145);
        movie.setTitle("Glimmerhook");
        Intent intent = new Intent().putExtra("movie", movie.toJsonFullObject().toString());
        return Robolectric.buildActivity(MovieProfileActivity.class, intent).setup().get();
    }

    /** Menu › Check in, then the dialog's Check in button; returns the dialog's message. */
    private static String checkIn(MovieProfileActivity profile) {
        Toolbar toolbar = profile.findViewById(R.id.toolbar);
        MenuItem item = null;
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            // The loop keeps the last match, and assertNotNull fails the test if no item has the
            // check-in title.
            if (profile.getString(R.string.checkin).contentEquals(toolbar.getMenu().getItem(i).getTitle())) {
                item = toolbar.getMenu().getItem(i);
            }
        }
        assertNotNull(item);
        profile.onOptionsItemSelected(item);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The prefilled message is read from the dialog's text field before the positive button
        // sends it.
        String message = ((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return message;
    }

    private static View shown(View view, String text) {
        // The search is depth-first and returns the first TextView with that exact text that
        // isShown, meaning it and all its ancestors are visible. It returns null otherwise, which
        // the callers' waits poll on.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean watchingOnTrakt() {
        // A local captured by the lambda must be effectively final, so the result goes into a
        // holder; it stays null until the callback sets ok && a movie is being watched.
        AtomicReference<Boolean> watching = new AtomicReference<>();
        TraktApi.getInstance().getWatching("me", (response, ok, result) -> watching.set(ok && result.movie != null));
        Idle.until(() -> watching.get() != null);
        return watching.get();
    }

    private static void cancelOnTrakt() {
        AtomicReference<Boolean> done = new AtomicReference<>();
        // Only the callback's arrival is awaited; ok is recorded but never checked, so this also
        // finishes when nothing was checked in.
        TraktApi.getInstance().cancelCheckin((response, ok, result) -> done.set(ok));
        Idle.until(() -> done.get() != null);
    }

    @Test
    public void aCheckInShowsOnTheHomeBarWhichOpensTheMovieAndCancelsIt() {
        TraktAccount.signIn();
        try {
            MovieProfileActivity profile = openGlimmerhook();
            assertEquals("I'm watching Glimmerhook", checkIn(profile));
            View root = profile.getWindow().getDecorView();
            Idle.until(() -> shown(root, "Checked into Glimmerhook") != null);
            assertTrue(watchingOnTrakt());

            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            View bar = home.findViewById(R.id.rl_checkin_bar);
            TextView title = home.findViewById(R.id.tv_checkin_bar_movie_title);
            // The bar appears asynchronously on the new home screen, so the wait needs both its
            // visibility and the movie title.
            Idle.until(() -> bar.getVisibility() == View.VISIBLE && "Glimmerhook".contentEquals(title.getText()));
            bar.performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(MovieProfileActivity.class.getName(), opened.getComponent().getClassName());
            Movie movie = new Movie();
            // The bar's intent carries the movie as JSON, which is parsed back to check its IMDb
            // id.
            movie.fromJson(opened.getStringExtra("movie"));
            assertEquals("tt9001556", movie.getIds().getImdb());

            home.findViewById(R.id.cv_checkin_bar_cancel_button).performClick();
            // The bar is checked right after the click, with no wait, so it must hide at once; the
            // Trakt side is then polled until no movie is being watched.
            assertEquals(View.GONE, bar.getVisibility());
            Idle.until(() -> !watchingOnTrakt());
        } finally {
            cancelOnTrakt();
            TraktAccount.signOut();
        }
    }

    @Test
    public void aCheckInWhileAnotherRunsOffersToCancelThatOne() {
        TraktAccount.signIn();
        try {
            MovieProfileActivity profile = openGlimmerhook();
            checkIn(profile);
            View root = profile.getWindow().getDecorView();
            Idle.until(() -> shown(root, "Checked into Glimmerhook") != null);
            // A second check-in while the first runs shows the already-in-progress message; its
            // cancel action ends the running check-in.
            checkIn(profile);
            Idle.until(() -> shown(root, profile.getString(R.string.checkin_already_in_progress)) != null);
            shown(root, profile.getString(R.string.cancel_checkin)).performClick();
            Idle.until(() -> shown(root, profile.getString(R.string.checkin_canceled)) != null);
            assertFalse(watchingOnTrakt());
        } finally {
            cancelOnTrakt();
            TraktAccount.signOut();
        }
    }
}

/*
 * Drives the movie profile's floating action sheet under Robolectric. Each test first taps an
 * entry while signed out and expects JoinTraktActivity to start with the movie left unchanged. It
 * then signs in through Profiles, repeats the action and polls the Trakt API over HTTP until the
 * server shows the change. Both tests use the token that Profiles stores, so each signed-in part
 * runs inside try/finally, which removes what the test added and signs out again, so later tests
 * find the account as it was.
 */
package com.dortavan.movieprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dortavan.Idle;
import com.dortavan.JoinTraktActivity;
import com.dortavan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileSheetTest {

    /**
     * The FAB must open the sheet before its items can be tapped. Idle.pass runs between the two
     * clicks so whatever the FAB click posted has run before the item is looked up, and runs again
     * afterwards so the item's own posted work is done before the caller asserts.
     */
    private static void sheetItem(MovieProfileActivity activity, int id) {
        activity.findViewById(R.id.fabMore).performClick();
        Idle.pass();
        activity.findViewById(id).performClick();
        Idle.pass();
    }

    @Test
    public void rateSavesToTraktOnlyWhenSignedIn() throws Exception {
        // Nothing has signed in yet, or a previous test signed out by storing an empty token, so
        // this profile is seen as signed out.
        MovieProfileActivity signedOut = Profiles.open("tt9001630");
        // Confirming the rating dialog without touching the bar should still be refused while
        // signed out.
        sheetItem(signedOut, R.id.fab_sheet_rate_wrapper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.pass();
        assertEquals(JoinTraktActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        // The redirect must happen instead of a save, so the local rating stays at its default of
        // 0.
        assertEquals(0, signedOut.getMovie().getUserRating());

        Profiles.signIn();
        // The token is read once here so the finally block can still reach the server with it
        // after a failure part way through.
        String token = Profiles.token();
        try {
            MovieProfileActivity activity = Profiles.open("tt9001630");
            sheetItem(activity, R.id.fab_sheet_rate_wrapper);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((RatingBar) dialog.findViewById(R.id.movieRatingBar)).setProgress(7);
            // The progress is expected back unchanged as the Trakt rating: progress 7 must appear
            // as "rating":7 in the user's movie ratings.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The save goes over the network, so the test polls instead of asserting once. A
            // thrown request counts as "not yet", so polling simply continues.
            Idle.until(() -> {
                try {
                    // A plain substring match, so it depends on the server writing rating, type
                    // and then movie, in that order.
                    return Profiles.http("GET", "sync/ratings/movies", token, null).contains("\"rating\":7,\"type\":\"movie\",\"movie\":{\"title\":\"The Tidemaker");
                } catch (Exception e) {
                    return false;
                }
            });
            assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_poster_rating).getVisibility());
        } finally {
            // Ratings and history are both removed for this IMDb id, so a later run starts from
            // the same server state.
            String movie = "{\"movies\":[{\"ids\":{\"imdb\":\"tt9001630\"}}]}";
            Profiles.http("POST", "sync/ratings/remove", token, movie);
            Profiles.http("POST", "sync/history/remove", token, movie);
            Profiles.signOut();
        }
    }

    @Test
    public void sheetListEntriesToggleThroughTheListsManager() throws Exception {
        MovieProfileActivity signedOut = Profiles.open("tt9001667");
        // The collection entry, like rating, is refused while signed out.
        sheetItem(signedOut, R.id.fab_sheet_collection_wrapper);
        assertEquals(JoinTraktActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        assertFalse(signedOut.getMovie().isInCollection());

        Profiles.signIn();
        String token = Profiles.token();
        try {
            MovieProfileActivity activity = Profiles.open("tt9001667");
            TextView watchlistLabel = activity.findViewById(R.id.fab_sheet_item_watchlist);
            // The watchlist label is checked before the first tap so the later switch to the
            // remove text shows that the label follows the state.
            assertEquals(activity.getString(R.string.add_watchlist), watchlistLabel.getText().toString());
            sheetItem(activity, R.id.fab_sheet_watchlist_wrapper);
            // The server is checked first, then the movie's flag, then the label, which may update
            // on its own schedule and so is polled as well.
            Idle.until(() -> {
                try {
                    return Profiles.http("GET", "sync/watchlist/movies", token, null).contains("tt9001667");
                } catch (Exception e) {
                    return false;
                }
            });
            assertTrue(activity.getMovie().isInWatchlist());
            Idle.until(() -> activity.getString(R.string.remove_watchlist).equals(watchlistLabel.getText().toString()));

            // A second tap on the same entry takes the movie back off the list. Only the local
            // flag is awaited here.
            sheetItem(activity, R.id.fab_sheet_watchlist_wrapper);
            Idle.until(() -> !activity.getMovie().isInWatchlist());

            sheetItem(activity, R.id.fab_sheet_collection_wrapper);
            Idle.until(() -> activity.getMovie().isInCollection());
            sheetItem(activity, R.id.fab_sheet_collection_wrapper);
            Idle.until(() -> !activity.getMovie().isInCollection());

            // The custom-list entry does not toggle anything; it only has to bring up a dialog,
            // which must be showing.
            sheetItem(activity, R.id.fab_sheet_custom_list_wrapper);
            android.app.Dialog lists = ShadowDialog.getLatestDialog();
            assertTrue(lists.isShowing());
        } finally {
            // Both lists are cleared whatever the test reached, so a failed assertion does not
            // leave the movie on the account.
            String movie = "{\"movies\":[{\"ids\":{\"imdb\":\"tt9001667\"}}]}";
            Profiles.http("POST", "sync/watchlist/remove", token, movie);
            Profiles.http("POST", "sync/collection/remove", token, movie);
            Profiles.signOut();
        }
    }
}

/*
 * Exercises the tabs of the movie profile's ViewPager, each reached by index through Profiles.tab:
 * 1 is cast, 2 is reviews and comments, 3 is showtimes. Each test waits for a tab's RecyclerView
 * or views to fill, then checks row order, what a tap starts, or what posting, filtering or a new
 * setting changes. texts flattens a row's TextViews into one string so rows can be matched without
 * depending on their layout, and ViewGroupChip finds a filter chip by its visible label. The pro
 * showtimes test sets a private static flag in AppUtils by reflection and resets it in finally so
 * later tests see the free version again.
 */
package com.dortavan.movieprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavan.Idle;
import com.dortavan.JoinTraktActivity;
import com.dortavan.R;
import com.dortavan.adapters.ReviewAdapter;
import com.dortavan.utils.AppPreferences;
import com.dordabex.apihelper.api.rottentomatoes.entities.RottenTomatoesReview;
import com.dordabex.apihelper.api.trakt.entities.Comment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileTabsTest {

    @Test
    public void castTabListsCastThenCrewAndOpensAPerson() {
        MovieProfileActivity activity = Profiles.open("tt9001001");
        RecyclerView list = Profiles.tab(activity, 1).getView().findViewById(R.id.recycler_view);
        // Both parts of the condition are needed, because the adapter can report four items before
        // layout has bound the row at position 0.
        Idle.until(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(texts(list.findViewHolderForAdapterPosition(0).itemView).contains("Inspector Vell"));
        // The movie's people list holds the same four entries the tab shows, cast and crew
        // together.
        assertEquals(4, activity.getMovie().getPeople().size());

        // The title view itself is not clickable, so the loop climbs its parents until it reaches
        // the clickable row. It relies on some ancestor being clickable.
        View v = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Only the class name's ending is checked, so the package of the started activity is left
        // open.
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("PeopleProfileActivity"));
    }

    @Test
    public void reviewsShowCriticsBeforeCommentsAndTheChipsReSort() {
        // The activity is built directly rather than through Profiles.open so that the movie extra
        // can carry a rotten id next to the IMDb id and title.
        MovieProfileActivity activity = Robolectric.buildActivity(MovieProfileActivity.class, Profiles.intent()
                .putExtra("movie", "{\"id_IMDB\":\"tt9001075\",\"title\":\"A Season in Tesselby\",\"rotten id\":770102}")).setup().get();
        View reviews = Profiles.tab(activity, 2).getView();
        RecyclerView list = reviews.findViewById(R.id.recycler_view);
        ReviewAdapter adapter = (ReviewAdapter) list.getAdapter();
        // Waiting for a critic review first and a Comment second to last makes sure both sources
        // have been merged before order is checked.
        Idle.until(() -> adapter.getItemCount() > 2 && adapter.getReview(0) instanceof RottenTomatoesReview
                && adapter.getReview(adapter.getItemCount() - 2) instanceof Comment);
        int last = adapter.getItemCount() - 1;
        // critics first, then the Trakt comments, most liked first
        assertTrue(adapter.getReview(last) instanceof Comment);
        // In the default order, likes must not rise from one comment to the next; only the last
        // two are compared.
        assertTrue(((Comment) adapter.getReview(last - 1)).getLikes() >= ((Comment) adapter.getReview(last)).getLikes());

        // If no chip carries this label, view is null and the click below throws.
        ViewGroupChip recent = new ViewGroupChip(reviews, activity.getString(R.string.top_filter_recent));
        recent.view.performClick();
        assertTrue(recent.view.isSelected());
        // Re-sorting must keep the same item count, with critics still at the front.
        Idle.until(() -> adapter.getItemCount() == last + 1 && adapter.getReview(last) instanceof Comment
                && adapter.getReview(0) instanceof RottenTomatoesReview);
        // newest first
        assertFalse(((Comment) adapter.getReview(last - 1)).getCreatedAt().isBefore(((Comment) adapter.getReview(last)).getCreatedAt()));
    }

    /** The chip in the filter bar with the given label. */
    private static final class ViewGroupChip {
        /**
         * The last child of the filter bar whose text equals the label, or null when none does.
         */
        final View view;

        ViewGroupChip(View root, String label) {
            android.view.ViewGroup bar = root.findViewById(R.id.filter_wrapper);
            View found = null;
            // The loop keeps scanning after a match, so the last matching child wins. Each child
            // is cast to TextView, so the bar must hold only TextViews.
            for (int i = 0; i < bar.getChildCount(); i++) {
                if (label.equals(((TextView) bar.getChildAt(i)).getText().toString())) {
                    found = bar.getChildAt(i);
                }
            }
            view = found;
        }
    }

    @Test
    public void commentingNeedsTraktThenPostsALongEnoughComment() throws Exception {
        MovieProfileActivity signedOut = Profiles.open("tt9001186");
        View fab = Profiles.tab(signedOut, 2).getView().findViewById(R.id.fabComment);
        // Lets the tab's posted setup run before the comment FAB is clicked.
        Idle.pass();
        fab.performClick();
        // peekNextStartedActivity leaves the intent in place while polling, so
        // getNextStartedActivity on the next line can still take it.
        Idle.until(() -> shadowOf(signedOut).peekNextStartedActivity() != null);
        assertEquals(JoinTraktActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        Profiles.signIn();
        try {
            MovieProfileActivity activity = Profiles.open("tt9001186");
            View reviews = Profiles.tab(activity, 2).getView();
            ReviewAdapter adapter = (ReviewAdapter) ((RecyclerView) reviews.findViewById(R.id.recycler_view)).getAdapter();
            Idle.until(() -> adapter.getItemCount() > 0);
            // The count is taken after loading has finished, so the new comment must show up as
            // exactly one more item.
            int before = adapter.getItemCount();

            EditText input = reviews.findViewById(R.id.input_comment);
            View post = reviews.findViewById(R.id.post_comment_button);
            // This text is exactly 20 characters and keeps the button disabled; the 38-character
            // text below enables it, so the required length lies somewhere between the two.
            input.setText("Exactly twenty chars");
            assertFalse(post.isEnabled());
            input.setText("A map, a storm and a very good ending.");
            assertTrue(post.isEnabled());
            // The spoiler box is ticked before posting so the new comment can be checked for its
            // spoiler flag.
            reviews.findViewById(R.id.checkbox_spoiler).performClick();
            post.performClick();

            Idle.until(() -> adapter.getItemCount() == before + 1);
            // The posted comment is expected at position 0, ahead of the critic reviews, and the
            // input is expected to be emptied.
            Comment mine = (Comment) adapter.getReview(0);
            assertEquals("A map, a storm and a very good ending.", mine.getComment());
            assertTrue(mine.isSpoiler());
            assertEquals("", input.getText().toString());
        } finally {
            Profiles.signOut();
        }
    }

    @Test
    public void showtimesOfferTheFullVersionToFreeUsers() {
        // proVersion is false unless a test sets it, so this profile shows the free showtimes
        // screen.
        MovieProfileActivity activity = Profiles.open("tt9002185");
        View showtimes = Profiles.tab(activity, 3).getView();
        assertTrue(((TextView) showtimes.findViewById(R.id.buyListCountries)).getText().toString().contains("United States"));
        showtimes.findViewById(R.id.buttonBuyFullShowtimes).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id="));
        assertEquals(null, showtimes.findViewById(R.id.showtime_day));
    }

    @Test
    public void proShowtimesFollowTheDayAndTheLocation() throws Exception {
        // The static flag is written by reflection, with null as the target because it is static.
        // The finally block sets it back to false.
        java.lang.reflect.Field pro = com.dortavan.utils.AppUtils.class.getDeclaredField("proVersion");
        pro.setAccessible(true);
        pro.setBoolean(null, true);
        try {
            MovieProfileActivity activity = Profiles.open("tt9002185");
            View showtimes = Profiles.tab(activity, 3).getView();
            RecyclerView theaters = showtimes.findViewById(R.id.recycler_view);
            Idle.until(() -> theaters.getAdapter().getItemCount() == 3 && theaters.findViewHolderForAdapterPosition(0) != null);
            // the first show's hour moves on by one each day
            String today = texts(theaters.findViewHolderForAdapterPosition(0).itemView);
            // The trailing space stops ":15" from matching inside a longer number.
            assertTrue(today.contains(":15 "));

            ((Spinner) showtimes.findViewById(R.id.showtime_day)).setSelection(1);
            // Choosing the next day must change the first row's text while keeping the ":15 "
            // minutes.
            Idle.until(() -> theaters.findViewHolderForAdapterPosition(0) != null
                    && !texts(theaters.findViewHolderForAdapterPosition(0).itemView).equals(today)
                    && texts(theaters.findViewHolderForAdapterPosition(0).itemView).contains(":15 "));

            // The location dialog stores the postal code in AppPreferences, and the label must
            // then start with "10001, ".
            showtimes.findViewById(R.id.config_location).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.postal_code)).setText("10001");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Idle.pass();
            assertEquals("10001", AppPreferences.getPostalCode(activity));
            assertTrue(((TextView) showtimes.findViewById(R.id.showtime_set_location)).getText().toString().startsWith("10001, "));
            // After the new location is applied, three theaters must be listed again.
            Idle.until(() -> theaters.getAdapter().getItemCount() == 3);
        } finally {
            pro.setBoolean(null, false);
        }
    }

    /**
     * Walks the view tree depth first and appends each TextView's text followed by '|'. For a row
     * holding "A" and then "B" it returns "A|B|".
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}

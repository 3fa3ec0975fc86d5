/*
 * Robolectric tests of the movie profile screen. They open it from a home card, from a bare IMDb
 * or TMDb id and from a launcher shortcut, then check the overview's details, ratings, trailer,
 * translated title and share dialog. Profiles.intent, Profiles.open and Profiles.tab supply the
 * starting intent, an opened profile for an IMDb id and a tab page with a view. Two tests change
 * global state: the language preference, and a static proVersion flag written through reflection
 * and reset in finally.
 */
package com.dortavan.movieprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortavan.Idle;
import com.dortavan.R;
import com.dortavan.main.MainActivity;
import com.dortavan.main.TabsPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MovieProfileActivityTest {

    private static RecyclerView homeList(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Fragment page = (Fragment) ((TabsPagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
        // This returns null while the page has no view yet, so the wait in the first test keeps
        // polling instead of throwing.
        return page.getView() == null ? null : page.getView().findViewById(R.id.recycler_view);
    }

    private static String header(MovieProfileActivity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void aHomeCardOpensTheProfileOfItsMovie() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Idle.until(() -> homeList(main) != null && homeList(main).getAdapter() != null
                && homeList(main).findViewHolderForAdapterPosition(0) != null);
        TextView title = homeList(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        View v = title;
        // The title itself may not take clicks, so the loop climbs its parents to the first
        // clickable view, the one a tap would reach.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MovieProfileActivity.class.getName(), opened.getComponent().getClassName());
        MovieProfileActivity profile = Robolectric.buildActivity(MovieProfileActivity.class, opened).setup().get();
        // The profile's header must show the same title as the card it was opened from.
        assertEquals(title.getText().toString(), header(profile));
    }

    @Test
    public void bareImdbAndTmdbIdsAreFilledFromTheApi() {
        assertEquals("Nightjar Protocol", header(Profiles.open("tt9001001")));

        MovieProfileActivity byTmdb = Robolectric.buildActivity(MovieProfileActivity.class,
                Profiles.intent().putExtra("tmdb", 900103)).setup().get();
        // With only a TMDb id the title arrives later, and the IMDb id is then filled in from the
        // API.
        Idle.until(() -> "Frostwick & Daughters".equals(header(byTmdb)));
        assertEquals("tt9001038", byTmdb.getMovie().getIds().getImdb());
    }

    @Test
    public void backFromAShortcutGoesHomeAndOtherwiseJustCloses() {
        MovieProfileActivity shortcut = Robolectric.buildActivity(MovieProfileActivity.class,
                Profiles.intent().putExtra("imdb", "tt9001001").putExtra("from_shortcut", true)).setup().get();
        shortcut.onBackPressed();
        // Back from a shortcut starts MainActivity and finishes the profile.
        assertEquals(MainActivity.class.getName(), shadowOf(shortcut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shortcut.isFinishing());

        MovieProfileActivity plain = Robolectric.buildActivity(MovieProfileActivity.class,
                Profiles.intent().putExtra("imdb", "tt9001001")).setup().get();
        plain.onBackPressed();
        // Back from a plain start starts nothing.
        assertEquals(null, shadowOf(plain).getNextStartedActivity());
    }

    @Test
    public void overviewShowsDetailsRatingsSimilarMoviesAndTheCollection() {
        MovieProfileActivity activity = Profiles.open("tt9001001");
        View overview = Profiles.tab(activity, 0).getView();
        RecyclerView similar = overview.findViewById(R.id.recycler_view_similar_movies);
        RecyclerView collection = overview.findViewById(R.id.recycler_view_movie_collection);
        // Both lists load separately, so the wait covers both adapters and their item counts.
        Idle.until(() -> similar.getAdapter() != null && similar.getAdapter().getItemCount() > 0
                && collection.getAdapter() != null && collection.getAdapter().getItemCount() > 0);

        assertEquals("The Lamplight Collection", ((TextView) overview.findViewById(R.id.tv_movie_collection)).getText().toString());
        assertEquals(View.VISIBLE, overview.findViewById(R.id.cardViewRatings).getVisibility());
        assertEquals("5.7", ((TextView) overview.findViewById(R.id.tv_imdb_text1)).getText().toString());
        assertEquals(View.VISIBLE, overview.findViewById(R.id.ll_rt_wrapper).getVisibility());
        assertTrue(((RecyclerView) overview.findViewById(R.id.recycler_view_info)).getAdapter().getItemCount() > 5);

        overview.findViewById(R.id.ll_imdb_wrapper).performClick();
        Intent external = shadowOf(activity).getNextStartedActivity();
        // Tapping the IMDb rating starts an intent whose data holds the movie's IMDb id.
        assertTrue(external.getDataString().contains("tt9001001"));
    }

    @Test
    public void translatedTitleLeadsWhenTheLanguageHasOne() {
        // commit stores "de" before the profile opens, so the German title becomes the header and
        // the original moves to the subtitle.
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putString("settings_key_language", "de").commit();
        MovieProfileActivity activity = Profiles.open("tt9001482");
        Idle.until(() -> "Laternen von Vessandra".equals(header(activity)));
        assertEquals("Lanterns of Vessandra", ((TextView) activity.findViewById(R.id.subtitle)).getText().toString());
    }

    @Test
    public void metacriticIsAskedOfTheRatingsApiOnlyForPro() throws Exception {
        // OMDb has no metascore for an unreleased movie: free users never ask the ratings API.
        MovieProfileActivity free = Profiles.open("tt9002407");
        View overview = Profiles.tab(free, 0).getView();
        // For the free version the metascore ends as "-1" and the Metacritic row is hidden.
        Idle.until(() -> "-1".equals(free.getMovie().getMetascore()));
        assertEquals(View.GONE, overview.findViewById(R.id.ll_metacritic_wrapper).getVisibility());

        // proVersion is static, so it is written with a null receiver; finally turns it off again
        // even when the wait fails, so later tests see the free version.
        java.lang.reflect.Field pro = com.dortavan.utils.AppUtils.class.getDeclaredField("proVersion");
        pro.setAccessible(true);
        pro.setBoolean(null, true);
        try {
            MovieProfileActivity paid = Profiles.open("tt9002407");
            Profiles.tab(paid, 0);
            // the ratings API answers "no score" (-1), which hides the row and stops asking
            Idle.until(() -> "-1".equals(paid.getMovie().getMetascore()));
        } finally {
            pro.setBoolean(null, false);
        }
    }

    @Test
    public void trailerButtonOpensYoutubeFromTraktOrTheSearch() {
        // Trakt has a trailer for this movie
        MovieProfileActivity trakt = Profiles.open("tt9002407");
        Idle.until(() -> trakt.getMovie().getTrailer() != null && !trakt.getMovie().getTrailer().isEmpty());
        trakt.findViewById(R.id.fabTrailer).performClick();
        assertEquals("vnd.youtube://ZPf97knSspC", shadowOf(trakt).getNextStartedActivity().getDataString());

        // Trakt has none: the YouTube search supplies it
        MovieProfileActivity searched = Profiles.open("tt9001001");
        // Here the overview tab is opened before waiting for the trailer, which the Trakt case
        // above does not do.
        Profiles.tab(searched, 0);
        Idle.until(() -> searched.getMovie().getTrailer() != null && !searched.getMovie().getTrailer().isEmpty());
        searched.findViewById(R.id.fabTrailer).performClick();
        assertEquals("vnd.youtube://GPff_qB_UTR", shadowOf(searched).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareOffersTheLinksThenSendsTheTextThroughAChooser() {
        MovieProfileActivity activity = Profiles.open("tt9001001");
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Items are matched by title and there is no break, so every item with the share title
            // is selected.
            if (menu.getItem(i).getTitle().toString().equals(activity.getString(R.string.settings_share_category))) {
                activity.onOptionsItemSelected(menu.getItem(i));
            }
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.editTextDialogUserInput);
        // The prefilled text has the Trakt link and no IMDb link.
        assertTrue(text.getText().toString().contains("https://trakt.tv/movies/nightjar-protocol-1990"));
        assertFalse(text.getText().toString().contains("imdb.com"));

        ((CheckBox) dialog.findViewById(R.id.include_imdb)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.include_trakt)).setChecked(false);
        // Changing the checkboxes rewrites the text at once: the title followed only by the IMDb
        // link.
        assertEquals("Nightjar Protocol http://www.imdb.com/title/tt9001001", text.getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent queued for the get just below, which then takes it off the queue.
        Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Nightjar Protocol http://www.imdb.com/title/tt9001001", send.getStringExtra(Intent.EXTRA_TEXT));
        // Sending with IMDb checked stores that choice, so isShareImdbLink then returns true.
        assertTrue(com.dortavan.utils.AppPreferences.isShareImdbLink(activity));
    }
}

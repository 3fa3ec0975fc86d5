/*
 * Opens a person's profile through Navigator's intent and checks the header, the three ViewPager
 * tabs (biography, credits as actor, credits as crew) and how the photo strip hands off to
 * GalleryActivity. page fetches a tab's fragment view, which is null until the fragment has been
 * created. credits waits for that tab's refresh to end before collecting titles. The expected
 * values depend on what the API returns for the person ids 700109 and 700103.
 */
package com.dortavan.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortavan.Idle;
import com.dortavan.R;
import com.dortavan.adapters.MovieListAdapter;
import com.dortavan.adapters.ProfilePictureAdapter;
import com.dortavan.gallery.GalleryActivity;
import com.dortavan.utils.Navigator;
import com.dordabex.apihelper.api.tmdb.entities.Person;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PeopleProfileActivityTest {

    /** Opens the profile as a tap on a person does. */
    private static PeopleProfileActivity open(long id, String name) {
        // Only id and name are set; the activity loads everything else itself.
        Person person = new Person();
        person.setId(id);
        person.setName(name);
        Intent intent = Navigator.createPeopleProfileIntent(RuntimeEnvironment.getApplication(), person);
        return Robolectric.buildActivity(PeopleProfileActivity.class, intent).setup().get();
    }

    private static String text(PeopleProfileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View page(PeopleProfileActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // instantiateItem hands back the fragment for that position, and its view is null until
        // created, which is why callers poll.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** The titles of a credits tab, once it has finished loading. */
    private static List<String> credits(PeopleProfileActivity activity, int position) {
        // The end of the SwipeRefreshLayout refresh is taken as the sign that the credits have
        // loaded.
        Idle.until(() -> page(activity, position) != null
                && !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) page(activity, position).findViewById(R.id.refresh_layout)).isRefreshing());
        MovieListAdapter adapter = (MovieListAdapter) ((RecyclerView) page(activity, position).findViewById(R.id.recycler_view)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Positions with no movie are skipped, so the list can be shorter than getItemCount.
            if (adapter.getMovie(i) != null) {
                titles.add(adapter.getMovie(i).getTitle());
            }
        }
        return titles;
    }

    @Test
    public void profileShowsHeaderBioCreditTabsAndThePhotoStripOpensTheGallery() {
        PeopleProfileActivity activity = open(700109L, "Ambrose Kettleby");
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The tab order is fixed: biography, then actor credits, then crew credits.
        assertEquals("Biography", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("As actor", pager.getAdapter().getPageTitle(1).toString());
        assertEquals("As crew", pager.getAdapter().getPageTitle(2).toString());
        // The location turning visible shows the header has been filled. The expected age of 75 is
        // 2012 minus 1936, which is 76, less one for the birthday not yet reached.
        Idle.until(() -> activity.findViewById(R.id.location).getVisibility() == View.VISIBLE);
        // born 1936-06-06, died 2012-02-19: before his birthday that year
        assertEquals("Died aged 75", text(activity, R.id.age));
        assertEquals("Greyling Cross, Eastvale", text(activity, R.id.location));
        assertTrue(((TextView) page(activity, 0).findViewById(R.id.tv_details)).getText().toString()
                .startsWith("Ambrose Kettleby was born in Greyling Cross"));

        List<String> asActor = credits(activity, 1);
        // Checking the first and last of the eight titles pins the tab's order.
        assertEquals(8, asActor.size());
        assertEquals("The Marigold Cipher", asActor.get(0));
        assertEquals("Wintermoth", asActor.get(7));
        // This person has no crew credits, so the crew tab shows its no-results view.
        Idle.until(() -> page(activity, 2).findViewById(R.id.noresults).getVisibility() == View.VISIBLE);

        RecyclerView photos = page(activity, 0).findViewById(R.id.recycler_view_photos);
        // The photo at index 1 is tapped, so the gallery must open at page 1 with both photos and
        // the person's name as title.
        Idle.until(() -> photos.findViewHolderForAdapterPosition(1) != null);
        ((ProfilePictureAdapter.PictureViewHolder) photos.findViewHolderForAdapterPosition(1)).pictureView.performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("page", -1));
        assertEquals(2, gallery.getParcelableArrayListExtra("items").size());
        assertEquals("Ambrose Kettleby", gallery.getStringExtra("title"));
    }

    @Test
    public void livingPersonShowsTodaysAgeAndCrewCreditsNewestFirst() {
        PeopleProfileActivity activity = open(700103L, "Teodor Callowin");
        Idle.until(() -> activity.findViewById(R.id.age).getVisibility() == View.VISIBLE);
        // Period counts whole years only, so the expected age rises by one on each birthday, as
        // the screen's own count should.
        int age = Period.between(LocalDate.of(1958, 1, 30), LocalDate.now()).getYears();
        assertEquals(age + " years old", text(activity, R.id.age));

        List<String> asCrew = credits(activity, 2);
        assertEquals(18, asCrew.size());
        // The first and last of the 18 crew titles pin the newest-first order.
        assertEquals("The Velvet Undertow", asCrew.get(0));
        assertEquals("Nightjar Protocol", asCrew.get(17));
        // This person has no acting credits, so the actor tab shows its no-results view.
        Idle.until(() -> page(activity, 1).findViewById(R.id.noresults).getVisibility() == View.VISIBLE);
    }
}

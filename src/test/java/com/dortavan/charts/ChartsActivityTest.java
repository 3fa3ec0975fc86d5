/*
 * Tests ChartsActivity, which shows top lists as UserListsFragment pages in a ViewPager. The first
 * test opens it from a card on MainActivity's first tab, and the second opens it directly with a
 * page extra. MovieListManager's top lists are set before each activity starts, and the second
 * test resets them in a finally block. Progress is driven by TextEvents on the default EventBus:
 * the assertions expect the counter to change only for an event naming the shown list's slug.
 */
package com.dortavan.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortavan.Idle;
import com.dortavan.MovieListManager;
import com.dortavan.R;
import com.dortavan.events.TextEvent;
import com.dortavan.main.MainActivity;
import com.dortavan.userlists.UserListsFragment;
import com.dordabex.apihelper.api.metapi.entities.MetapiTopList;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChartsActivityTest {

    private static UserListsFragment page(ChartsActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Gets the shown page's fragment through the adapter's instantiateItem at the current
        // index; the cast fails if the page is of another type.
        return (UserListsFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    private static RecyclerView list(ChartsActivity activity) {
        return page(activity).getView().findViewById(R.id.recycler_view);
    }

    private static String text(ChartsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void topListCardOpensTheChartsAtThatListWithItsMoviesAndProgress() {
        // Starts from no top lists, so the home tab's cards do not come from a list left by an
        // earlier test.
        MovieListManager.getInstance().setTopLists(new ArrayList<>());
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        ViewPager tabs = main.findViewById(R.id.viewpager);
        tabs.setCurrentItem(0, false);
        Idle.pass();
        RecyclerView cards = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 0)).getView().findViewById(R.id.recycler_view);
        // The row exists only after the tab's data has arrived and been laid out, so it is polled.
        Idle.until(() -> cards.findViewHolderForAdapterPosition(1) != null);
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Robolectric records the started intent instead of launching it, so it is passed to
        // buildActivity to open the charts as the tap would.
        Intent opened = shadowOf(main).getNextStartedActivity();

        ActivityController<ChartsActivity> charts = Robolectric.buildActivity(ChartsActivity.class, opened).setup();
        ChartsActivity activity = charts.get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // The card clicked at adapter position 1 is expected to open the pager on item 1 of 3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Festival Favorites", ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        // Both conditions are awaited, because the progress wrapper is expected to show only after
        // the page has loaded its movies.
        Idle.until(() -> page(activity).getMovies().size() == 10
                && activity.findViewById(R.id.ll_progress_wrapper).getVisibility() == View.VISIBLE);
        // Trimmed because only the number in the counter text is compared.
        assertEquals("0", text(activity, R.id.myProgress).trim());
        assertEquals("10", text(activity, R.id.totalProgress).trim());
        assertEquals(10, ((ProgressBar) activity.findViewById(R.id.progressBarWatched)).getMax());
        // the description card heads the list
        Idle.until(() -> list(activity).findViewHolderForAdapterPosition(0) != null);
        assertTrue(((TextView) list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_details))
                .getText().toString().startsWith("The crowd-pleasers from this year's touring festival:"));
        // Runs both activities through the rest of their lifecycle so they end with this test.
        charts.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void progressCountsWatchedOrRatedMoviesWhenTheShownListReports() {
        // A single top list, so page 0 of the pager is this one.
        MovieListManager.getInstance().setTopLists(Arrays.asList(topList("midnight-classics", "Midnight Classics", "Short.")));
        ActivityController<ChartsActivity> charts = null;
        try {
            charts = Robolectric.buildActivity(ChartsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ChartsActivity.class).putExtra("page", 0)).setup();
            ChartsActivity activity = charts.get();
            Idle.until(() -> page(activity).getMovies().size() == 12
                    && activity.findViewById(R.id.ll_progress_wrapper).getVisibility() == View.VISIBLE);
            // One watched and one rated movie: both count, so the counter expected after the
            // matching event is 2.
            page(activity).getMovies().get(0).setInWatchedlist(true);
            page(activity).getMovies().get(1).setUserRating(7);
            // An event with another slug leaves the counter at 0; only the event naming
            // midnight-classics updates it.
            EventBus.getDefault().post(new TextEvent("other-list"));
            assertEquals("0", text(activity, R.id.myProgress).trim());
            EventBus.getDefault().post(new TextEvent("midnight-classics"));
            assertEquals("2", text(activity, R.id.myProgress).trim());
            assertEquals(2, ((ProgressBar) activity.findViewById(R.id.progressBarWatched)).getProgress());
            // a count past the bar's last maximum (12) is shown whole once the list has grown
            for (Movie movie : page(activity).getMovies()) {
                movie.setInWatchedlist(true);
            }
            Movie added = new Movie();
            added.setInWatchedlist(true);
            page(activity).getMovies().add(added);
            EventBus.getDefault().post(new TextEvent("midnight-classics"));
            // All 12 were marked watched and one more was added, so 13 are watched. A ProgressBar
            // clamps progress to its max, so 13 shows only if the max has been raised to the new
            // list size.
            assertEquals(13, ((ProgressBar) activity.findViewById(R.id.progressBarWatched)).getProgress());
        } finally {
            if (charts != null) {
                charts.pause().stop().destroy();
            }
            // Empties the top lists even if a wait failed, so later tests do not inherit this one.
            MovieListManager.getInstance().setTopLists(new ArrayList<>());
        }
    }

    private static MetapiTopList topList(String slug, String title, String description) {
        // Builds the list as it would arrive in JSON, with description and numbers switched on.
        // Slug, title and description are pasted in unescaped, so they must hold no quotes or
        // backslashes.
        return new Gson().fromJson("{\"user\":\"cinema_vault\",\"slug\":\"" + slug + "\",\"title\":\"" + title
                + "\",\"description\":\"" + description + "\",\"showdescription\":true,\"shownumbers\":true}", MetapiTopList.class);
    }
}

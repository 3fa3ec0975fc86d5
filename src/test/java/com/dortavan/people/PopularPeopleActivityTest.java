/*
 * Opens the popular-people screen from the main screen's drawer and checks that the intent it
 * starts targets PopularPeopleActivity. It then builds that activity from the captured intent and
 * waits for its grid to fill. Finally it taps the second card and checks that the started intent
 * opens PeopleProfileActivity with that person's id and name as extras.
 */
package com.dortavan.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavan.Idle;
import com.dortavan.R;
import com.dortavan.main.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopularPeopleActivityTest {

    @Test
    public void drawerPeopleShowsThePopularPeopleAndATapOpensThatPerson() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_people, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PopularPeopleActivity.class.getName(), opened.getComponent().getClassName());

        // Building from the captured intent, not a new one, means any extras the drawer added
        // reach the activity under test.
        PopularPeopleActivity activity = Robolectric.buildActivity(PopularPeopleActivity.class, opened).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The condition needs the holder at position 1 to be bound as well as the count of 15,
        // because the click below uses that row's view and a count alone can hold before layout.
        Idle.until(() -> grid.getAdapter().getItemCount() == 15 && grid.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Ilsa Vantreck", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent person = shadowOf(activity).getNextStartedActivity();
        assertEquals(PeopleProfileActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(700107L, person.getLongExtra("id", 0));
        assertEquals("Casimir Throckwell", person.getStringExtra("name"));
    }
}

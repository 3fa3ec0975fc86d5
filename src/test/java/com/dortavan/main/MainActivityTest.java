package com.dortavan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortavan.Idle;
import com.dortavan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static RecyclerView currentList(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        TabsPagerAdapter adapter = (TabsPagerAdapter) pager.getAdapter();
        return adapter.instantiateItem(pager, pager.getCurrentItem()) instanceof androidx.fragment.app.Fragment
                ? ((androidx.fragment.app.Fragment) adapter.instantiateItem(pager, pager.getCurrentItem()))
                .getView().findViewById(R.id.recycler_view) : null;
    }

    @Test
    public void homeShowsTheSixTabsFilledFromTheApi() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(6, pager.getAdapter().getCount());
        Idle.until(() -> currentList(activity).getAdapter() != null && currentList(activity).getAdapter().getItemCount() > 0);
        TextView title = currentList(activity).findViewById(R.id.title);
        assertTrue(title.getText().length() > 0);
    }
}

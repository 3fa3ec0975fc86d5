/*
 * Supplies the two search pages, movies then people, each built new with the current query. The
 * language comes from the app preference and falls back to the device locale when that is unset.
 * Calling a(query) stores a new query, and because getItemPosition reports every page as gone, the
 * pager replaces both fragments with new instances.
 */
package com.dortavan.search;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import android.text.TextUtils;

import com.dortavan.R;
import com.dortavan.people.PeopleFragment;
import com.dortavan.utils.AppPreferences;

import java.util.Locale;

public class SearchPagerAdapter extends FragmentStatePagerAdapter {
    private FragmentActivity activity;
    private String query;
    private String language;

    public SearchPagerAdapter(FragmentManager fm, FragmentActivity activity) {
        super(fm);
        this.activity = activity;
        language = AppPreferences.getLanguage(this.activity);
        if (TextUtils.isEmpty(language)) {
            // Takes the locale's language code, such as "en", when no preference is stored.
            language = Locale.getDefault().getLanguage();
        }
    }

    public void a(String query) {
        this.query = query;
        notifyDataSetChanged(); // force the ViewPager to update
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem(int) and getPageTitle(int). Any position outside 0..1 gets a null
        // fragment and a null title.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // The fragment reads query and language back from its arguments bundle.
                return MovieSearchFragment.newInstance(query, language);

            case 1:
                return PeopleFragment.newInstanceWithQuery(query);

        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without an activity, no string resources can be read.
        if (activity == null) return "";
        String title = null;
        switch (position) {
            case 0:
                title = activity.getString(R.string.movies);
                break;
            case 1:
                title = activity.getString(R.string.people);
                break;
        }
        return title;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated
        return -2;
    }
}

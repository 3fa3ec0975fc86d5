/*
 * Supplies the four tabs of a movie profile pager: positions 0 to 3 map, in the same order, to a
 * localized title and a newly built fragment for overview, people, reviews and showtimes. The
 * activity is used only to resolve the title strings, so every title is empty while it is null.
 */
package com.dortavan.movieprofile;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dortavan.R;

/**
 * Adapter used to show the tabs elements on MovieProfileActivity
 */
public class MovieProfilePagerAdapter extends FragmentStatePagerAdapter {
    private androidx.fragment.app.FragmentActivity activity;

    public MovieProfilePagerAdapter(FragmentManager fm, androidx.fragment.app.FragmentActivity activity) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (activity == null) {
            return "";
        }

        switch (position) {
            case 0:
                return activity.getString(R.string.overview);
            case 1:
                return activity.getString(R.string.people);
            case 2:
                return activity.getString(R.string.review_top);
            case 3:
                return activity.getString(R.string.showtimes);
        }
        // Positions outside 0 to 3 get an empty title, just as getItem returns null for them.
        return "";
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MovieOverviewFragment.newInstance();
            case 1:
                return CastFragment.newInstance();
            case 2:
                return ReviewsFragment.newInstance();
            case 3:
                return ShowtimesFragment.newInstance();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Must match the cases in getPageTitle and getItem; a higher count without new cases makes
        // getItem return null.
        return 4;
    }

    // Always returns POSITION_NONE (-2) so every page gets recreated
    @Override
    public int getItemPosition(Object item) {
        return -2;
    }
}

package com.dortavan.movieprofile;

import a.j.a.i;
import a.j.a.n;

import com.dortavan.R;

/**
 * Adapter used to show the tabs elements on MovieProfileActivity
 */
public class MovieProfilePagerAdapter extends n {
    /**
     * Stored only to resolve labels; a null activity makes every label empty.
     */
    private a.j.a.e_2 activity;

    public MovieProfilePagerAdapter(i fm, a.j.a.e_2 activity) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public CharSequence a(int position) {
        // Without an activity there is nothing to load the strings from, so an empty label is
        // returned, as for any position outside 0-3.
        if (activity == null) {
            return new String();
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
        return new String();
    }

    @Override
    public a.j.a.d_2 c(int position) {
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
    public int a() {
        return 4;
    }

    // Always returns POSITION_NONE (-2) so every page gets recreated
    @Override
    public int a(Object item) {
        return -2;
    }
}

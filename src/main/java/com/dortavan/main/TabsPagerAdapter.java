/*
 * Supplies the main screen's six tabs: a TopListsFragment first, then MovieListFragment instances
 * for five data sources, with matching titles from string resources. getPageTitle and getItem map
 * the same positions 0 to 5, so they must change together with getCount.
 */
package com.dortavan.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import android.app.Activity;

import com.dortavan.R;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentActivity activity;

    public TabsPagerAdapter(FragmentManager fm, FragmentActivity activity) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Fixed at six; positions beyond this range would reach the default branches.
        return 6;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged call, such as the one in MainActivity's
        // SyncEvent handler, discard and rebuild all page fragments.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Activity act = activity;
        // A null activity yields empty titles instead of a resource lookup.
        if (act == null) return "";
        switch (position) {
            case 0:
                return act.getString(R.string.top_lists);
            case 1:
                return act.getString(R.string.trending);
            case 2:
                return act.getString(R.string.in_theaters);
            case 3:
                return act.getString(R.string.coming_soon);
            case 4:
                return act.getString(R.string.dvd_releases);
            case 5:
                return act.getString(R.string.upcoming_dvds);
            default:
                return "";
        }
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return TopListsFragment.newInstance();
            case 1:
                return MovieListFragment.newInstance(MovieListFragment.DataSource.TRENDING);
            case 2:
                return MovieListFragment.newInstance(MovieListFragment.DataSource.IN_THEATERS);
            case 3:
                return MovieListFragment.newInstance(MovieListFragment.DataSource.COMING_SOON);
            case 4:
                return MovieListFragment.newInstance(MovieListFragment.DataSource.DVD_RELEASES);
            case 5:
                return MovieListFragment.newInstance(MovieListFragment.DataSource.UPCOMING_DVD);
            default:
                // Reached only for positions outside the range that getCount reports.
                return null;
        }
    }
}

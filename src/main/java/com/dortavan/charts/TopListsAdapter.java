/*
 * Supplies one UserListsFragment page per top list held by MovieListManager. Reads the count live
 * from the singleton, so after the list changes, notifyDataSetChanged together with
 * getItemPosition rebuilds the pages. Every page has the same title string.
 */
package com.dortavan.charts;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import android.text.TextUtils;

import com.dortavan.MovieListManager;
import com.dortavan.R;
import com.dortavan.userlists.UserListsFragment;
import com.dordabex.apihelper.api.metapi.entities.MetapiTopList;
import com.dordabex.apihelper.api.trakt.entities.CustomList;

public class TopListsAdapter extends FragmentStatePagerAdapter {

    /**
     * Used only to resolve the page title string; a null activity gives an empty title.
     */
    private FragmentActivity activity;

    public TopListsAdapter(FragmentManager fm, FragmentActivity activity) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (activity == null)
            return "";
        return activity.getString(R.string.top_lists);
    }

    @Override
    public Fragment getItem(int position) {
        // Indexes straight into the singleton's list, so position must be below getCount; a null
        // entry yields no fragment.
        MetapiTopList topList = MovieListManager.getInstance().getTopLists().get(position);
        if (topList != null) {
            String description = null;
            // A description is passed only when showDescription is set. The top list's own text
            // wins; otherwise the custom list stored under the same slug is used; otherwise null.
            if (topList.showDescription()) {
                if (!TextUtils.isEmpty(topList.getDescription())) {
                    description = topList.getDescription();
                } else {
                    CustomList customList = MovieListManager.getInstance().getCustomLists().get(topList.getSlug());
                    if (customList != null) {
                        description = customList.getDescription();
                    }
                }
            }
            return UserListsFragment.newInstance(UserListsFragment.ListSource.CUSTOM_LISTS, topList.getUser(), topList.getSlug(), topList.getTitle(), description, topList.showDescription(),topList.getShowNumbers());
        } else
            return null;
    }

    @Override
    public int getCount() {
        return MovieListManager.getInstance().getTopLists().size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated
        return -2;
    }
}

/*
 * Supplies the profile screen's three tabs: the biography, actor credits and crew credits, all
 * built from the Person passed to the constructor. getPageTitle and getItem use the same position
 * order, 0 to 2, and getCount fixes the total at 3.
 */
package com.dortavan.people;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dortavan.R;
import com.dordabex.apihelper.api.tmdb.entities.Person;

public class PersonPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentActivity activity;
    private Person person;

    public PersonPagerAdapter(FragmentManager fm, FragmentActivity activity, Person person) {
        super(fm);
        this.activity = activity;
        this.person = person;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are empty strings when there is no activity to read resources from.
        if (activity == null) return "";
        switch (position) {
            case 0:
                return activity.getString(R.string.bio_tab);
            case 1:
                return activity.getString(R.string.as_actor);
            case 2:
                return activity.getString(R.string.as_crew);
        }
        return "";
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        switch (position) {
            case 0:
                return PersonBioFragment.newInstance(person);
            case 1:
                return PersonCreditsFragment.newInstance(PersonCreditsFragment.CreditType.ACTOR, person);
            case 2:
                return PersonCreditsFragment.newInstance(PersonCreditsFragment.CreditType.CREW, person);
        }
        // null is only reachable for positions outside 0 to 2, which getCount never produces.
        return null;
    }

    @Override
    public int getCount() {
        // Must match the three cases handled in getPageTitle and getItem.
        return 3;
    }

    // -2 means no fixed position, so pages are recreated when the data changes
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

}

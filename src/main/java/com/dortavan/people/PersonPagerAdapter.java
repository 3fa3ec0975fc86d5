package com.dortavan.people;

import a.j.a.e_2;
import a.j.a.i;
import a.j.a.n;

import com.dortavan.R;
import com.dordabex.apihelper.api.tmdb.entities.Person;

public class PersonPagerAdapter extends n {

    private e_2 activity;
    private Person person;

    public PersonPagerAdapter(i fm, e_2 activity, Person person) {
        super(fm);
        this.activity = activity;
        this.person = person;
    }

    @Override
    public CharSequence a(int position) {
        if (activity == null) return new String();
        switch (position) {
            case 0:
                return activity.getString(R.string.bio_tab);
            case 1:
                return activity.getString(R.string.as_actor);
            case 2:
                return activity.getString(R.string.as_crew);
        }
        return new String();
    }

    @Override
    public a.j.a.d_2 c(int position) {
        switch (position) {
            case 0:
                return PersonBioFragment.newInstance(person);
            case 1:
                return PersonCreditsFragment.newInstance(PersonCreditsFragment.CreditType.ACTOR, person);
            case 2:
                return PersonCreditsFragment.newInstance(PersonCreditsFragment.CreditType.CREW, person);
        }
        return null;
    }

    @Override
    public int a() {
        return 3;
    }

    // -2 means no fixed position, so pages are recreated when the data changes
    @Override
    public int a(Object object) {
        return -2;
    }

}

package com.dortavan.search;

import a.j.a.d_2;
import a.j.a.e_2;
import a.j.a.i;
import a.j.a.n;

import android.text.TextUtils;

import com.dortavan.R;
import com.dortavan.people.PeopleFragment;
import com.dortavan.utils.AppPreferences;

import java.util.Locale;

/**
 * Two pages, each built from the current query: movie search at 0 and people search at 1.
 */
public class SearchPagerAdapter extends n {
    private e_2 activity;
    private String query;
    private String language;

    public SearchPagerAdapter(i fm, e_2 activity) {
        super(fm);
        this.activity = activity;
        // The saved language preference wins. The device locale's language is used only when none
        // is set.
        language = AppPreferences.getLanguage(this.activity);
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage();
        }
    }

    public void a(String query) {
        this.query = query;
        b(); // force the ViewPager to update
    }

    @Override
    public int a() {
        // Must match the cases in c(int) and a(int). Any position outside 0..1 gets a null
        // fragment and a null title.
        return 2;
    }

    @Override
    public d_2 c(int position) {
        switch (position) {
            case 0:
                return MovieSearchFragment.newInstance(query, language);

            case 1:
                return PeopleFragment.newInstanceWithQuery(query);

        }
        return null;
    }

    @Override
    public CharSequence a(int position) {
        // Empty title while no activity is attached.
        if (activity == null) return new String();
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
    public int a(Object object) {
        // POSITION_NONE: pages are always recreated
        return -2;
    }
}

/*
 * Hosts the popular-people list in a single fragment container with a toolbar and an ad view.
 * onCreate sets the layout and calls setupToolbar, which styles the toolbar and then places
 * PeopleFragment in the container. The options menu adds a search item that opens the search
 * screen, and Up closes the activity.
 */
package com.dortavan.people;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.dortavan.BaseActivity;
import com.dortavan.R;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.Navigator;
import com.dortavan.utils.ThemeUtils;

public class PopularPeopleActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity);
        setupToolbar();
        AppUtils.setupAdView(findViewById(R.id.adView));
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ThemeUtils.setToolbarColor(this, toolbar);
        // The title comes from string resources and is set while the toolbar is already the action
        // bar.
        toolbar.setTitle(activity.getResources().getString(R.string.popular_people));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The fragment is placed only after the toolbar setup, from within setupToolbar.
        showPopularPeopleFragment();
    }

    private void showPopularPeopleFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the container, so only one list is shown at a
        // time.
        ft.replace(R.id.container, PeopleFragment.newInstance());
        ft.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without an activity, no menu is shown.
        if (activity == null) return false;
        getMenuInflater().inflate(R.menu.search_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An empty or missing item title is replaced with an empty string.
        if (TextUtils.isEmpty(item.getTitle())) {
            item.setTitle("");
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.search_menu_item) {
            startActivity(Navigator.createSearchIntent(activity));
        }
        // Every item counts as handled, whether or not it matched.
        return true;

    }
}

/*
 * Runs the search screen, where a toolbar search view feeds query text into a two-tab pager of
 * movie and people results. Typed text is debounced through a Handler: each change stores the
 * query and reschedules one delayed message, and only when that fires does updateSearchResults
 * pass the query to the pager adapter. A submit passes it over at once. A query in the launching
 * intent is applied when the options menu is created. The grid/list item toggles a stored
 * preference and posts a SyncEvent, which this activity also receives in order to rebuild its
 * pages.
 */
package com.dortavan.search;

import androidx.core.view.MenuItemCompat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dortavan.BaseActivity;
import com.dortavan.R;
import com.dortavan.api.TraktUpdatedManager;
import com.dortavan.events.SyncEvent;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.ThemeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    private String query;
    /**
     * Delay in milliseconds between the last text change and the search.
     */
    private long searchDelay = 750;
    private SearchPagerAdapter pagerAdapter;
    /**
     * Created in the constructor, so it exists before any query callback can call scheduleSearch.
     */
    private SearchHandler handler;
    private SearchView searchView;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MenuItem viewModeItem = null;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int state) {
            // the menu has not been created yet
            if (viewModeItem == null || viewPager == null) return;
            // Only the movies tab at position 0 shows the view-mode item; the people tab hides it.
            if (viewPager.getCurrentItem() == 0) {
                viewModeItem.setVisible(true);
            } else {
                viewModeItem.setVisible(false);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }
    };

    public SearchActivity() {
        handler = new SearchHandler();
    }

    private void scheduleSearch() {
        // Dropping the pending message restarts the delay, so typing "abc" quickly gives one
        // search 750 ms after the "c", not three.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, searchDelay);
    }

    private void setupViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ThemeUtils.setToolbarColor(this, toolbar);
        toolbar.setTitle(activity.getResources().getString(R.string.search));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), activity);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tab titles come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setBackgroundColor(ThemeUtils.getPrimaryColor(activity));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(activity, R.color.white));
    }

    private void updateSearchResults() {
        // skip if the activity was destroyed while the search was delayed
        if (activity == null) return;

        if (pagerAdapter != null) {
            // Stores the query in the adapter, which then recreates both pages with it.
            pagerAdapter.a(query);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager_activity);
        setupViews();
        AppUtils.setupAdView(findViewById(R.id.adView));
    }

    // OPTIONS MENU

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the menu from being shown.
        if (activity == null) {
            // do not show menu
            return false;
        }
        // "View change" menu item
        viewModeItem = menu.add("List View <-> Grid View");
        // The icon shows the mode a tap switches to, so the list icon appears while grid mode is
        // on.
        viewModeItem.setIcon(AppPreferences.isGridModeMain(activity) ?
                R.drawable.ic_action_view_as_list_dark : R.drawable.ic_action_view_as_grid_dark);
        viewModeItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // search menu item
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.search_menu_item);
        searchView = (SearchView) menuItem.getActionView();
        searchView.setOnQueryTextListener(this);
        // Expanding at once puts the screen straight into text entry.
        menuItem.expandActionView();
        searchView.requestFocus();
        MenuItemCompat.setOnActionExpandListener(menuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return false;
            }
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search view closes the whole activity; returning true lets the
                // collapse go ahead.
                finish();
                return true;
            }
        });

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("query")) {
            // Marks the intent so MovieSearchFragment may open a single movie result directly.
            intent.putExtra("queryHandled", true);
            TraktUpdatedManager.getInstance().onResume();
            String query = intent.getStringExtra("query");
            if (!TextUtils.isEmpty(query)) {
                // Passing true submits the query, so it goes through onQueryTextSubmit without the
                // debounce delay.
                searchView.setQuery(query, true);
            }
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SyncEvent event) {
        // refresh the pages
        if (pagerAdapter != null) {
            // The adapter reports every page as changed, so both fragments are rebuilt and pick up
            // the new view mode.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An empty or null title is set to "" so the equals checks below have a title to compare.
        if (TextUtils.isEmpty(item.getTitle())) {
            item.setTitle("");
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getTitle().equals(getString(R.string.search))) {
            item.expandActionView();
        } else if (item.getTitle().equals("List View <-> Grid View")) {
            // set list view as grid view and vice-versa
            boolean isGrid = AppPreferences.isGridModeMain(activity);
            // Sets the icon for the mode after the toggle, by the same rule used when the item is
            // created.
            if (isGrid) {
                item.setIcon(R.drawable.ic_action_view_as_grid_dark);
            } else {
                item.setIcon(R.drawable.ic_action_view_as_list_dark);
            }
            // toggle grid mode
            AppPreferences.setGridModeMain(activity, !isGrid);
            // notify fragment
            EventBus.getDefault().post(new SyncEvent());
        }
        return true;
    }

    // SEARCH

    @Override
    public boolean onQueryTextChange(String query) {
        this.query = query;
        scheduleSearch();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Unlike a text change, a submit updates the results at once and clears focus from the
        // search view.
        this.query = query;
        pagerAdapter.a(query);
        if (searchView != null) {
            searchView.clearFocus();
        }
        return true;
    }

    private class SearchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Every message triggers the same update; only message 0 is ever sent.
            updateSearchResults();
            super.handleMessage(msg);
        }
    }
}

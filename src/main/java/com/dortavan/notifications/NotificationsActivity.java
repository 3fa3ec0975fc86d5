/*
 * Screen opened from movie notifications that shows the user's watchlist in a UserListsFragment.
 * On creation it starts a server sync and rebuilds the list fragment. It rebuilds it again
 * whenever a SyncEvent arrives, including the one it posts itself after the grid/list toggle. The
 * options menu offers that toggle, search, and an up button that returns to MainActivity.
 */
package com.dortavan.notifications;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.dortavan.BaseActivity;
import com.dortavan.MovieListManager;
import com.dortavan.R;
import com.dortavan.api.TraktUpdatedManager;
import com.dortavan.events.SyncEvent;
import com.dortavan.main.MainActivity;
import com.dortavan.userlists.UserListsFragment;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.Navigator;
import com.dortavan.utils.ThemeUtils;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Opened from movie notifications; shows the watchlist.
 */

public class NotificationsActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity);

        // Starts a sync as soon as the screen opens so the watchlist shown can be refreshed once
        // the server answers.
        MovieListManager.getInstance().syncFromServer();
        TraktUpdatedManager.getInstance().onResume();

        initToolbar();
        AppUtils.setupAdView(findViewById(R.id.adView));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (activity == null)
            return false;

        // The toggle's icon shows the mode it switches to: list icon while in grid mode, grid icon
        // otherwise. It has no id, so onOptionsItemSelected finds it by its title.
        menu.add("List View <-> Grid View")
                .setIcon(AppPreferences.isGridModeMain(activity) ? R.drawable.ic_action_view_as_list_dark : R.drawable.ic_action_view_as_grid_dark)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        getMenuInflater().inflate(R.menu.search_item, menu);

        return true;

    }

    /**
     * Each SyncEvent replaces the list fragment with a new one, so it picks up synced data and the
     * current grid setting.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onMessageEvent(SyncEvent event) {
        showWatchlist();
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean onOptionsItemSelected(MenuItem item) {

        // avoid a null title
        if (TextUtils.isEmpty(item.getTitle()))
            item.setTitle("");

        // home goes back to the main screen
        if (item.getItemId() == android.R.id.home) {
            // Up navigation starts MainActivity and finishes this screen instead of returning to
            // the previous one.
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return true;
        }

        if (item.getItemId() == R.id.search_menu_item)
            startActivity(Navigator.createSearchIntent(activity));

        // Matched by title text, so this string must stay identical to the one passed to menu.add.
        if (item.getTitle().equals("List View <-> Grid View")) {

            boolean isGrid = AppPreferences.isGridModeMain(activity);

            if (isGrid)
                item.setIcon(R.drawable.ic_action_view_as_grid_dark);
            else
                item.setIcon(R.drawable.ic_action_view_as_list_dark);

            // Flips the stored mode and posts SyncEvent, which this activity receives to rebuild
            // the list in the new mode.
            AppPreferences.setGridModeMain(activity, !isGrid);
            org.greenrobot.eventbus.EventBus.getDefault().post(new SyncEvent());
        }



        // Every item is reported as handled, including ones matched by none of the checks above.
        return true;
    }

    private void initToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Clearing the scroll flags keeps the toolbar fixed while the list scrolls.
        if (toolbar.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
            ((AppBarLayout.LayoutParams) toolbar.getLayoutParams()).setScrollFlags(0);
        }

        setSupportActionBar(toolbar);

        ThemeUtils.setToolbarColor(this, toolbar);
        toolbar.setTitle(activity.getResources().getString(R.string.notifications));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        showWatchlist();
    }

    private void showWatchlist() {

        UserListsFragment fragment = UserListsFragment.newInstance(UserListsFragment.ListSource.WATCHLIST, true);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace drops any previous list fragment, so repeated SyncEvents leave one fragment in
        // the container.
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }
}

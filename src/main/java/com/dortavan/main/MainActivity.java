/*
 * Hosts the main screen: a six-tab pager of movie lists, a navigation drawer with the signed-in
 * user's header and custom lists, and a bar showing the current Trakt check-in. onCreate sends
 * analytics hits and calls initViews. initViews sets the toolbar before setupDrawer needs it, then
 * builds the pager and check-in bar and starts a server sync. EventBus events drive later updates
 * on the main thread: SyncEvent recreates the tabs, UserChangedEvent and ImageEvent redraw the
 * header, and DismissEvent rebuilds the custom-list entries. Drawer selections open user-list
 * pages 0 to 3 for built-in lists and pages 4 onward for custom lists.
 */
package com.dortavan.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.dortavan.BaseThemeActivity;
import com.dortavan.MovieListManager;
import com.dortavan.R;
import com.dortavan.api.TraktUpdatedManager;
import com.dortavan.events.DismissEvent;
import com.dortavan.events.FlagEvent;
import com.dortavan.events.ImageEvent;
import com.dortavan.events.SyncEvent;
import com.dortavan.events.UserChangedEvent;
import com.dortavan.notifications.NotificationChannels;
import com.dortavan.utils.ApiKeys;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.Navigator;
import com.dortavan.utils.ThemeUtils;
import com.dordabex.apihelper.api.trakt.TraktApi;
import com.dordabex.apihelper.api.trakt.entities.CheckinResponse;
import com.dordabex.apihelper.api.trakt.entities.CustomList;
import com.dordabex.apihelper.api.trakt.entities.Settings;
import com.dordabex.apihelper.api.trakt.entities.WatchingResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * The activity implements the drawer's item listener itself; setupDrawer registers it on the
 * NavigationView.
 */
public class MainActivity extends BaseThemeActivity implements NavigationView.OnNavigationItemSelectedListener {

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private TabsPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private RelativeLayout checkinBar;
    private CardView checkinCancelButton;
    private TextView checkinTitle;
    /**
     * Holds the drawer entries added for custom lists, in the order queryVisibleCustomLists
     * returned them. An entry's position here plus 4 gives the user-lists page opened for it.
     */
    private List<MenuItem> customListItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationChannels.createChannels(activity);

        setContentView(R.layout.activity_main);

        // Each hit records one setting as its action string; for example, the Light theme category
        // gets the action true or false.
        tracker.send(new HitBuilders.EventBuilder().setCategory("Light theme").setAction(String.valueOf(AppPreferences.isWhiteTheme(this))).build());
        tracker.send(new HitBuilders.EventBuilder().setCategory("Pro version").setAction(String.valueOf(AppUtils.shouldHideAds())).build());
        tracker.send(new HitBuilders.EventBuilder().setCategory("Registered User").setAction(String.valueOf(MovieListManager.getInstance().isAuthenticated())).build());
        tracker.send(new HitBuilders.EventBuilder().setCategory("Theme color").setAction(String.valueOf(AppPreferences.getThemeColor(this))).build());
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without the inherited activity reference no menu is built, and returning false keeps the
        // options menu from showing.
        if (activity == null) return false;
        // This item has no id, so onOptionsItemSelected matches it by its title string, and both
        // copies of that text must stay identical. The icon shows the mode a tap switches to: the
        // list icon while in grid mode.
        menu.add("List View <-> Grid View").setIcon(AppPreferences.isGridModeMain(activity) ? R.drawable.ic_action_view_as_list_dark : R.drawable.ic_action_view_as_grid_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        getMenuInflater().inflate(R.menu.search_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // TextUtils.isEmpty is also true for a null title, so this turns null into an empty string
        // and lets the equals check below run without a null dereference.
        if (TextUtils.isEmpty(item.getTitle()))
            item.setTitle("");

        // The search item falls through to the title check, which it does not match; every item
        // returns true.
        if (item.getItemId() == R.id.search_menu_item)
            startActivity(Navigator.createSearchIntent(activity));

        if (item.getTitle().equals("List View <-> Grid View")) {
            // Example: in grid mode the icon becomes the grid icon and the preference flips to
            // list mode. The posted SyncEvent then makes onMessageEvent(SyncEvent) recreate every
            // tab fragment.
            boolean isGrid = AppPreferences.isGridModeMain(activity);
            if (isGrid)
                item.setIcon(R.drawable.ic_action_view_as_grid_dark);
            else
                item.setIcon(R.drawable.ic_action_view_as_list_dark);
            AppPreferences.setGridModeMain(activity, !isGrid);

            EventBus.getDefault().post(new SyncEvent());
        }
        return true;
    }

    /**
     * The bar hides at once, before the request returns. The result is ignored, so a failed cancel
     * leaves the bar hidden until refreshCheckin runs again on the next resume.
     */
    private void cancelCheckin() {
        if (checkinBar != null)
            checkinBar.setVisibility(View.GONE);
        TraktApi.getInstance().cancelCheckin(new TraktApi.ApiResultCallback<CheckinResponse>() {
            @Override
            public void onResult(Response response, boolean isSuccess, CheckinResponse result) {
            }
        });
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        // The toolbar is set as the action bar before setupDrawer runs, because the drawer toggle
        // is built from this toolbar field.
        setSupportActionBar(toolbar);
        ThemeUtils.setToolbarColor(this, toolbar);
        setupDrawer();

        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new TabsPagerAdapter(this.getSupportFragmentManager(), activity);
        viewPager.setAdapter(pagerAdapter);

        // Stored default tab codes: 20 to 24 keep the pager on the resource default and open the
        // user-lists screen at the code minus 20, so 22 opens page 2. Codes 0 to 9 select that
        // pager page directly, and any other value leaves the pager untouched.
        int defaultItem = AppPreferences.getDefaultTab(activity);
        if (defaultItem >= 20 && defaultItem < 25) {
            viewPager.setCurrentItem(getResources().getInteger(R.integer.dafault_tab));
            startActivity(Navigator.createUserListsIntent(activity, defaultItem - 20));
        } else if (defaultItem >= 0 && defaultItem < 10) {
            viewPager.setCurrentItem(defaultItem);
        }

        TabLayout tabLayout = findViewById(R.id.tabs);
        // The tab titles come from TabsPagerAdapter.getPageTitle once the layout is bound to the
        // pager.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setBackgroundColor(ThemeUtils.getPrimaryColor(activity));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(activity, R.color.white));

        checkinBar = findViewById(R.id.rl_checkin_bar);
        checkinTitle = findViewById(R.id.tv_checkin_bar_movie_title);
        checkinBar.setBackgroundColor(ThemeUtils.getPrimaryColor(activity));
        checkinCancelButton = findViewById(R.id.cv_checkin_bar_cancel_button);
        // The cancel button gets the primary color passed through AppUtils.darkenColor with factor
        // 1.2, while the bar itself keeps the plain primary color.
        checkinCancelButton.setCardBackgroundColor(AppUtils.darkenColor(ThemeUtils.getPrimaryColor(activity), 1.2f));
        checkinCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCheckin();
            }
        });

        MovieListManager.getInstance().syncFromServer();

        AppUtils.setupAdView(findViewById(R.id.adView));
    }

    private void setupDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);
        // Both accessibility descriptions for the drawer toggle reuse the app name string.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerLayout.setStatusBarBackgroundColor(ThemeUtils.getPrimaryColor(activity));
        // Calling syncState after registering the listener aligns the toolbar's drawer indicator
        // with the drawer's current open or closed state.
        drawerToggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        if (AppPreferences.isAmoledTheme(activity)) {
            navigationView.setBackgroundColor(Color.BLACK);
        }

        // Only the first header view is used. With no header, the click handler and background
        // tint are skipped; updateHeader is still called and checks the header count again.
        if (navigationView.getHeaderCount() > 0) {
            final View header = navigationView.getHeaderView(0);
            // The header background starts as bg_header tinted with the primary color, until a
            // cover image or an ImageEvent replaces it.
            ImageView headerBg = header.findViewById(R.id.iv_header_drawer);
            if (headerBg != null) {
                headerBg.setImageDrawable(AppUtils.getTintedDrawable(activity, R.drawable.bg_header, ThemeUtils.getPrimaryColor(activity)));
            }
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Signed-in users open the profile with the avatar as a shared-element
                    // transition under the transition_user_photo name; everyone else goes to the
                    // join flow.
                    if (MovieListManager.getInstance().isAuthenticated()) {
                        Intent intent = Navigator.createProfileIntent(activity);
                        List<Pair<View, String>> pairs = new ArrayList<>();
                        pairs.add(Pair.create(header.findViewById(R.id.avatar), activity.getString(R.string.transition_user_photo)));

                        AppUtils.startActivityWithTransition(activity, intent, ApiKeys.noRequestCode, pairs);
                    } else {
                        Navigator.openJoinTrakt(activity);
                    }
                }
            });
        }

        updateHeader();
        refreshCustomLists();
    }

    @Override
    protected void onResume() {
        // TraktUpdatedManager is told of each resume before the alarm check and the check-in
        // refresh.
        TraktUpdatedManager.getInstance().onResume();

        Log.d(className, "is alarm already set: " + AppUtils.AlarmHelper.isAlarmScheduled(this));
        // The weekly alarm is scheduled only when none is found, so repeated resumes do not
        // schedule it again.
        if (!AppUtils.AlarmHelper.isAlarmScheduled(this)) {
            Log.d(className, "creating alarm");
            AppUtils.AlarmHelper.scheduleWeeklyAlarm(this, false);
        } else {
            Log.d(className, "alarm already set");
        }
        refreshCheckin();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Because TabsPagerAdapter.getItemPosition returns POSITION_NONE, notifyDataSetChanged
     * destroys and recreates every tab fragment instead of keeping them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SyncEvent event) {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DismissEvent event) {
        // Runs the inherited handler first, then rebuilds the drawer's custom-list entries, which
        // also resets them to hidden.
        super.onMessageEvent(event);
        refreshCustomLists();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FlagEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImageEvent event) {
        // Guards against events delivered while the inherited activity reference is null.
        if (activity == null) return;
        NavigationView navigationView = findViewById(R.id.nav_view);

        if (navigationView.getHeaderCount() > 0) {
            View header = navigationView.getHeaderView(0);
            ImageView headerBg = header.findViewById(R.id.iv_header_drawer);
            if (headerBg != null) {
                // The event's URL replaces whatever background setupDrawer or updateHeader put
                // into the header image.
                Picasso.with(activity).load(event.imageUrl).into(headerBg);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserChangedEvent event) {
        // The header redraw runs even when settings are missing; only the analytics hit needs both
        // the settings and the user.
        updateHeader();

        if (MovieListManager.getInstance().getSettings() != null && MovieListManager.getInstance().getSettings().getUser() != null)
            tracker.send(new HitBuilders.EventBuilder().setCategory("User").setAction(MovieListManager.getInstance().getSettings().getUser().getUsername()).build());
    }

    private void refreshCheckin() {
        // The request asks for the signed-in user's current watching state through the me
        // identifier.
        TraktApi.getInstance().getWatching("me", new TraktApi.ApiResultCallback<WatchingResponse>() {
            @Override
            public void onResult(Response response, final boolean isSuccess, final WatchingResponse watching) {
                // View changes are routed through AppUtils.runOnUiThreadSafe instead of being made
                // directly inside the network callback.
                AppUtils.runOnUiThreadSafe(activity,
                        new Runnable() {
                            @Override
                            public void run() {
                                // A successful response shows the bar even when no movie is
                                // returned. In that case it shows the check-in prompt text and
                                // clears the click listener, so an earlier movie's handler cannot
                                // fire. A failed request hides the bar.
                                if (isSuccess) {
                                    checkinBar.setVisibility(View.VISIBLE);
                                    if (watching != null && watching.movie != null) {
                                        checkinTitle.setText(watching.movie.getTitle());
                                        checkinBar.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // An empty pair list opens the movie profile with no
                                                // shared-element transition.
                                                Navigator.openMovieProfile(activity, watching.movie, new ArrayList<Pair<View, String>>());
                                            }
                                        });
                                    } else {
                                        checkinTitle.setText(activity.getString(R.string.checkin_into_item));
                                        checkinBar.setOnClickListener(null);
                                    }
                                } else {
                                    checkinBar.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        });
    }

    private void refreshCustomLists() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Both the drawer view and the inherited activity reference must exist; otherwise the
        // entries and the count are left as they were.
        if (navigationView != null && activity != null) {
            Menu menu = navigationView.getMenu();
            SubMenu menus = menu.findItem(R.id.yourlist).getSubMenu();

            // All entries share id 2000, and removeItem is called once per remembered entry. The
            // list is then cleared so it tracks only the entries added below.
            for (MenuItem item : customListItems) {
                menus.removeItem(item.getItemId());
            }
            customListItems.clear();

            // Entries are added in query order, and customListItems keeps that order, so its
            // indexes line up with the custom-list pages opened from onNavigationItemSelected.
            for (CustomList list : MovieListManager.getInstance().queryVisibleCustomLists(realm)) {
                // Each entry starts hidden; tapping the custom-lists item toggles the entries, and
                // a rebuild hides them again.
                MenuItem item = menus.add(Menu.NONE, 2000, Menu.NONE, list.getName());
                item.setVisible(false);
                customListItems.add(item);
            }

            MenuItem customLists2 = menu.findItem(R.id.nav_custom_lists);
            // Example: three visible lists give the custom_lists text followed by (3), and no
            // lists give the bare text. The query runs again for each use.
            String textToAppend = MovieListManager.getInstance().queryVisibleCustomLists(realm).isEmpty() ? "" : " (" + MovieListManager.getInstance().queryVisibleCustomLists(realm).size() + ")";
            customLists2.setTitle(activity.getString(R.string.custom_lists) + textToAppend);
        }
    }

    private void updateHeader() {
        if (activity == null) return;
        NavigationView navigationView = findViewById(R.id.nav_view);
        final View header;
        if (navigationView.getHeaderCount() > 0) {
            header = navigationView.getHeaderView(0);
            ImageView headerBg = header.findViewById(R.id.iv_header_drawer);
            ImageView avatar = header.findViewById(R.id.avatar);
            TextView username = header.findViewById(R.id.txt_username);
            TextView email = header.findViewById(R.id.txt_email);

            if (MovieListManager.getInstance().getSettings() != null) {
                Settings settings = MovieListManager.getInstance().getSettings();
                // Each image loads only when its URL is non-empty, so an empty cover leaves the
                // tinted default background in place.
                if (headerBg != null && !TextUtils.isEmpty(settings.getAccount().getCoverImage())) {
                    Picasso.with(activity).load(settings.getAccount().getCoverImage()).into(headerBg);
                }
                // The generic avatar shows while the image loads and also when loading fails.
                if (avatar != null && !TextUtils.isEmpty(settings.getUser().getImages().getAvatar().getFull())) {
                    RequestCreator rb = Picasso.with(activity).load(settings.getUser().getImages().getAvatar().getFull());
                    rb.placeholder(R.drawable.ic_generic_man_56);
                    rb.error(R.drawable.ic_generic_man_56);
                    rb.into(avatar);
                }

                // The display name is used when present; otherwise the username fills the name
                // line.
                if (!TextUtils.isEmpty(settings.getUser().getName()))
                    username.setText(settings.getUser().getName());
                else
                    username.setText(settings.getUser().getUsername());

                // The second line (the txt_email view) shows the location, else the username, and
                // is hidden when both are empty.
                String bio = "";
                if (!TextUtils.isEmpty(settings.getUser().getLocation()))
                    bio = settings.getUser().getLocation();
                else if (!TextUtils.isEmpty(settings.getUser().getUsername()))
                    bio = settings.getUser().getUsername();
                if (!TextUtils.isEmpty(bio)) {
                    email.setText(bio);
                    email.setVisibility(View.VISIBLE);
                } else {
                    email.setVisibility(View.GONE);
                }
                // The username is cached so that the signed-out branch below can still show it
                // when settings are absent.
                AppPreferences.setUsername(activity, settings.getUser().getUsername());
            } else {
                // Without settings the header falls back to the generic avatar, the cached
                // username or the sign-in text, and no second line.
                avatar.setImageResource(R.drawable.ic_generic_man_56);
                if (!TextUtils.isEmpty(AppPreferences.getUsername(activity)))
                    username.setText(AppPreferences.getUsername(activity));
                else
                    username.setText(activity.getString(R.string.sign_in));
                email.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public boolean onNavigationItemSelected(final MenuItem menuItem) {
        if (menuItem != null) {
            switch (menuItem.getItemId()) {
                case R.id.nav_custom_lists:
                    // Signed in with no visible custom lists, this opens user-lists page 4
                    // directly. With lists, each tap flips every entry's visibility, expanding or
                    // collapsing them in place without closing the drawer.
                    if (MovieListManager.getInstance().isAuthenticated()) {
                        if (MovieListManager.getInstance().queryVisibleCustomLists(realm).isEmpty()) {
                            drawerLayout.closeDrawers();
                            startActivity(Navigator.createUserListsIntent(activity, 4));
                        } else {
                            for (MenuItem item : customListItems) {
                                item.setVisible(!item.isVisible());
                            }
                        }
                    } else {
                        Navigator.openJoinTrakt(activity);
                        drawerLayout.closeDrawers();
                    }
                    return true;
                // Id 2000 is shared by every custom-list entry added in refreshCustomLists, so the
                // entry's position in customListItems picks the list: the second entry (index 1)
                // opens page 5. An entry that is not found opens nothing.
                case 2000:
                    drawerLayout.closeDrawers();
                    int index = customListItems.indexOf(menuItem);
                    if (index >= 0) {
                        startActivity(Navigator.createUserListsIntent(activity, index + 4));
                    }
                    return true;
                case R.id.nav_promocode:
                    drawerLayout.closeDrawers();
                    tracker.send(new HitBuilders.EventBuilder().setCategory("Promocode").setAction("Nav drawer").build());
                    startActivity(Navigator.createPromoCodeIntent(activity));
                    return true;
                case R.id.nav_buy_full_app:
                    drawerLayout.closeDrawers();
                    tracker.send(new HitBuilders.EventBuilder().setCategory("Buy full version").setAction("Nav drawer").build());
                    Navigator.MarketLauncher.openProStorePage(activity);
                    return true;
                case R.id.nav_tv:
                    // Only the start-side drawer is closed here, whereas the other cases close all
                    // drawers.
                    drawerLayout.closeDrawer(GravityCompat.START);
                    Navigator.MarketLauncher.launchOrInstallSeriesMate(activity);
                    return true;
                case R.id.nav_rate:
                    drawerLayout.closeDrawers();
                    tracker.send(new HitBuilders.EventBuilder().setCategory("Rate app").setAction("Nav drawer").build());
                    Navigator.MarketLauncher.openAppStorePage(activity);
                    // Marks the app as rated in preferences and hides this item in the current
                    // menu.
                    AppPreferences.setAppRated(activity, true);
                    menuItem.setVisible(false);

                    return true;
                case R.id.nav_settings:
                    drawerLayout.closeDrawers();
                    startActivity(Navigator.createSettingsIntent(activity));
                    return true;
                case R.id.nav_watched:
                    drawerLayout.closeDrawers();
                    // Page codes used in this switch: nav_watched 0, nav_watchlist 1, nav_rated 2,
                    // nav_collection 3 (signed-in users only), and custom lists from 4 onward.
                    startActivity(Navigator.createUserListsIntent(activity, 0));
                    return true;
                case R.id.nav_collection:
                    drawerLayout.closeDrawers();
                    if (MovieListManager.getInstance().isAuthenticated())
                        startActivity(Navigator.createUserListsIntent(activity, 3));
                    else
                        Navigator.openJoinTrakt(activity);
                    return true;
                case R.id.nav_watchlist:
                    drawerLayout.closeDrawers();
                    startActivity(Navigator.createUserListsIntent(activity, 1));
                    return true;
                case R.id.nav_rated:
                    drawerLayout.closeDrawers();
                    startActivity(Navigator.createUserListsIntent(activity, 2));
                    return true;
                case R.id.nav_people:
                    drawerLayout.closeDrawers();
                    startActivity(Navigator.createPopularPeopleIntent(activity));
                    return true;
                case R.id.nav_discover:
                    drawerLayout.closeDrawers();
                    startActivity(Navigator.createDiscoverIntent(activity));
                    return true;
                case R.id.nav_notifications:
                    drawerLayout.closeDrawers();
                    startActivity(Navigator.createNotificationsIntent(activity));
                    return true;
            }
        }
        // Returns false for a null item or an unmatched id, which leaves the item unselected in
        // the NavigationView.
        return false;
    }
}

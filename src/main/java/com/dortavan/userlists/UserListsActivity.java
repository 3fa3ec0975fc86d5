/*
 * Hosts the user's movie lists as swipeable tabs, supplied by UserListsPagerAdapter: built-in
 * lists first, then one tab per visible custom list. The options menu is rebuilt on every page
 * change. Built-in list pages get divider and filter toggles, custom list pages get edit and
 * delete actions, and every page gets a grid/list switch and search. EventBus events drive the
 * refreshes: SyncEvent and DismissEvent make the adapter recreate its pages, and
 * MovieSelectedEvent rebinds the tabs. Menu items are recognised by their titles, so the titles
 * set when the menu is built must match the checks in onOptionsItemSelected.
 */
package com.dortavan.userlists;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.tabs.TabLayout;
import com.dortavan.BaseActivity;
import com.dortavan.MovieListManager;
import com.dortavan.R;
import com.dortavan.customlists.CustomListDialog;
import com.dortavan.events.DismissEvent;
import com.dortavan.events.MovieSelectedEvent;
import com.dortavan.events.SyncEvent;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.Navigator;
import com.dortavan.utils.ThemeUtils;
import com.dortavan.utils.ThreadUtils;
import com.dordabex.apihelper.api.trakt.TraktApi;
import com.dordabex.apihelper.api.trakt.entities.CustomList;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class UserListsActivity  extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private UserListsPagerAdapter pagerAdapter;
	/**
	 * Starting page, read from the "page" intent extra; it stays 0 when the intent has no extras.
	 */
	private int initialPage;
	private Toolbar toolbar;
	private TabLayout tabLayout;
    private MenuItem filterMenuItem;

	private void setupViews(){
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ThemeUtils.setToolbarColor(this, toolbar);
		toolbar.setTitle(activity.getResources().getString(R.string.yourLists));
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		Bundle extras = getIntent().getExtras();
		if (extras != null) initialPage = extras.getInt("page", 0);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new UserListsPagerAdapter(realm, getSupportFragmentManager(), activity);
		viewPager.addOnPageChangeListener(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(initialPage);
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		// setupWithViewPager builds the tabs from the adapter's page titles, which include the
		// list sizes.
		tabLayout.setupWithViewPager(viewPager);
        tabLayout.setBackgroundColor(ThemeUtils.getPrimaryColor(activity));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(activity, R.color.white));
	}

    private void showDeleteDialog(){
        if (activity == null) return;
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(getString(R.string.delete_custom_list_message));
        dialog.setPositiveButton(R.string.delete_custom_list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The pager position minus four gives the index into the visible custom lists. The
                // delete item is added only for positions above 3, so the index is at least 0; for
                // example, page 5 deletes custom list 1.
                int currentItem = viewPager.getCurrentItem();
                currentItem = currentItem - 4;
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Custom list")
                        .setAction("delete")
                        .build());
                final CustomList list = MovieListManager.getInstance().queryVisibleCustomLists(realm).get(currentItem);
                // The list is deleted on the server first; the local Realm copy is removed only
                // after the API reports success.
                TraktApi.getInstance().deleteCustomList(list, new TraktApi.ApiResultCallback<CustomList>() {
                    @Override
                    public void onResult(Response response, boolean result, final CustomList data) {
                        if (result) {
							// The Realm object is deleted inside a transaction, and this step is
							// skipped if the activity's Realm is already closed.
							if (realm != null && !realm.isClosed()) {
								realm.executeTransaction(new Realm.Transaction() {
									@Override
									public void execute(Realm realm) {
										list.deleteFromRealm();
									}
								});
							}
                            // Handled by onMessageEvent(DismissEvent) below, which refreshes the
                            // pages and tabs.
                            EventBus.getDefault().post(new DismissEvent());
                        } else {
                            // The error toast is posted through ThreadUtils to the UI thread
                            // rather than shown directly from the callback.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (activity != null) {
                                        Toast.makeText(activity, activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                        // Runs after either outcome; here dialog is the DialogInterface passed to
                        // the button's onClick.
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    @Override
	public void onBackPressed() {
		if(viewPager!=null && pagerAdapter!=null) {
			// instantiateItem returns the fragment already created for the current position, so
			// this checks the visible page rather than building a new one.
			androidx.fragment.app.Fragment fragment=(androidx.fragment.app.Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
			if (fragment != null && (fragment instanceof UserListsFragment)) {
				// An open filter drawer takes the back press: the drawer closes and the activity
				// stays open.
				if(((UserListsFragment) fragment).isFilterDrawerOpen()){
                   ((UserListsFragment) fragment).toggleFilterDrawer();
                   return;
                 }
			}
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_pager_activity);
		setupViews();
		AppUtils.setupAdView(findViewById(R.id.adView));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (activity == null) return false;
		// Positions 4 and above get edit and delete in a submenu, while positions 0–3 get the
		// divider and filter toggles.
		if(viewPager!=null && viewPager.getCurrentItem()>3) {
			SubMenu subMenu = menu.addSubMenu("");
			subMenu.setIcon(R.drawable.ic_create_white);
			subMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			subMenu.add(R.string.edit_custom_list);
			subMenu.add(R.string.delete_custom_list);
		}
		if(viewPager!=null && viewPager.getCurrentItem()<4) {
            menu.add(activity.getString(R.string.icon_menu_toggle_dividers))
                    .setIcon(R.drawable.ic_settings_ethernet_white_24px)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            menu.add(activity.getString(R.string.icon_menu_filters))
                    .setIcon(R.drawable.ic_filter_list_white)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
		// This title is also the key onOptionsItemSelected uses to recognise the item. Its icon
		// shows the mode that a tap switches to.
		MenuItem gridMode = menu.add("List View <-> Grid View");
		gridMode.setIcon(AppPreferences.isGridModeMain(activity) ? R.drawable.ic_action_view_as_list_dark : R.drawable.ic_action_view_as_grid_dark);
		gridMode.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		getMenuInflater().inflate(R.menu.search_item, menu);
        filterMenuItem = menu.findItem(R.id.menu_filter);
		// The filter item is shown only when the current page is a UserListsFragment.
		if (viewPager != null) updateFilterVisibility(viewPager.getCurrentItem());
		return true;
	}

	@Override
	protected void onDestroy() {
		// Clears the per-list movie map held by MovieListManager when this screen is destroyed.
		MovieListManager.getInstance().getMoviesByList().clear();
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MovieSelectedEvent event) {
		if (viewPager != null && tabLayout != null) {
			// Rebinding rebuilds the tabs, so their titles and list counts are read again.
			tabLayout.setupWithViewPager(viewPager);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ensures the title is never null, so the equals calls below cannot throw on untitled
		// items.
		if(TextUtils.isEmpty(item.getTitle())) item.setTitle("");
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		if (item.getItemId() == R.id.search_menu_item) {
		   // There is no return here, so the title checks below are still evaluated for the search
		   // item.
		   startActivity(Navigator.createSearchIntent(activity));
		}
		if(item.getTitle().equals("List View <-> Grid View")){
			// Reads the current mode, sets the icon to the mode the next tap would select, and
			// stores the opposite value. It then posts SyncEvent so onMessageEvent(SyncEvent)
			// reloads every page.
			boolean isGrid=AppPreferences.isGridModeMain(activity);
			if (isGrid) {
			   item.setIcon(R.drawable.ic_action_view_as_grid_dark);
			} else {
			   item.setIcon(R.drawable.ic_action_view_as_list_dark);
			}
            AppPreferences.setGridModeMain(activity, !isGrid);
			//Send sync event
			EventBus.getDefault().post(new SyncEvent());
			return true;
		}
		if(activity.getString(R.string.icon_menu_toggle_dividers).equals(item.getTitle())){
			// Dividers and the filter drawer are toggled on the current page's fragment only.
			androidx.fragment.app.Fragment fragment=(androidx.fragment.app.Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
			if (fragment != null && (fragment instanceof UserListsFragment)) {
				((UserListsFragment) fragment).toggleShowDividers();
			}
			return true;
		}
		if(activity.getString(R.string.icon_menu_filters).equals(item.getTitle())){
            androidx.fragment.app.Fragment fragment=(androidx.fragment.app.Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            if (fragment != null && (fragment instanceof UserListsFragment)) {
				((UserListsFragment) fragment).toggleFilterDrawer();
			}
			return true;
		}
		//Edit custom list
		if(item.getTitle().equals(getString(R.string.edit_custom_list))){
			// Opens the custom list at the pager position minus four, using the same mapping as
			// the delete dialog.
			CustomListDialog.show(realm, activity, null, MovieListManager.getInstance().queryVisibleCustomLists(realm).get(viewPager.getCurrentItem() - 4), true);
		}
		if(item.getTitle().equals(getString(R.string.delete_custom_list))){
			showDeleteDialog();
		}
		// Every item is reported as handled, including unrecognised ones.
		return true;
	}

    private void updateFilterVisibility(int position) {
        if (filterMenuItem != null) {
            androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) pagerAdapter.instantiateItem(viewPager, position);
            boolean visible = fragment != null && (fragment instanceof UserListsFragment);
            filterMenuItem.setVisible(visible);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Rebuilding the menu on each page change swaps between the built-in list actions and the
        // custom list actions.
        invalidateOptionsMenu();
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(SyncEvent event) {
		if (pagerAdapter != null) {
			// The adapter returns POSITION_NONE for every page, so this recreates all pages with
			// the new data or display mode.
			pagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(DismissEvent event) {
		super.onMessageEvent(event);
		// The position is read before notifyDataSetChanged, because a deletion can change the page
		// count.
		final int currentItem = viewPager.getCurrentItem();
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
		}
		if (tabLayout != null) {
			tabLayout.setupWithViewPager(viewPager);
			// The pager jumps to page 0 and then back to the remembered page, with the return
			// posted to run after the tabs are rebuilt. ViewPager clamps a position past the end
			// to the last page.
			viewPager.setCurrentItem(0, false);
			tabLayout.post(new Runnable() {
				@Override
				public void run() {
					viewPager.setCurrentItem(currentItem, false);
				}
			});
		}
	}
}

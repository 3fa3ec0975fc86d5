/*
 * Runs a movie search screen with a pager of result pages. Each text change stores the query and
 * schedules a delayed message, and a newer change removes the pending one, so only a pause in
 * typing reaches `SearchDelayHandler`. A submit calls `refreshSearch` at once. The query and the
 * pager adapter are static so the static `refreshSearch` can reach them, and `onDestroy` resets
 * both. A menu item flips the saved grid/list preference and tells the adapter to redraw.
 */
package com.dortavan.search;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;
import com.google.b.a.a.au;
import com.google.b.a.a.p;
import com.dortavan.BaseActivity;
import com.dortavan.R;
import com.dortavan.components.Movie;
import com.dortavan.i.AlarmSettings;
import com.dortavan.i.NetworkUtils;
import com.dortavan.i.ThemeUtils;
import com.dortavan.main.MainActivity;
import com.pagerSlidingTabStrip.PagerSlidingTabStrip;

import java.util.ArrayList;

public class SearchableActivity extends BaseActivity implements SearchView.OnQueryTextListener {

	private SearchView searchView;
	ViewPager viewPager;
	/**
	 * Shared by every instance. It is overwritten by each text change or submit and set to "" in
	 * `onDestroy`.
	 */
	static String query;

	private ArrayList<Movie> movies = new ArrayList<>();
	private AlertDialog.Builder errorDialog;
	/**
	 * Null until `setupViewPager` runs and again after `onDestroy`, which is the case
	 * `refreshSearch` guards against.
	 */
	private static SearchPagerAdapter pagerAdapter;
	private FragmentActivity activity;

	/**
	 * Delay in milliseconds that `scheduleSearch` waits after the latest keystroke.
	 */
	private long searchDelayMillis = 500;
	/**
	 * Assigned in `onCreate` before `setupViewPager`. So whenever `refreshSearch` finds a non-null
	 * adapter, this is already set.
	 */
	private static p tracker = null;
	MenuItem gridToggleItem = null;

	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	private void setupViewPager() {
		pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), activity); //Instantiate our pager adapter
		viewPager = (ViewPager) findViewById(R.id.viewpager); //Find our ViewPager within the content view
		viewPager.setAdapter(pagerAdapter); //Assign our adapter to our ViewPager
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.indicator);
		ThemeUtils.styleTabs(activity, viewPager, tabs);
		tabs.setOnPageChangeListener(pageChangeListener); //Listen for page changes through the tab strip
	}

	/**
	 * Does nothing while no adapter exists. Otherwise it records the current query through the
	 * tracker, then hands the query to the adapter.
	 */
	static void refreshSearch() {
		if (pagerAdapter != null) {
			tracker.a(au.a("Search movie", "Search term; name: " + query, "search movie", null).a());
			pagerAdapter.a(query);
		}
	}

	private final SearchDelayHandler searchHandler = new SearchDelayHandler();

	/**
	 * Removing message 0 first restarts the wait on every keystroke. For example, typing three
	 * letters 200 ms apart sends a single message 500 ms after the last letter, not three.
	 */
	private void scheduleSearch() {
		searchHandler.removeMessages(0);
		searchHandler.sendEmptyMessageDelayed(0, searchDelayMillis);
	}

	public String getQuery() {
		return query;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		// Starts each screen with an empty movie list.
		movies.clear();


		// The saved theme decides which of the two layouts is used.
		if (AlarmSettings.isWhiteTheme(activity))
			setContentView(R.layout.search_viewpager_white);
		else
			setContentView(R.layout.search_viewpager_black);

		Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle(getString(R.string.app_name_title));
		ThemeUtils.styleActionBar(this, getSupportActionBar(), true);
		tracker = p.a((Context) this);

		MainActivity.initialize();

		AdView ad = (AdView) findViewById(R.id.ad);

		// A layout without an ad view skips this block. Otherwise the ad loads and shows unless
		// the app is ad-free, in which case it is hidden.
		if (ad != null)
			if (!NetworkUtils.isAdFree()) {

				ad.a(new d_2().a());
				ad.setVisibility(View.VISIBLE);

			} else
				ad.setVisibility(View.GONE);

		setupViewPager();

		// The pager is already set up by this point; the dialog only adds a retry prompt when no
		// network is found.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			errorDialog = new AlertDialog.Builder(this);
			errorDialog.setTitle(R.string.error);
			errorDialog.setMessage(R.string.error_msg1);
			errorDialog.setPositiveButton(R.string.tryAgain, new RetryClickListener(this));
			errorDialog.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// `onOptionsItemSelected` matches this literal title, so the two strings must stay equal.
		gridToggleItem = menu.add("List View <-> Grid View");
		// The icon shows the mode a tap switches to: the list icon while in grid mode, and the
		// grid icon otherwise.
		gridToggleItem.setIcon(
				AlarmSettings.isGridMode(activity, false) ?
						R.drawable.ic_action_view_as_list_dark
						: R.drawable.ic_action_view_as_grid_dark
		);

		gridToggleItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		getMenuInflater().inflate(R.menu.search_menu, menu);

		final MenuItem searchItem = menu.findItem(R.id.search_menu_item);
		searchView = (SearchView) searchItem.getActionView();

		searchView.setOnQueryTextListener(this);
		// Opens the search field and focuses it as soon as the menu is built, so the user can type
		// right away.
		searchItem.expandActionView();
		searchView.requestFocus();

		final SearchableActivity that = this;

		MenuItemCompat.setOnActionExpandListener(searchItem, new SearchExpandListener(that));

		return true;
	}

	@Override
	protected void onDestroy() {
		// The statics outlive this instance, so they are cleared here. This keeps a later
		// `refreshSearch` call from reaching a pager of a finished screen.
		query = "";
		pagerAdapter = null;
		super.onDestroy();
	}


	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		// An empty or null title is set to "" so the `equals` checks below compare a set title.
		if (TextUtils.isEmpty(item.getTitle()))
			item.setTitle("");

		if (item.getItemId() == android.R.id.home || item.getTitle().equals(getString(R.string.app_name_title)))
			finish();
		else if (item.getTitle().equals(getString(R.string.app_name_title)))
			finish();
		else if (item.getTitle().equals(getString(R.string.search))) {
			item.expandActionView();
		} else if (item.getTitle().equals("List View <-> Grid View")) {
            /*
             * 1. get current mode.
             * 2. if it is grid mode, change to list mode and icon to table icon.
             * 3. if it is list mode, change to grid mode and icon to list icon.
             * 4. save the new mode.
             */

			boolean isGridMode = !AlarmSettings.isGridMode(activity, false);

			if (isGridMode)
				item.setIcon(R.drawable.ic_action_view_as_list_dark);
			else
				item.setIcon(R.drawable.ic_action_view_as_grid_dark);


			AlarmSettings.setGridMode(activity, isGridMode, false);
			// Redraws the pages in the new mode. This is skipped if the adapter was already
			// cleared.
			if (pagerAdapter != null)
				pagerAdapter.notifyDataSetChanged();
		}
		return true;
	}

	@Override
	public boolean onQueryTextChange(final String newText) {
		query = newText;
		scheduleSearch();

		return true;
	}

	@Override
	public boolean onQueryTextSubmit(final String query) {
		// The parameter shadows the static field, so it is assigned through the class name.
		SearchableActivity.query = query;
		refreshSearch();

		// Removes focus from the field once the search has run.
		if (searchView != null)
			searchView.clearFocus();

		return true;
	}
}

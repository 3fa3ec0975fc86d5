/*
 * Supplies UserListsActivity's pages: a fixed set of built-in list tabs followed by one page per
 * visible custom list queried from Realm. Positions past the fixed tabs are shifted by 4 minus
 * fixedTabCount, so titles and fragments share one numbering: 0–3 are the built-in lists and 4
 * onward are custom lists. Custom lists are queried again on every call, so counts and titles
 * follow the current Realm contents.
 */
package com.dortavan.userlists;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dortavan.MovieListManager;
import com.dortavan.R;
import com.dordabex.apihelper.api.trakt.entities.CustomList;

import io.realm.Realm;

import java.util.List;

public class UserListsPagerAdapter extends FragmentStatePagerAdapter {
	private Realm realm;
	private FragmentActivity context;
	/**
	 * Number of built-in tabs shown, either 4 or 3; custom list pages come after these.
	 */
	private int fixedTabCount = 0;

	public UserListsPagerAdapter(Realm realm, FragmentManager fm, FragmentActivity context) {
		super(fm);
		this.realm = realm;
		this.context = context;
		// Four fixed pages when authenticated, three otherwise; custom list positions are shifted
		// so they are indexed as position - 4 below.
		if (MovieListManager.getInstance().isAuthenticated()) {
			fixedTabCount = 4;
		} else {
			fixedTabCount = 3;
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (context == null) return "";
		// With three fixed tabs, position 3 becomes 4, which is the first custom list; with four
		// fixed tabs, positions are unchanged.
		if (position >= fixedTabCount) position += 4 - fixedTabCount;
		switch (position) {
			case 0:
				// Each built-in title is its label followed by the current list size in
				// parentheses.
				return context.getString(R.string.watched) + " (" + MovieListManager.getInstance().getWatchedlist().size() + ")";
			case 1:
				return context.getString(R.string.to_see_list) + " (" + MovieListManager.getInstance().getWatchlist().size() + ")";
			case 2:
				return context.getString(R.string.rated) + " (" + MovieListManager.getInstance().getFavorites().size() + ")";
			case 3:
				return context.getString(R.string.collection) + " (" + MovieListManager.getInstance().getCollection().size() + ")";
			case 4:
				List<CustomList> lists = MovieListManager.getInstance().queryVisibleCustomLists(realm);
				// With no visible custom lists, a generic custom lists label is returned instead
				// of indexing an empty list.
				if (lists.isEmpty()) return context.getString(R.string.custom_lists);
				return lists.get(position - 4).getName();
			default:
				CustomList list = MovieListManager.getInstance().queryVisibleCustomLists(realm).get(position - 4);
				return list.getName();
		}
	}

	@Override
	public Fragment getItem(int position) {
		if (position >= fixedTabCount) position += 4 - fixedTabCount;
		switch (position) {
			case 0:
				return UserListsFragment.newInstance(UserListsFragment.ListSource.WATCHEDLIST);
			case 1:
				return UserListsFragment.newInstance(UserListsFragment.ListSource.WATCHLIST);
			case 2:
				return UserListsFragment.newInstance(UserListsFragment.ListSource.RATED);
			case 3:
				return UserListsFragment.newInstance(UserListsFragment.ListSource.COLLECTION);
			default:
				if (!MovieListManager.getInstance().queryVisibleCustomLists(realm).isEmpty()) {
					CustomList list = MovieListManager.getInstance().queryVisibleCustomLists(realm).get(position - 4);
					// A custom list page is built from the list's slug, name, description and
					// display-numbers flag, with "me" as the first string argument.
					return UserListsFragment.newInstance(UserListsFragment.ListSource.CUSTOM_LISTS, "me", list.getIds().getSlug(), list.getName(), list.getDescription(), list.isDisplayNumbers());
				} else {
					return null;
				}
		}
	}

	@Override
	public int getCount() {
		List<CustomList> customLists = MovieListManager.getInstance().queryVisibleCustomLists(realm);
		// The page count is fixedTabCount plus the number of visible custom lists; for example,
		// four fixed tabs and two lists give six pages.
		if (customLists.isEmpty()) return fixedTabCount;
		return fixedTabCount + customLists.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and recreate
		// all pages, so added, removed or renamed custom lists show up.
		return POSITION_NONE;
	}
}

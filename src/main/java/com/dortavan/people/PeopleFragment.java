/*
 * Lists people in a paged RecyclerView, either search results for a query passed in the arguments
 * or popular people when there is no query. setupViews wires the list, scroll listener and
 * pull-to-refresh, then starts the first load. loadPeople sends one request per page and
 * onPeopleLoaded merges the result into people. The shared fields page, hasMore and loading
 * coordinate the scroll listener, refresh and callbacks. updateVisibility derives the list,
 * empty-message and spinner state from loading, people and searchQuery.
 */
package com.dortavan.people;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortavan.BaseFragment;
import com.dortavan.R;
import com.dortavan.adapters.PersonAdapter;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.ThemeUtils;
import com.dordabex.apihelper.api.tmdb.TmdbApi;
import com.dordabex.apihelper.api.tmdb.entities.PeopleResults;
import com.dordabex.apihelper.api.tmdb.entities.Person;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PeopleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Set from the "query" argument; when non-empty the fragment searches people, otherwise it
	 * pages through popular people and never shows the no-results view.
	 */
	private String searchQuery;

	private PersonAdapter adapter;
	private RecyclerView recyclerView;
	private SwipeRefreshLayout refreshLayout;
	private TextView         noResultsView;

	private RecyclerView.LayoutManager layoutManager;

	/**
	 * page is the page being requested, hasMore turns false once the server reports the last page,
	 * and loading stops the scroll listener from starting another request while one is pending.
	 */
	private int     page       = 1;
	private boolean hasMore    = true;
	private boolean loading    = false;

	/**
	 * The pending request, cancelled before each new request is started.
	 */
	private Call apiCall;

	/**
	 * Page 1 results replace this list outright; later pages are appended to it.
	 */
	private List<Person> people = new ArrayList<>();

	/**
	 * spanCount receives the first visible item position in the scroll listener; visibleThreshold
	 * is how many extra items before the end trigger the next page.
	 */
	private int spanCount;
	private int visibleThreshold = 5;

	private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			if (!hasMore) {
				return;
			}

			int visibleItemCount = recyclerView.getChildCount();
			int totalItemCount = layoutManager.getItemCount();

			if (layoutManager instanceof GridLayoutManager) {
				spanCount = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
			} else if (layoutManager instanceof LinearLayoutManager) {
				spanCount = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
			}

			// Example: 20 items loaded, 8 children on screen, first visible position 7: 20 - 8 =
			// 12 <= 7 + 5, so the next page loads.
			if (!loading && (totalItemCount - visibleItemCount)
					<= (spanCount + visibleThreshold)) {
				// The page is advanced before the request; onPeopleLoaded rolls it back if the
				// request fails.
				page++;
				loadPeople();
			}
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (activity == null) {
			return;
		}

		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey("query")) {
				searchQuery = (String) bundle.get("query");
			}
		}

		// The query must be read before setupViews, because setupViews starts the first load and
		// loadPeople picks the endpoint from searchQuery.
		setupViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.recyclerview_fragment, container, false);
	}

	/**
	 * Instantiate people fragment
	 */
	public static PeopleFragment newInstance() {
		return new PeopleFragment();
	}

	/**
	 * Instantiate people fragment
	 */
	public static PeopleFragment newInstanceWithQuery(String query) {
		PeopleFragment fragment = new PeopleFragment();
		Bundle args = new Bundle();
		// An empty or null query is not stored, so the fragment falls back to popular people.
		if (!TextUtils.isEmpty(query)) {
			args.putSerializable("query", query);
		}

		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Setup all view elements
	 */
	private void setupViews() {

		if (view == null) {
			return;
		}

		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
		noResultsView = (TextView) view.findViewById(R.id.noresults);

		if (AppPreferences.isAmoledTheme(activity) && noResultsView != null) {
			noResultsView.setBackgroundColor(Color.BLACK);
		}

		recyclerView.setHasFixedSize(true);
		// A one-column grid; the scroll listener also accepts a LinearLayoutManager, since both
		// expose findFirstVisibleItemPosition.
		layoutManager = new GridLayoutManager(activity, 1);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new PersonAdapter(activity, recyclerView, layoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(scrollListener);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeColors(ThemeUtils.getPrimaryColor(activity));

		loadPeople();
	}

	/**
	 * Reloads the recycler view
	 */
	private void refreshView() {
		updateVisibility();
		adapter.setPeople(people);
	}

	/**
	 * Updates the visibility of the views.
	 * In case we are not loading data, in case we get no data we display the error view
	 */
	private void updateVisibility() {
		// While loading, the list stays visible only if it already holds items; spinner changes
		// are posted to the refresh layout's message queue rather than applied directly.
		if (loading) {
			if (people.isEmpty()) {
				recyclerView.setVisibility(View.GONE);
			} else {
				recyclerView.setVisibility(View.VISIBLE);
			}
			noResultsView.setVisibility(View.GONE);

			refreshLayout.post(new Runnable() {
				@Override
				public void run() {
					refreshLayout.setRefreshing(true);
				}
			});
		} else {
			if (people.isEmpty()) {
				recyclerView.setVisibility(View.GONE);
				// With no results the message appears only for searches; an empty popular list
				// just shows nothing.
				if (!TextUtils.isEmpty(searchQuery)) {
					noResultsView.setVisibility(View.VISIBLE);
				} else {
					noResultsView.setVisibility(View.GONE);
				}

				refreshLayout.post(new Runnable() {
					@Override
					public void run() {
						refreshLayout.setRefreshing(false);
					}
				});
			} else {
				recyclerView.setVisibility(View.VISIBLE);
				noResultsView.setVisibility(View.GONE);

				refreshLayout.post(new Runnable() {
					@Override
					public void run() {
						refreshLayout.setRefreshing(false);
					}
				});
			}
		}
	}

	/**
	 * Called when people are loaded so that the UI is updated
	 */
	private void onPeopleLoaded(Response response, boolean success, Object data) {
		if (success && data != null) {
			PeopleResults results = (PeopleResults) data;
			final List<Person> top = results.getResults();
			if (page == 1) {
				people = top;
			} else {
				people.addAll(top);
			}
			// Once the returned page reaches the total page count, further scrolls and loads send
			// no request until a refresh resets hasMore.
			if (results.getPage() >= results.getTotalPage()) {
				hasMore = false;
			}
		} else if (page > 1) {
			page--;
		}

		loading = false;
		refreshView();
	}

	@Override
	public void onRefresh() {
		// Starting again from page 1 makes the result replace the current list instead of
		// appending to it.
		hasMore = true;
		page = 1;
		loadPeople();
	}

	/**
	 * Start an async loading of people
	 */
	private void loadPeople() {

		if (activity == null) {
			return;
		}

		if (apiCall != null && !apiCall.isCanceled()) {
			apiCall.cancel();
		}

		if (!TextUtils.isEmpty(searchQuery)) {

			// When hasMore is false no request is sent and loading keeps its value, but the views
			// are still refreshed below.
			if (hasMore) {
				loading = true;
				apiCall = TmdbApi.getInstance().searchPeople(page, searchQuery, new TmdbApi.ApiResultCallback() {
					@Override
					public void onResult(Response response, boolean success, Object data) {
						onPeopleLoaded(response, success, data);
					}
				});
			}
		} else {

			if (hasMore) {
				loading = true;
				apiCall = TmdbApi.getInstance().getPopularPeople(page, new TmdbApi.ApiResultCallback() {
					@Override
					public void onResult(Response response, boolean success, Object data) {
						onPeopleLoaded(response, success, data);
					}
				});
			}
		}

		// Runs right after a request is started too, so the spinner appears while the current list
		// is redrawn.
		refreshView();
	}
}

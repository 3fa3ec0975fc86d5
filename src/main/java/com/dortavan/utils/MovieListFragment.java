/*
 * Abstract base fragment that shows movies in a RecyclerView, with pull-to-refresh and optional
 * page-by-page loading as the user scrolls. Once the activity exists it opens a Realm if needed,
 * then calls readArguments, setupRecyclerView, initData and loadMovies(false) in that order.
 * Subclasses fill movies, manage isLoading and call updateViewVisibility to switch between the
 * list, the empty message and the refresh spinner. Swipe refresh returns to page 1, EventBus
 * events trigger reloads or badge updates on the main thread, and the Realm is closed in
 * onDestroy.
 */
package com.dortavan.utils;

import android.graphics.Color;
import android.os.Bundle;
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
import com.dortavan.adapters.MovieListAdapter;
import com.dortavan.api.TraktUpdatedManager;
import com.dortavan.events.MovieSelectedEvent;
import com.dortavan.events.MoviesListener;
import com.dortavan.events.RefreshEvent;
import com.dortavan.userlists.UserListsFragment;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public abstract class MovieListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected TextView noResultsView;
    /**
     * Opened in onActivityCreated and closed in onDestroy; setupRecyclerView hands it to the
     * adapter, so it must be open before that call.
     */
    protected Realm realm2;
    protected MovieListAdapter adapter;
    protected SwipeRefreshLayout swipeRefreshLayout;

    protected Call apiCall;
    protected List<Movie> movies = new ArrayList<>();
    /**
     * Current result page, starting at 1; the scroll listener increments it and onRefresh resets
     * it.
     */
    protected int page = 1;
    /**
     * Whether scrolling near the end requests another page; onRefresh restores it from
     * endlessLoadDefault.
     */
    protected boolean endlessLoadEnabled = false;
    protected boolean endlessLoadDefault = false;
    /**
     * Read when setupRecyclerView builds the adapter, so subclasses must set it before then, for
     * example in readArguments.
     */
    protected boolean showUserRatings = false;

    /**
     * While true, scrolling requests no further page and updateViewVisibility shows the spinner.
     */
    protected boolean isLoading = false;
    private int loadThreshold = 5;
    private int spanCount;

    protected abstract void readArguments(Bundle arguments);

    protected abstract void loadMovies(boolean clear);

    protected abstract void initData();

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (!endlessLoadEnabled) {
                return; // We're not using endless load
            }

            int visibleMovieCount = recyclerView.getChildCount();
            int firstVisibleMoviePosition = layoutManager.getItemCount();

            if (layoutManager instanceof GridLayoutManager) {
                // GridLayoutManager extends LinearLayoutManager, so this branch is tested first;
                // either way the first visible adapter position is stored.
                spanCount = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof LinearLayoutManager) {
                spanCount = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }

            // Compares the total item count minus attached views with the first visible position
            // plus loadThreshold. Example: 40 items, 10 attached views and first visible 26 give
            // 40 - 10 = 30 <= 26 + 5, so the page advances and a load starts.
            if (!isLoading && (firstVisibleMoviePosition - visibleMovieCount) <= (spanCount + loadThreshold)) {
                page++;
                loadMovies(true);
            }
        }
    };

    private void setupRecyclerView() {
        if (view == null) {
            return;
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        noResultsView = (TextView) view.findViewById(R.id.noresults);

        if (AppPreferences.isAmoledTheme(activity) && noResultsView != null) {
            noResultsView.setBackgroundColor(Color.BLACK);
        }

        if (recyclerView instanceof FastScrollRecyclerView) {
            ((FastScrollRecyclerView) recyclerView).setPopupBgColor(ThemeUtils.getPrimaryColor(activity));
            ((FastScrollRecyclerView) recyclerView).setThumbColor(ThemeUtils.getPrimaryColor(activity));
        }

        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(activity, 1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MovieListAdapter(realm2, showUserRatings, activity, recyclerView, layoutManager);
        recyclerView.setAdapter(adapter);

        // Sticky headers come from the adapter; the observer below clears the cached headers on
        // every full data change so they are measured again.
        final com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration headerItemDecoration = new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(adapter);

        recyclerView.addItemDecoration(headerItemDecoration);
        recyclerView.addOnScrollListener(scrollListener);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerItemDecoration.invalidateHeaders();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ThemeUtils.getPrimaryColor(activity));
    }

    /**
     * Counts movies in the watched list or with a user rating above zero. For an empty list the
     * loop adds nothing, and ApiKeys.noRequestCode is returned as is.
     */
    public int getVisibleMovieCount() {
        int count = movies.isEmpty() ? ApiKeys.noRequestCode : 0;

        for (Movie movie : movies) {
            if (movie.isInWatchedlist() || movie.getUserRating() > 0) {
                count++;
            }
        }

        return count;
    }

    /**
     * While loading, the list is hidden only if nothing is loaded yet and the spinner starts.
     * Otherwise either the empty message or the list is shown and the spinner stops.
     */
    protected void updateViewVisibility() {
        if (isLoading) {
            if (movies.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }

            noResultsView.setVisibility(View.GONE);

            // Show the refresh indicator while loading
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        } else {
            if (movies.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                noResultsView.setVisibility(View.VISIBLE);

                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                noResultsView.setVisibility(View.GONE);

                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (activity == null) {
            return;
        }

        // A new Realm is opened only when none is open, so an instance still open here is reused.
        if (realm2 == null || realm2.isClosed()) {
            realm2 = Realm.getDefaultInstance();
        }

        // Order matters: arguments set fields such as showUserRatings that setupRecyclerView
        // passes to the adapter, and loading starts only after the adapter exists.
        readArguments(getArguments());
        setupRecyclerView();
        initData();
        loadMovies(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this instanceof UserListsFragment) {
            return inflater.inflate(R.layout.recycler_view_fragment_fastscroll, container, false);
        } else {
            return inflater.inflate(R.layout.recyclerview_fragment, container, false);
        }
    }

    @Override
    public void onDestroy() {
        if (realm2 != null && !realm2.isClosed()) {
            realm2.close();
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        loadMovies(false);
    }

    public List<Movie> getMovies() {
        return movies;
    }

    /**
     * Recomputes badges for the current movies asynchronously, then redraws the whole list when
     * the callback fires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MovieSelectedEvent event) {
        if (movies != null) {
            AppUtils.updateBadgesAsync(activity, movies, new MoviesListener() {
                @Override
                public void onMoviesLoaded(List<Movie> movies) {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Returns to the first page, restores the subclass's endless-load default, reloads, and
        // forces the last-activities check through TraktUpdatedManager.
        page = 1;
        endlessLoadEnabled = endlessLoadDefault;
        loadMovies(true);
        TraktUpdatedManager.getInstance().forceLoadLastActivities();
    }
}

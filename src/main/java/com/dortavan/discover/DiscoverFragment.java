/*
 * Shows a paged grid of movies from TmdbApi.discoverMovies, filtered by a start year, an end year
 * and a genre picked in three spinners. setupViews wires the list, spinners and pull-to-refresh,
 * then loadMovies builds a request from the current selections; onDiscoverResult appends each
 * page, optionally dropping movies already watched, listed or rated, and updateViews refreshes the
 * empty state and the adapter. Any filter change or refresh resets page, hasMorePages and the list
 * before loading, and the scroll listener asks for the next page near the end. Event bus messages
 * on the main thread reconfigure the layout, toggle the watched filter or refresh badges.
 */
package com.dortavan.discover;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortavan.BaseFragment;
import com.dortavan.R;
import com.dortavan.adapters.MovieListAdapter;
import com.dortavan.components.spinner.SpinnerAdapter;
import com.dortavan.events.BooleanEvent;
import com.dortavan.events.MovieSelectedEvent;
import com.dortavan.events.MoviesListener;
import com.dortavan.events.SyncEvent;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;
import com.dortavan.utils.ThemeUtils;
import com.dordabex.apihelper.api.tmdb.TmdbApi;
import com.dordabex.apihelper.api.tmdb.entities.MovieResults;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class DiscoverFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MovieListAdapter movieAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private TextView noResultsView;
    private ArrayList<String> yearList = new ArrayList<>();
    private ArrayList<Pair<Integer, String>> genreList = new ArrayList<>();
    private Spinner yearFromSpinner;
    private Spinner yearToSpinner;
    private Spinner genreSpinner;
    /**
     * Indexes into yearList, where index i holds year 2025 - i: 20 selects 2005 as the start year
     * and 8 selects 2017 as the end year.
     */
    private int yearFromPosition = 20;
    private int yearToPosition = 8;
    /**
     * These three positions hold the last handled selection; listener callbacks that repeat them
     * are ignored.
     */
    private int genrePosition = 0;
    /**
     * Not a column count here: the scroll listener stores the first visible item position in it.
     */
    private int spanCount;
    /**
     * Kept so a new load can cancel a request still running, leaving at most one discover request
     * open.
     */
    private Call discoverCall;
    private int page = 1;
    /**
     * Cleared when a result reports its page as the last one; while it is false loadMovies sends
     * nothing and the scroll listener returns early.
     */
    private boolean hasMorePages = true;
    /**
     * Set by loadMovies and cleared by onDiscoverResult or a failed request build; it keeps the
     * scroll listener from asking for another page meanwhile and drives the refresh indicator.
     */
    private boolean loading = false;
    /**
     * When true, results keep only movies that are not watched, not on the watchlist and not rated
     * above 0.
     */
    private boolean hideWatched = true;

    private List<Movie> movies = new ArrayList<>();


    public static DiscoverFragment newInstance() {
        DiscoverFragment fragment = new DiscoverFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity != null) {
            populateGenres();
            yearList.clear();
            // Years from 2025 down to 1900, 126 entries, newest first.
            for (int i = 2025; i >= 1900; i--) {
                yearList.add(String.valueOf(i));
            }
            setupViews();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.discover_fragment, container, false);
        return v;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SyncEvent event) {
        // The adapter re-reads its layout settings for the layout manager before the list is
        // rebound.
        if (movieAdapter != null) {
            movieAdapter.configureLayout(layoutManager);
        }
        updateViews();
    }

    private void updateViews() {
        updateEmptyState();
        movieAdapter.setMovies(movies);
    }

    private void updateEmptyState() {
        // While loading, the list stays visible only if it already has movies, as when a later
        // page is coming, and the no-results text is hidden.
        if (loading) {
            if (movies.isEmpty())
                recyclerView.setVisibility(View.GONE);
            else
                recyclerView.setVisibility(View.VISIBLE);
            noResultsView.setVisibility(View.GONE);
            refreshLayout.post(new Runnable() {
                @Override public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        } else {
            // With no load running, an empty list shows the no-results text instead of the grid;
            // both branches stop the refresh indicator.
            if (movies.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                noResultsView.setVisibility(View.VISIBLE);

                refreshLayout.post(new Runnable() {
                    @Override public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                });
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                noResultsView.setVisibility(View.GONE);
                refreshLayout.post(new Runnable() {
                    @Override public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                });
            }
        }
    }

    private void loadMovies() {
        if (activity == null) {
            return;
        }

        if (discoverCall != null && !discoverCall.isCanceled()) {
            discoverCall.cancel();
        }
        loading = true;

        if (hasMorePages) {
            try {
                // Years and genre come from the spinners' current selections, not the stored
                // positions, so the listeners can update those positions after calling loadMovies.
                int year1 = Integer.parseInt(yearList.get(yearFromSpinner.getSelectedItemPosition()));
                int year2 = Integer.parseInt(yearList.get(yearToSpinner.getSelectedItemPosition()));
                int genreId = genreList.get(genreSpinner.getSelectedItemPosition()).first;
                // The answer comes back through onDiscoverResult, which clears loading and
                // redraws.
                discoverCall = TmdbApi.getInstance().discoverMovies(year1, year2, genreId, page, new TmdbApi.ApiResultCallback<MovieResults>() {
                    @Override
                    public void onResult(Response response, boolean success, MovieResults object) {
                        onDiscoverResult(response, success, object);
                    }
                });
            } catch (Exception ex) {
                // Any failure building the request, such as a selection outside the lists, clears
                // loading so a later scroll or refresh can try again.
                loading = false;
            }
        }
        // Runs whether or not a request was sent, so the refresh indicator shows at once while
        // loading.
        updateViews();
    }

    private void populateGenres() {
        // The first value of each pair is the genre id sent in the request and the second is shown
        // in the spinner; entry 0, "Any", sends id 0.
        genreList.clear();
        genreList.add(new Pair(0, "Any"));
        genreList.add(new Pair(28, "Action"));
        genreList.add(new Pair(12, "Adventure"));
        genreList.add(new Pair(16, "Animation"));
        genreList.add(new Pair(35, "Comedy"));
        genreList.add(new Pair(80, "Crime"));
        genreList.add(new Pair(99, "Documentary"));
        genreList.add(new Pair(18, "Drama"));
        genreList.add(new Pair(10751, "Family"));
        genreList.add(new Pair(14, "Fantasy"));
        genreList.add(new Pair(10769, "Foreign"));
        genreList.add(new Pair(36, "History"));
        genreList.add(new Pair(27, "Horror"));
        genreList.add(new Pair(10402, "Music"));
        genreList.add(new Pair(9648, "Mystery"));
        genreList.add(new Pair(10749, "Romance"));
        genreList.add(new Pair(878, "Science Fiction"));
        genreList.add(new Pair(10770, "TV Movie"));
        genreList.add(new Pair(53, "Thriller"));
        genreList.add(new Pair(10752, "War"));
        genreList.add(new Pair(37, "Western"));
    }

    private void setupViews() {
        if (view == null) {
            return;
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        noResultsView = (TextView) view.findViewById(R.id.noresults);
        if (AppPreferences.isAmoledTheme(activity) && noResultsView != null)
            noResultsView.setBackgroundColor(Color.BLACK);

        recyclerView.setHasFixedSize(true);
        // Starts with one column; the manager is passed to MovieListAdapter, which also receives
        // it again through configureLayout on sync events.
        layoutManager = new GridLayoutManager(activity, 1);
        recyclerView.setLayoutManager(layoutManager);
        movieAdapter = new MovieListAdapter(realm, activity, recyclerView, layoutManager);

        recyclerView.setAdapter(movieAdapter);
        recyclerView.addOnScrollListener(scrollListener);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getPrimaryColor(activity));

        // Spinner
        LinearLayout llWrapper = (LinearLayout) view.findViewById(R.id.ll_picker_wrapper);
        llWrapper.setBackgroundColor(ThemeUtils.getPrimaryColor(activity));

        yearFromSpinner = (Spinner) view.findViewById(R.id.spinner_year_1);
        yearToSpinner = (Spinner) view.findViewById(R.id.spinner_year_2);
        genreSpinner = (Spinner) view.findViewById(R.id.spinner_genre);
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(activity);
        spinnerAdapter.setItems(yearList);

        yearFromSpinner.setAdapter(spinnerAdapter);
        yearToSpinner.setAdapter(spinnerAdapter);
        // Both spinners share one year adapter, so the same index means the same year in each.
        yearFromSpinner.setSelection(yearFromPosition);
        yearToSpinner.setSelection(yearToPosition);

        // Genre spinner items follow genreList order, so a spinner position indexes the matching
        // pair in loadMovies.
        ArrayList<String> genreNames = new ArrayList<>();
        for (Pair<Integer, String> pair : genreList) {
            genreNames.add(pair.second);
        }

        SpinnerAdapter spinnerAdapterGenre = new SpinnerAdapter(activity);
        spinnerAdapterGenre.setItems(genreNames);
        genreSpinner.setAdapter(spinnerAdapterGenre);


        yearFromSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A callback with the stored position (the first one, which may come after the
                // first answer) changes nothing. Any filter change restarts at page 1 with an
                // empty list and sends a request.
                if (yearFromPosition == position) return;
                page = 1;
                hasMorePages = true;
                movies.clear();
                if (yearFromPosition != position)
                    loadMovies();
                yearFromPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        yearToSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (yearToPosition == position) return;
                page = 1;
                hasMorePages = true;
                movies.clear();
                if (yearToPosition != position)
                    loadMovies();
                yearToPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        genreSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is "Any" and genrePosition starts at 0, so the spinner's initial
                // selection sends no request.
                if (genrePosition == position) return;
                page = 1;
                hasMorePages = true;
                movies.clear();
                if (genrePosition != position)
                    loadMovies();
                genrePosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The first page is requested here, once the spinners hold their initial selections.
        loadMovies();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BooleanEvent event) {
        // The flag only affects results filtered from now on, so the list is reloaded from page 1.
        hideWatched = event.flag;
        onRefresh();
    }

    private void onDiscoverResult(Response response, boolean success, MovieResults results) {
        if (success && results != null) {
            List<Movie> resultsList = results.getMovies();

            // A first page replaces whatever is in the list, even if something was added after the
            // reset.
            if (page == 1)
                movies.clear();

            for (Movie movie : resultsList) {
                if (!hideWatched) {
                    movies.add(movie);
                } else {
                    // A user rating of 0 or less counts as unrated.
                    if (!movie.isInWatchedlist() && movie.getUserRating() <= 0 && !movie.isInWatchlist())
                        movies.add(movie);
                }
            }

            // Example: page 3 of 3 sets hasMorePages to false, so the scroll listener stops asking
            // for pages.
            if (results.getPage() >= results.getTotalPage()) {
                hasMorePages = false;
            }

        } else if (page > 1) {
            // A failed later page is given back, so the next scroll requests the same page again;
            // a failed first page stays at 1.
            page--;
        }
        loading = false;
        updateViews();
    }


    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (!hasMorePages)
                return;

            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = layoutManager.getItemCount();

            if (layoutManager instanceof GridLayoutManager)
                spanCount = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            else if (layoutManager instanceof LinearLayoutManager)
                spanCount = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

            // Load the next page when the end of the list comes near
            if (!loading && (totalItemCount - visibleItemCount) <= (spanCount + loadThreshold)) {
                page++;
                loadMovies();
            }
        }
    };
    /**
     * Declared after the listener, but it is read only when a scroll happens, by which time it
     * holds 5.
     */
    private int loadThreshold = 5;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MovieSelectedEvent event) {
        if (movies != null) {
            // updateBadgesAsync updates the shown movies and its callback rebinds every row once
            // it is done.
            AppUtils.updateBadgesAsync(activity, movies, new MoviesListener() {
                @Override
                public void onMoviesLoaded(List<Movie> movies) {
                    movieAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and the watched-filter event both restart from page 1 with an empty
        // list.
        hasMorePages = true;
        page = 1;
        movies.clear();
        loadMovies();
    }
}

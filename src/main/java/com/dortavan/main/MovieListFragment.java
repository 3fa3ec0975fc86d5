/*
 * Loads one of five movie lists into a fragment, picked by a DataSource value carried in the
 * fragment's arguments under the key "dataSource". loadMovies either serves a list held in a
 * MovieListManager slot or requests it from the TMDb or Trakt helper, then hands the result to
 * setupRecyclerView, which refreshes visibility and feeds the adapter. The three paged sources
 * merge later pages into the current list and store the merged list back in their slot, while the
 * two list-backed sources refill the list in place. The fields movies, page, isLoading, apiCall
 * and adapter come from the parent class and are shared by every path.
 */
package com.dortavan.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortavan.MovieListManager;
import com.dortavan.api.TraktUpdatedManager;
import com.dortavan.events.MoviesListener;
import com.dortavan.events.RefreshEvent;
import com.dortavan.utils.AppUtils;
import com.dordabex.apihelper.api.Values;
import com.dordabex.apihelper.api.tmdb.TmdbApi;
import com.dordabex.apihelper.api.trakt.TraktApi;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.dordabex.apihelper.api.trakt.entities.TraktItem;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Shows one movie list chosen by DataSource. The list is served from a MovieListManager slot unless a
 * reload is forced or that slot is empty, and swipe-to-refresh forces a reload.
 */
public class MovieListFragment extends com.dortavan.utils.MovieListFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Each value selects a remote source and a MovieListManager slot in loadMovies; only the first
     * three turn on endless loading in initData.
     */
    public enum DataSource {
        TRENDING, IN_THEATERS, COMING_SOON, DVD_RELEASES, UPCOMING_DVD
    }

    /**
     * Stays null until readArguments finds a value, and while it is null loadMovies returns
     * without doing anything.
     */
    private DataSource dataSource;

    /**
     * Runs on a background thread, as set by the subscription mode. Badges are recomputed for the
     * loaded list and the adapter is redrawn in the callback; nothing happens while movies is
     * null.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(RefreshEvent event) {
        if(movies != null) {
            AppUtils.updateBadgesAsync(activity, movies, new MoviesListener() {
                @Override
                public void onMoviesLoaded(List<Movie> movies) {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Called after every load, failed load or cache hit, so the isLoading value the caller has
     * just set is reflected before the adapter receives the list.
     */
    protected void setupRecyclerView() {
        updateViewVisibility();

        adapter.setMovies(movies);
    }

    @Override
    protected void initData() {
        // Only the paged sources enable endless loading; the two Trakt list sources fetch a whole
        // list and never send or change page.
        if(dataSource == DataSource.TRENDING || dataSource == DataSource.IN_THEATERS || dataSource == DataSource.COMING_SOON) {
            endlessLoadEnabled = true;
            endlessLoadDefault = true;
        }
    }

    /**
     * The source travels as a serializable argument under the same key that readArguments reads
     * back.
     */
    public static Fragment newInstance(DataSource dataSource) {
        Fragment popularFragment = new MovieListFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable("dataSource", dataSource);
        popularFragment.setArguments(arguments);

        return popularFragment;
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        // A null bundle leaves dataSource unchanged; in-theaters lists additionally turn on user
        // ratings.
        if(savedInstanceState != null) {
            dataSource = (DataSource) savedInstanceState.get("dataSource");

            if(dataSource == DataSource.IN_THEATERS) {
                showUserRatings = true;
            }
        }
    }

    @Override
    protected void loadMovies(boolean force) {
        // Without an activity or a source the call returns before apiCall is touched.
        if (activity == null || dataSource == null) {
            return;
        }

        // Only one request is kept pending: an unfinished earlier one is cancelled before apiCall
        // is replaced.
        if(apiCall != null && !apiCall.isCanceled()) {
            apiCall.cancel();
        }

        switch (dataSource) {
            case IN_THEATERS:
                // The in-theaters list uses the anticipated slot of MovieListManager as its cache check.
                // Passing force skips the cache.
                if (force || MovieListManager.getInstance().getAnticipated().isEmpty()) {
                    // isLoading is set before updateViewVisibility so the loading state is shown
                    // while the request runs.
                    isLoading = true;
                    updateViewVisibility();

                    apiCall = TmdbApi.getInstance().getNowPlaying(page, "US", new TmdbApi.ApiResultCallback<List<Movie>>() {
                        @Override
                        public void onResult(Response response, boolean success, List<Movie> watching) {
                            isLoading = false;

                            if (success && watching != null) {
                                // Page 1 replaces the list; later pages append only movies not
                                // already present, judged by Movie equality. For example, a page 2
                                // of three movies, one already shown, adds two.
                                if (page == 1) {
                                    movies = watching;
                                } else {
                                    for (Movie movie : watching) {
                                        if (!movies.contains(movie)) {
                                            movies.add(movie);
                                        }
                                    }
                                }

                                // The merged list, not just the new page, is cached, so a later
                                // cache hit shows every page loaded so far.
                                MovieListManager.getInstance().setAnticipatedMovies(movies);
                            } else if (page > 1) {
                                // A failed later page steps page back by one, e.g. a failed page 3
                                // leaves page at 2, the last page that loaded; a failed first page
                                // leaves page at 1.
                                page--;
                            }

                            // Runs on failure too, so the loading state is cleared and the
                            // existing list stays on screen.
                            setupRecyclerView();
                        }
                    });
                } else {
                    // Cache hit: no request is made and isLoading is cleared directly.
                    movies = MovieListManager.getInstance().getAnticipated();
                    isLoading = false;

                    setupRecyclerView();
                }
                break;
            case TRENDING:
                // Trending reads and writes the popular slot and asks Trakt for 30 movies per
                // page.
                if (force || MovieListManager.getInstance().getPopular().isEmpty()) {
                    isLoading = true;
                    updateViewVisibility();

                    apiCall = TraktApi.getInstance().getTrendingMovies(page, 30, new TraktApi.ApiResultCallback<List<Movie>>() {
                        @Override
                        public void onResult(Response response, boolean success, List<Movie> popular) {
                            isLoading = false;

                            if (success && popular != null) {
                                if (page == 1) {
                                    movies = popular;
                                } else {
                                    for (Movie movie : popular) {
                                        if (!movies.contains(movie)) {
                                            movies.add(movie);
                                        }
                                    }
                                }

                                MovieListManager.getInstance().setPopular(movies);
                            } else if (page > 1) {
                                page--;
                            }

                            setupRecyclerView();
                        }
                    });
                } else {
                    movies = MovieListManager.getInstance().getPopular();
                    isLoading = false;

                    setupRecyclerView();
                }
                break;
            case COMING_SOON:
                // The coming-soon list is read from and written to the trending slot of MovieListManager.
                if (force || MovieListManager.getInstance().getTrending().isEmpty()) {
                    isLoading = true;
                    updateViewVisibility();

                    apiCall = TmdbApi.getInstance().getUpcoming(page, "US",
                            new TmdbApi.ApiResultCallback<List<Movie>>() {
                                @Override
                                public void onResult(Response response, boolean success, List<Movie> upcoming) {
                                    isLoading = false;

                                    if (success && upcoming != null) {
                                        if (page == 1) {
                                            movies = upcoming;
                                        } else {
                                            for (Movie movie : upcoming) {
                                                if (!movies.contains(movie)) {
                                                    movies.add(movie);
                                                }
                                            }
                                        }

                                        MovieListManager.getInstance().setTrending(movies);
                                    } else if (page > 1) {
                                        page--;
                                    }

                                    setupRecyclerView();
                                }
                            });
                } else {
                    movies = MovieListManager.getInstance().getTrending();
                    isLoading = false;

                    setupRecyclerView();
                }
                break;
            case DVD_RELEASES:
                // The DVD-release list is cached in the recommended slot and fetched as one whole
                // Trakt list, so page plays no part.
                if (force || MovieListManager.getInstance().getRecommended().isEmpty()) {
                    isLoading = true;
                    updateViewVisibility();

                    apiCall = TraktApi.getInstance().getTraktListItems(false, "sampleuser",
                            "dvds1", Values.ITEM.MOVIE, false, new TraktApi.ApiResultCallback<List<TraktItem>>() {
                        @Override
                        public void onResult(Response response, boolean success, List<TraktItem> traktItems) {
                            isLoading = false;

                            if (success && traktItems != null) {
                                // The list is cleared and refilled only on success; a failed
                                // request leaves the previous contents as they were.
                                movies.clear();
                                // Only the movie entries of the list are kept
                                for (TraktItem traktItem : traktItems) {
                                    if (traktItem instanceof Movie) {
                                        movies.add((Movie) traktItem);
                                    }
                                }

                                MovieListManager.getInstance().setRecommended(movies);
                            }

                            setupRecyclerView();
                        }
                    });
                } else {
                    movies = MovieListManager.getInstance().getRecommended();
                    isLoading = false;

                    setupRecyclerView();
                }
                break;
            case UPCOMING_DVD:
                // Upcoming DVDs use the played slot and a second Trakt list; the steps match the
                // DVD-release case.
                if (force || MovieListManager.getInstance().getPlayed().isEmpty()) {
                    isLoading = true;
                    updateViewVisibility();

                    apiCall = TraktApi.getInstance().getTraktListItems(false, "sampleuser",
                            "dvds2", Values.ITEM.MOVIE, false, new TraktApi.ApiResultCallback<List<TraktItem>>() {
                        @Override
                        public void onResult(Response response, boolean success, List<TraktItem> traktItems) {
                            isLoading = false;

                            if (success && traktItems != null) {
                                movies.clear();
                                for (TraktItem traktItem : traktItems) {
                                    if (traktItem instanceof Movie) {
                                        movies.add((Movie) traktItem);
                                    }
                                }

                                MovieListManager.getInstance().setPlayed(movies);
                            }

                            setupRecyclerView();
                        }
                    });
                } else {
                    movies = MovieListManager.getInstance().getPlayed();
                    isLoading = false;

                    setupRecyclerView();
                }
                break;
        }
    }

    /**
     * Reloads from the first page, bypassing the cache. It also asks TraktUpdatedManager
     * to reload the last activities.
     */
    @Override
    public void onRefresh() {
        // page is reset first because the paged cases send page and replace rather than merge the
        // list only when it is 1.
        page = 1;
        loadMovies(true);

        TraktUpdatedManager.getInstance().forceLoadLastActivities();
    }

}

/*
 * Shows movie search results page by page. loadMovies starts a TMDB search for the stored query
 * and page, and the callback merges the returned page into the inherited movies list before the
 * list view is refreshed. Query and language arrive through the bundle built by newInstance and
 * are read back in readArguments. The load call and its callback share the inherited paging state:
 * page, isLoading, endlessLoadEnabled, apiCall and movies. When the search came from an intent
 * query, a single result opens that movie's profile once.
 */
package com.dortavan.search;

import androidx.fragment.app.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortavan.utils.MovieListFragment;
import com.dortavan.utils.Navigator;
import com.dordabex.apihelper.api.tmdb.TmdbApi;
import com.dordabex.apihelper.api.tmdb.entities.MovieResults;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MovieSearchFragment extends MovieListFragment implements SwipeRefreshLayout.OnRefreshListener {
    private String query;
    private String language;

    @Override
    protected void initData() {
        // Endless loading starts on so loadMovies may issue requests; onSearchResult turns it off
        // once the last page has arrived.
        endlessLoadEnabled = true;
        endlessLoadDefault = true;
    }

    /**
     * Called right after a request is started and again when its result arrives, so the adapter
     * always receives the current list.
     */
    protected void setupRecyclerView() {
        updateViewVisibility();
        adapter.setMovies(movies);
    }

    /**
     * An empty or null query or language is left out of the bundle, so readArguments leaves that
     * field null and loadMovies shows an empty list.
     */
    public static Fragment newInstance(String query, String language) {
        Fragment fragment = new MovieSearchFragment();
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(query)) {
            bundle.putSerializable("query", query);
        }
        if (!TextUtils.isEmpty(language)) {
            bundle.putSerializable("language", language);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments == null) return;
        if (arguments.containsKey("query")) {
            query = (String) arguments.get("query");
        }
        if (arguments.containsKey("language")) {
            language = (String) arguments.get("language");
        }
    }

    @Override
    protected void loadMovies(boolean isSwipe) {
        // skip if the activity is gone
        if (activity == null) return;
        // cancel the pending loading search if new query enters
        if (apiCall != null && !apiCall.isCanceled()) {
            apiCall.cancel();
        }

        // do this, otherwise there will be unwanted previous results when searching for multiple entries
        if (!TextUtils.isEmpty(query)) {
            // Once the last page has been reached, no request is made, but the current list is
            // still shown again below.
            if (endlessLoadEnabled) {
                isLoading = true;
                // call the API and return the search query result
                apiCall = TmdbApi.getInstance().searchMovies(page, query, language, new TmdbApi.ApiResultCallback() {
                    @Override
                    public void onResult(Response response, boolean success, Object result) {
                        onSearchResult(response, success, result);
                    }
                });
            }
        } else {
            // An empty query clears the list instead of keeping the results of the previous query.
            isLoading = false;
            movies = new ArrayList<>();
        }

        // Runs before the asynchronous result arrives, so the view first shows the list as it
        // stands.
        setupRecyclerView();
    }

    private void onSearchResult(Response response, boolean success, Object result) {
        if (success && result != null) {
            MovieResults movieResults = (MovieResults) result;

            // process result
            List<Movie> results = movieResults.getMovies();
            // Page 1 replaces the list so results of an earlier query do not linger, and later
            // pages append to it; pages 1 and 2 of 20 movies each give 40.
            if (page == 1) {
                movies = results;
            } else {
                movies.addAll(results);
            }

            // Stops endless loading when the returned page is the last one, for example page 3 of
            // 3.
            if (movieResults.getPage() >= movieResults.getTotalPage()) {
                endlessLoadEnabled = false;
            }

            // check for search result, if only a single result is available, open the movie
            if (activity != null) {
                Intent intent = activity.getIntent();
                // queryHandled is set by SearchActivity when it applies an intent query. Blanking
                // the query extra afterwards limits the single-result jump to the first result of
                // that query.
                if (intent != null && intent.hasExtra("query") && intent.hasExtra("queryHandled")) {
                    if (!TextUtils.isEmpty(intent.getStringExtra("query"))) {
                        intent.putExtra("query", "");
                        if (movies != null && movies.size() == 1) {
                            Navigator.openMovieProfile(activity, movies.get(0), new ArrayList<>());
                        }
                    }
                }
            }
        } else if (page > 1) {
            // A failed later page rolls the counter back so the same page is requested next time;
            // a failed first page leaves the list unchanged.
            page--;
        }

        // isLoading is cleared on every outcome so the next load can start.
        isLoading = false;
        setupRecyclerView();
    }
}

/*
 * Lists one person's movie credits, either as actor or as crew, using the list machinery of
 * MovieListFragment. newInstance stores the credit type and person id, and readArguments reads
 * them back from whatever bundle it is given. loadMovies fetches the credits through TmdbApi, and
 * setupRecyclerView sorts the result and hands it to the adapter, both immediately and again when
 * the result arrives.
 */
package com.dortavan.people;

import android.os.Bundle;

import com.dortavan.utils.MovieListFragment;
import com.dortavan.utils.ReleasedComparator;
import com.dordabex.apihelper.api.tmdb.TmdbApi;
import com.dordabex.apihelper.api.tmdb.entities.Person;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class PersonCreditsFragment extends MovieListFragment {

    public enum CreditType {
        ACTOR, CREW
    }

    private CreditType creditType;
    private long personId;

    protected void setupRecyclerView() {
        updateViewVisibility();
        try {
            // Reversing the ReleasedComparator order puts the newest releases first; if sorting
            // throws, the list is shown in its current order.
            Collections.sort(movies, Collections.reverseOrder(new ReleasedComparator()));
        } catch (Exception e) {
            // sorting failures are ignored, the list is shown unsorted
        }
        adapter.setMovies(movies);
    }

    public static androidx.fragment.app.Fragment newInstance(CreditType creditType, Person person) {
        androidx.fragment.app.Fragment fragment = new PersonCreditsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataSource", creditType);
        bundle.putSerializable("id", person.getId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        // With a null bundle both fields keep their defaults, and loadMovies then returns early
        // because creditType is null.
        if (savedInstanceState != null) {
            Bundle bundle = savedInstanceState;
            if (bundle.containsKey("dataSource")) {
                creditType = (CreditType) bundle.get("dataSource");
            }
            if (bundle.containsKey("id")) {
                personId = (long) bundle.get("id");
            }
        }
    }

    @Override
    protected void loadMovies(boolean refresh) {
        if (activity == null || creditType == null) return;
        // A call still held in apiCall is cancelled first, so a stale result cannot overwrite a
        // newer one.
        if (apiCall != null && !apiCall.isCanceled()) {
            apiCall.cancel();
        }
        isLoading = true;
        // ACTOR maps to true and CREW to false in the credits request.
        TmdbApi.getInstance().getPersonMovieCredits(creditType == CreditType.ACTOR, personId, new TmdbApi.ApiResultCallback<List<Movie>>() {
            @Override
            public void onResult(Response response, boolean success, List<Movie> list) {
                isLoading = false;
                if (success && list != null) {
                    // A failed or null result keeps the previous movies.
                    movies = list;
                }
                setupRecyclerView();
            }
        });
        // Shows the current list and loading state right away, before the request completes.
        setupRecyclerView();
    }

    @Override
    protected void initData() {

    }
}

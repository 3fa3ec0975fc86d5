/*
 * Shows a movie's people in a grid with sticky headers on one tab of the movie profile, taking the
 * movie and any cached people from the host MovieProfileActivity. onActivityCreated reads both
 * from the activity and calls initViews, which builds the list, shows the cached people and calls
 * loadCredits. loadCredits asks TMDb for credits only when no request is running, the movie has an
 * IMDb id and the list is empty. The callback stores the result on this fragment and on the
 * activity's movie, then redraws. Movie events and pull-to-refresh both go back through
 * loadCredits.
 */
package com.dortavan.movieprofile;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortavan.MovieMateApp;
import com.dortavan.R;
import com.dortavan.adapters.PersonAdapter;
import com.dortavan.events.MovieEvent;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.ThemeUtils;
import com.dordabex.apihelper.api.Values;
import com.dordabex.apihelper.api.tmdb.TmdbApi;
import com.dordabex.apihelper.api.tmdb.entities.Person;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class CastFragment extends ProfileTabFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    private TextView noResults;

    private PersonAdapter adapter;
    /**
     * Starts as an empty Movie and is replaced by the activity's movie in onActivityCreated.
     */
    private Movie movie = new Movie();
    /**
     * An empty list means no credits yet; once it holds people, loadCredits makes no further
     * network calls.
     */
    private List<Person> people = new ArrayList<>();

    // Loading
    private boolean loading = false;
    private Call creditsCall; // Holding the reference to cancel the network call.

    /**
     * Takes no arguments because the movie comes from the host activity.
     */
    public static CastFragment newInstance() {
        return new CastFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recyclerview_fragment, container, false);
    }

    @Override
    public void setThemeColor(int themeColor) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With any other host, initViews is never called, so the view fields stay null.
        if (getActivity() != null) {
            activity = getActivity();
            if (activity instanceof MovieProfileActivity) {
                movie = ((MovieProfileActivity) activity).getMovie();
                people = movie.getPeople();
                initViews();
            }
        }
    }

    private void initViews() {
        // view is the inherited layout; without it there are no widgets to bind.
        if (view == null) {
            return;
        }

        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        noResults = view.findViewById(R.id.noresults);
        // Black background when the AMOLED theme is active
        if (AppPreferences.isAmoledTheme(activity) && noResults != null) {
            noResults.setBackgroundColor(Color.BLACK);
        }


        // Column count depends on orientation
        int columns = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? activity.getResources().getInteger(R.integer.number_columns_land)
                : activity.getResources().getInteger(R.integer.number_columns);
        // Landscape uses the number_columns_land integer resource and portrait uses
        // number_columns.
        layoutManager = new GridLayoutManager(activity, columns);
        recyclerView.setHasFixedSize(true);
        adapter = new PersonAdapter(activity, recyclerView, layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setEnabled(false);

        // Black background when the AMOLED theme is active
        if (AppPreferences.isAmoledTheme(activity)) {
            recyclerView.setBackgroundColor(Color.BLACK);
        } else {
            recyclerView.setBackgroundColor(ContextCompat.getColor(activity, MovieMateApp.getThemeResourceId(activity, R.attr.backgroundColor)));
        }

        // The decoration reads its header views from the adapter, so it is created after the
        // adapter.
        final com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration headersDecoration = new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecoration);

        // Only full data changes are forwarded to the decoration. Range-based notifications do not
        // trigger invalidateHeaders().
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecoration.invalidateHeaders();
            }
        });

        // This fragment is the listener, so a swipe calls onRefresh and then loadCredits.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getPrimaryColor(activity));

        // Show cached people while loading
        refreshPeople();

        loadCredits(); // Start loading process
    }

    /**
     * Sets visibility first, then hands the list to the adapter; runs at start-up and when each
     * request finishes.
     */
    private void refreshPeople() {
        updateViewState();
        adapter.setPeople(people);
    }

    /**
     * Four cases: loading with no people hides the list; loading with cached people keeps it
     * visible; not loading with no people shows noResults; otherwise only the list shows. The
     * spinner is on only while loading. setRefreshing is posted so it runs on the UI thread after
     * the work already queued there.
     */
    private void updateViewState() {
        if (loading) {
            if (people.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
            noResults.setVisibility(View.GONE);
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        } else {
            if (people.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                noResults.setVisibility(View.VISIBLE);
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                });
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                noResults.setVisibility(View.GONE);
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
     * MAIN thread mode lets loadCredits touch views. The new object is taken only when
     * Movie.equals matches the current movie.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MovieEvent event) {
        // Get new movie object if available
        if (activity != null && movie.equals(event.movie)) {
            this.movie = event.movie;
            loadCredits();
        }
    }

    private void loadCredits() {
        // Example: a pull-to-refresh while 12 people are already shown only resets the view state,
        // so the spinner stops and no request is sent.
        if (loading || TextUtils.isEmpty(movie.getIds().getImdb()) || !people.isEmpty()) {
            updateViewState();
            return;
        }
        if (activity == null) {
            return;
        }

        // Cancel the current request if needed
        if (creditsCall != null && !creditsCall.isCanceled()) {
            creditsCall.cancel();
        }

        // Set before updateViewState so the spinner and the hidden empty text show at once.
        loading = true;
        updateViewState();

        // Request cast and crew
        creditsCall = TmdbApi.getInstance().getCredits(Values.ITEM.MOVIE, movie.getIds().getImdb(),
                new TmdbApi.ApiResultCallback<List<Person>>() {
            @Override
            public void onResult(Response response, boolean success, List<Person> people) {
            // Cleared on both success and failure. On failure people is unchanged, so an empty
            // list ends with noResults shown.
            loading = false;
            if (success) {
                // Also saved on the activity's movie, so a recreated fragment reads it back as its
                // cached list.
                CastFragment.this.people = people;
                ((MovieProfileActivity) activity).getMovie().setPeople(CastFragment.this.people);
            }

            // Redraws with the new list and the cleared loading flag.
            refreshPeople();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Goes through the same guards as the first load.
        loadCredits();
    }

    @Override
    public boolean onBackPressed() {

        // Returns false in every case.
        return false;
    }

}

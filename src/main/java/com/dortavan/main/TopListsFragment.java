/*
 * Shows the top lists cached in MovieListManager in a swipe-to-refresh RecyclerView, fetching them
 * from Metapi when the cache is empty or the user pulls to refresh. setupViews runs once the
 * activity exists, wires the views and then either starts loadTopLists or shows the cache. The
 * fragment itself is the Retrofit callback, and both callbacks end in updateList. The loading flag
 * and whether the cache is empty decide, in updateVisibility, whether the list, the no-results
 * text or the spinner is shown.
 */
package com.dortavan.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortavan.BaseFragment;
import com.dortavan.MovieListManager;
import com.dortavan.R;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.ThemeUtils;
import com.dordabex.apihelper.api.metapi.Metapi;
import com.dordabex.apihelper.api.metapi.entities.MetapiTopLists;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopListsFragment extends BaseFragment implements Callback<MetapiTopLists>, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView.LayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TopListAdapter adapter;
    private TextView noResults;

    private Call<MetapiTopLists> call;
    /**
     * True from loadTopLists until a callback clears it; read by updateVisibility.
     */
    private boolean loading = false;

    public static TopListsFragment newInstance() {
        return new TopListsFragment();
    }

    private void loadTopLists() {
        // The loading state is shown before the request starts, and an unfinished earlier call is
        // cancelled so only one request is pending.
        loading = true;
        updateVisibility();

        if (call != null && !call.isCanceled()) {
            call.cancel();
        }

        call = Metapi.getInstance().getTopLists();
        call.enqueue(this);
    }

    private void setupViews() {
        // Returns early while the inherited view is still null.
        if (view == null) return;

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        noResults = (TextView) view.findViewById(R.id.noresults);

        if (AppPreferences.isAmoledTheme(activity)) {
            if (noResults != null) {
                noResults.setBackgroundColor(Color.BLACK);
            }
        }

        recyclerView.setHasFixedSize(true);
        // The grid starts with one column, and updateSpanCount then sets the count for the
        // orientation.
        layoutManager = new GridLayoutManager(activity, 1);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TopListAdapter(activity);
        adapter.updateSpanCount(layoutManager);

        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getPrimaryColor(activity));

        // An empty cache triggers a network load; otherwise the cached lists are shown without a
        // request.
        if (MovieListManager.getInstance().getTopLists().isEmpty()) {
            loadTopLists();
        } else {
            updateList();
        }

    }

    private void updateList() {
        // Visibility and the adapter both read the cache, so onResponse stores new lists before
        // calling here.
        updateVisibility();

        adapter.setLists(MovieListManager.getInstance().getTopLists());
    }

    private void updateVisibility() {
        if (loading) {
            recyclerView.setVisibility(View.GONE);
            noResults.setVisibility(View.GONE);
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        } else {
            // An empty cache once loading ends shows the no-results text, which also covers a
            // failed first load.
            if (MovieListManager.getInstance().getTopLists().isEmpty()) {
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (activity != null) {

            setupViews();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.recyclerview_fragment, container, false);
    }

    /**
     * A failed request leaves the cache as it is and shows whatever it already holds. A call that
     * has been replaced by a newer one is ignored.
     */
    @Override
    public void onFailure(Call<MetapiTopLists> call, Throwable t) {
        if (call != this.call) {
            return;
        }
        loading = false;

        updateList();
    }

    @Override
    public void onResponse(Call<MetapiTopLists> call, Response<MetapiTopLists> response) {
        // loading is cleared before the activity check, so the flag ends up false even when the
        // activity is gone.
        loading = false;

        if (activity == null) {
            return;
        }

        // A failed, empty or bodiless response keeps the previous cache, so a bad refresh does not
        // clear lists already shown.
        if (response.isSuccessful() && response.body() != null && response.body().getLists().size() > 0) {
            MovieListManager.getInstance().setTopLists(response.body().getLists());
        }

        updateList();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes straight to the network and ignores the cache.
        loadTopLists();
    }
}

/*
 * A single shared instance shows a "your lists" dialog: a RecyclerView of CustomListAdapter rows
 * for one movie, plus a button that opens CustomListDialog to add a list. Each call to show
 * replaces the activity, views and adapter held in the singleton, so later refreshes act on the
 * latest dialog. On opening, an empty local Realm result starts a loading state and asks
 * TraktUpdatedManager to fetch lists. onListsChanged ends the loading state and refreshes.
 * updateVisibility chooses between the list, the empty text and the refresh spinner from the
 * loading flag and the snapshot taken in show.
 */
package com.dortavan.customlists;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortavan.MovieListManager;
import com.dortavan.R;
import com.dortavan.api.TraktUpdatedManager;
import com.dortavan.events.DismissEvent;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.ThemeUtils;
import com.dordabex.apihelper.api.trakt.entities.CustomList;
import com.dordabex.apihelper.api.trakt.entities.Movie;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog to manage the custom lists
 */
public class CustomListsDialog {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static CustomListsDialog instance;

    public static CustomListsDialog getInstance() {
        if (instance == null) {
            instance = new CustomListsDialog();
        }
        return instance;
    }

    private Activity activity;

    protected TextView emptyView;

    /**
     * Snapshot queried in show; updateVisibility decides whether there are lists from this, not
     * from the adapter's data.
     */
    private List<CustomList> customLists = new ArrayList<CustomList>();

    protected RecyclerView recyclerView;
    protected CustomListAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected SwipeRefreshLayout refreshLayout;

    /**
     * True from a server reload request until onListsChanged or the next show.
     */
    protected boolean loading = false;

    private void reloadLists() {

        // Does nothing until show has stored an activity.
        if (activity == null) {
            return;
        } else {
            loading = true;

            // Get the custom lists from the online server
            TraktUpdatedManager.getInstance().loadCustomLists();

            // Refreshes straight away, so the spinner appears while the server request is pending
            // and the adapter re-reads whatever Realm already holds.
            refreshViews();
        }
    }

    /**
     * Visibility is updated first; adapter.reload then posts its Realm query to the main looper.
     */
    private void refreshViews() {
        // Update visibility
        updateVisibility();
        // Update the adapter
        adapter.reload();
    }

    public void show(final Realm realm, final Activity activity, final Movie movie) {
        this.activity = activity;
        // Each new dialog starts outside the loading state.
        loading = false;

        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(activity.getString(R.string.yourLists));

        View view = inflater.inflate(R.layout.recyclerview_fragment, null);

        builder.setView(view);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNeutralButton(R.string.add_custom_list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A fresh CustomList with isEdit false makes the Save button create a list on
                // Trakt.
                CustomListDialog.show(realm, activity, movie , new CustomList(), false);
            }
        });
        builder.create();


        AlertDialog dialog = builder.show();
        recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) dialog.findViewById(R.id.refresh_layout);

        emptyView = (TextView) dialog.findViewById(R.id.noresults);

        // On the AMOLED theme the empty-state text gets a black background.
        if (AppPreferences.isAmoledTheme(this.activity) && emptyView != null)
            emptyView.setBackgroundColor(Color.BLACK);

        recyclerView.setHasFixedSize(true);
        // use the grid layout manager
        layoutManager = new GridLayoutManager(this.activity, 1);
        recyclerView.setLayoutManager(layoutManager);

        // Create the adapter
        adapter = new CustomListAdapter(realm, this.activity, movie, view);
        recyclerView.setAdapter(adapter);

        // Force refresh using swiper layout
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadLists();
            }
        });
        refreshLayout.setColorSchemeColors(ThemeUtils.getPrimaryColor(this.activity));

        // Load the lists
        customLists = MovieListManager.getInstance().queryVisibleCustomLists(realm);

        // No local lists triggers a server fetch; otherwise the stored lists are shown with no
        // network request.
        if (customLists.isEmpty()) {
            reloadLists();
        } else {
            // Update the views
            refreshViews();
        }
    }

    /**
     * Ends the loading state and refreshes the views
     *
     * @param event the event to manage
     */
    public void onListsChanged(DismissEvent event) {
        // adapter is null until show has run, so an event arriving earlier only clears the flag.
        loading = false;

        if (adapter != null) {
            refreshViews();
        }
    }


    protected void updateVisibility() {
        // While loading, the list is shown only if the snapshot has entries, the empty text is
        // hidden and the spinner runs; when not loading, exactly one of list or empty text is
        // shown and the spinner stops.
        if (loading) {
            if (customLists.isEmpty())
                recyclerView.setVisibility(View.GONE);
            else recyclerView.setVisibility(View.VISIBLE);

            emptyView.setVisibility(View.GONE);

            // Refresh animation
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        } else {
            if (customLists.isEmpty()) {
                // Hide the recyclerview
                recyclerView.setVisibility(View.GONE);

                // Show the empty list text
                emptyView.setVisibility(View.VISIBLE);

                // Disable animation
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                });
            } else {
                // Show recyclerview
                recyclerView.setVisibility(View.VISIBLE);

                // Hide the "no results" view
                emptyView.setVisibility(View.GONE);

                // Disable animation
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                });
            }
        }
    }

}

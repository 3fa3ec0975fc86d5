/*
 * Shows the user's visible custom lists as rows, each with a title and a checkbox that marks
 * whether the current movie's ids are in that list. Tapping a row or its checkbox asks Trakt to
 * add or remove the movie. On success the change is copied into the local Realm list inside a
 * write transaction. Every result shows a Snackbar and sets the checkbox to the server's answer,
 * but only if the holder still shows the same position. reload() replaces the backing list on the
 * main looper and then redraws every row.
 */
package com.dortavan.customlists;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.dortavan.MovieListManager;
import com.dortavan.R;
import com.dortavan.api.TraktUpdatedManager;
import com.dordabex.apihelper.api.trakt.TraktApi;
import com.dordabex.apihelper.api.trakt.entities.CustomList;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.dordabex.apihelper.api.trakt.entities.SyncResponse;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Adapter that shows a list of custom lists
 */
public class CustomListAdapter extends RecyclerView.Adapter<CustomListAdapter.ListViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until reload swaps in the Realm query result.
     */
    private List<CustomList> lists = new ArrayList<CustomList>();
    private Realm realm;
    private Activity activity;
    private Movie movie;
    /**
     * Anchor view for the Snackbar shown after each Trakt call.
     */
    private View rootView;

    public CustomListAdapter(Realm realm, Activity activity, Movie movie, View rootView) {
        this.activity = activity;
        this.movie = movie;
        this.realm = realm;
        this.rootView = rootView;
    }

    public void reload() {
        // Posting to the main looper keeps the query, the list swap and notifyDataSetChanged on
        // the UI thread, whichever thread calls reload.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                lists = MovieListManager.getInstance().queryVisibleCustomLists(realm);
                notifyDataSetChanged();
            }
        });
    }

    public CustomList getItem(int position) {
        // Positions at or past the end return null instead of throwing, and onBindViewHolder then
        // leaves the row as it is.
        if (position >= lists.size()) {
            return null;
        }
        return lists.get(position);
    }

    // Creates the row view holder
    @Override
    public CustomListAdapter.ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_lists, parent, false);
        return new CustomListAdapter.ListViewHolder(v);
    }

    // Binds a custom list to its row
    @Override
    public void onBindViewHolder(final CustomListAdapter.ListViewHolder holder, int position) {
        final CustomList list = getItem(position);

        // isValid is false for a Realm object that has been deleted; such rows, like null ones,
        // get no new text, checkbox state or listeners.
        if (list != null && list.isValid()) {

            holder.titleView.setText(list.getName());

            // contains compares the movie's ids object with each stored ids object, so the box is
            // checked only on a match; an empty list is always unchecked.
            if (!list.getItemsIds().isEmpty()) {
                holder.checkBox.setChecked(list.getItemsIds().contains(movie.getIds()));
            }else{
                holder.checkBox.setChecked(false);
            }

            // A row tap passes false so toggleList flips the box itself; a checkbox tap passes
            // true because the click has already flipped it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleList(holder, list, false);
                }
            });

            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleList(holder, list, true);
                }
            });
        }
    }

    // Number of rows
    @Override
    public int getItemCount() {
        return lists.size();
    }

    //Used both by the row and by the checkbox
    private void toggleList(final ListViewHolder holder, final CustomList list, final boolean fromCheckBox) {
        // Captured before the async call. The callbacks touch the checkbox only if the holder
        // still shows this position, so a recycled holder now bound to another list is left alone.
        final int position = holder.getAdapterPosition();
        // Membership picks the direction: a movie already in the list is removed, otherwise a
        // valid list gets it added; an invalid list sends no request.
        if (list.isValid()&&list.getItemsIds().contains(movie.getIds())) {
            //It's been added, let's remove it

            //Contact Trakt to let them know
           TraktApi.getInstance().removeFromCustomList(list, movie, new TraktApi.ApiResultCallback<SyncResponse>() {
                @Override
                public void onResult(Response response, boolean success, SyncResponse result) {
                    if (success) {

                        // A separate default Realm instance is opened for this write and closed as
                        // soon as the transaction ends.
                        Realm realmInstance = Realm.getDefaultInstance();

                        realmInstance.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // Changes to a managed Realm list must happen inside
                                // executeTransaction.
                                list.getItemsIds().remove(movie.getIds());
                            }
                        });

                        realmInstance.close();
                    }

                    if (activity!=null) {
                        // The message string is chosen by the result: the success string when the
                        // call worked, the error string otherwise.
                        Snackbar.make(rootView, activity.getString(success ? R.string.sucess : com.dortavan.R.string.error), Snackbar.LENGTH_SHORT).show();
                    }
                    if (holder.getAdapterPosition() == position) {
                        // After a removal, success means unchecked, so the box is set to !success;
                        // a failure puts the check back.
                        holder.checkBox.setChecked((!success));
                    }
                }
            });
        } else if (list.isValid()) {

            //Got to add it
            TraktApi.getInstance().addToTraktList(list,movie, new TraktApi.ApiResultCallback<SyncResponse>() {
                @Override
                public void onResult(Response response, boolean success, SyncResponse o) {
                    if (success) {

                        Realm realmInstance = Realm.getDefaultInstance();

                        realmInstance.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                //Check if the movie has a Trakt or TMDb id
                                if (movie.getIds().getTrakt() > 0 || movie.getIds().getTmdb() > 0) {
                                   // copyToRealmOrUpdate stores the ids object, or updates an
                                   // existing one, so the managed list can hold it.
                                   list.getItemsIds().add(realm.copyToRealmOrUpdate(movie.getIds()));
                                } else {
                                     // When neither the Trakt id nor the TMDb id is positive, the
                                     // ids are still added, and then every custom list is reloaded
                                     // from the server.
                                     list.getItemsIds().add(realm.copyToRealmOrUpdate(movie.getIds()));
                                    //Reload the custom lists from the server
                                    TraktUpdatedManager.getInstance().loadCustomLists();
                                }
                            }
                        });

                        realmInstance.close();
                    }

                    if (activity!=null) {
                        Snackbar.make(rootView, activity.getString(success ? R.string.sucess : com.dortavan.R.string.error), Snackbar.LENGTH_SHORT).show();
                    }
                    if (holder.getAdapterPosition() == position) {
                        // After an add, the box ends up checked only if Trakt accepted the change.
                        holder.checkBox.setChecked(success);
                    }
                }
            });
        }

        //Change the check state
        if (!fromCheckBox) {
            // For row taps the box flips at once, before the server answers; the callback later
            // sets the final state.
            holder.checkBox.setChecked(!holder.checkBox.isChecked());
        }
    }

    /**
     * Holds the title and checkbox views found once per inflated row.
     */
    public static class ListViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public CheckBox checkBox;

        public ListViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_userlist);
            checkBox = (CheckBox) v.findViewById(R.id.cb_custom_list);
        }


    }

}

/*
 * Binds a list of ProfileItem rows into a RecyclerView, each row showing up to three text views
 * that are hidden when their source field is empty. setItems replaces the list and redraws
 * everything, onBindViewHolder reads rows through getItem, and a tap on the third view passes the
 * item's subtitle and index to Navigator with the activity given to the constructor.
 */
package com.dortavan.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavan.R;
import com.dortavan.movieprofile.model.ProfileItem;
import com.dortavan.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class MovieInfoAdapter extends RecyclerView.Adapter<MovieInfoAdapter.InfoViewHolder> {
    private androidx.fragment.app.FragmentActivity activity;
    /**
     * Replaced wholesale by setItems; starts empty so getItemCount is 0 before the first call.
     */
    private List<ProfileItem> items = new ArrayList<>();

    public MovieInfoAdapter(androidx.fragment.app.FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null for positions at or past the end instead of throwing, and onBindViewHolder then
     * binds nothing.
     */
    public ProfileItem getItem(int position) {
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public void setItems(List<ProfileItem> items) {
        // Stored as given without copying, so later changes to the caller's list show up on the
        // next bind; notifyDataSetChanged rebinds every row.
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.movie_info_row, parent, false);
        return new InfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final InfoViewHolder holder, int p) {
        final ProfileItem item = getItem(p);
        if (item != null) {
            // Each view is set back to VISIBLE when it has text because holders are recycled and
            // may arrive hidden from an earlier row.
            if (!TextUtils.isEmpty(item.title)) {
                holder.titleView.setText(item.title);
                holder.titleView.setVisibility(View.VISIBLE);
            }
            else
                holder.titleView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(item.url)) {
                holder.descriptionView.setText(item.url);
                holder.descriptionView.setVisibility(View.VISIBLE);
            }
            else
                holder.descriptionView.setVisibility(View.GONE);

            // The link view is shown and made clickable only when subtitle is set; it displays
            // extra, while the click passes subtitle and index to Navigator.openCustomTab.
            if (!TextUtils.isEmpty(item.subtitle)) {
                holder.linkView.setText(item.extra);
                holder.linkView.setVisibility(View.VISIBLE);

                holder.linkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openCustomTab(activity, item.subtitle, item.index);
                    }
                });
            }
            else
                holder.linkView.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class InfoViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, descriptionView, linkView;

        public InfoViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            descriptionView = view.findViewById(R.id.description);
            linkView = view.findViewById(R.id.link);
        }
    }

}

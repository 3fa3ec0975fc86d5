/*
 * Adapts top lists for a RecyclerView, binding each list's title and optional backdrop into a row
 * or a grid card layout chosen by gridMode. The owner hands data in through setLists and calls
 * updateSpanCount with its GridLayoutManager to set the column count for the current orientation.
 * Tapping an item opens the charts screen for that item's position.
 */
package com.dortavan.main;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.dortavan.R;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.Navigator;
import com.dortavan.utils.ThemeUtils;
import com.dordabex.apihelper.api.metapi.entities.MetapiTopList;

import java.util.ArrayList;
import java.util.List;

public class TopListAdapter extends RecyclerView.Adapter<TopListAdapter.TopListViewHolder> {
    /**
     * Starts empty so getItemCount is 0 before setLists; setLists keeps the given list reference
     * without copying it.
     */
    private List<MetapiTopList> lists = new ArrayList<>();
    private Context context;
    /**
     * When true, grid layouts and preference-based column counts are used; otherwise row layouts
     * and resource column counts.
     */
    private boolean gridMode = false;

    public TopListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Positions past the end return null instead of throwing.
     */
    public MetapiTopList getItem(int position) {
        if (position >= getItemCount()) {
            return null;
        }

        return lists.get(position);
    }

    /**
     * In grid mode the column count is one less than the stored preference, e.g. a preference of 4
     * gives 3 columns. Layout managers that are not a GridLayoutManager are left unchanged.
     */
    public void updateSpanCount(RecyclerView.LayoutManager layoutManager) {
        int spanCount;

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(!gridMode){
                spanCount = context.getResources().getInteger(R.integer.number_columns_land);
            }else{
                spanCount = (AppPreferences.getGridColumnsLandscape(context)-1);
            }
        } else {
            if(!gridMode){
                spanCount = context.getResources().getInteger(R.integer.number_columns);
            }else{
                spanCount = (AppPreferences.getGridColumnsPortrait(context)-1);
            }
        }

        if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanCount(spanCount);
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public TopListAdapter.TopListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = gridMode?LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.row_top_list_item_grid, parent, false):LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.row_top_list_item, parent, false);
        TopListAdapter.TopListViewHolder viewHolder = new TopListAdapter.TopListViewHolder(view);
        return viewHolder;
    }

    public void setLists(List<MetapiTopList> lists) {
        this.lists = lists;
        // The whole data set is reported as changed, so every visible item is rebound.
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TopListAdapter.TopListViewHolder holder, final int position) {
        final MetapiTopList list = getItem(position);
        // A null item leaves the recycled view unbound.
        if(list != null) {
            holder.title.setText(list.getTitle());

            if(!gridMode) {
                // Row layouts take the theme header color; grid cards keep the color set in their
                // layout.
                holder.title.setTextColor(ThemeUtils.getHeaderTextColor(context));
            }

            // A layout without a backdrop view leaves this field null, so the image step is
            // skipped.
            if(holder.backdrop != null) {
                // Rows without a backdrop URL skip the image load and clear the recycled image.
                if(!TextUtils.isEmpty(list.getBackdrop())) {
                    Picasso.with(context)
                            .load(list.getBackdrop())
                            .into(holder.backdrop);
                } else {
                    Picasso.with(context).cancelRequest(holder.backdrop);
                    holder.backdrop.setImageDrawable(null);
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bound position, not the list object, is passed to the charts intent.
                    context.startActivity(Navigator.createChartsIntent(context, position));

                }
            });
        }
    }

    /**
     * Holds the looked-up title and backdrop views; backdrop is null when the inflated layout has
     * no view with that id.
     */
    public static class TopListViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView backdrop;

        public TopListViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            backdrop = (ImageView) itemView.findViewById(R.id.backdrop);
        }
    }
}

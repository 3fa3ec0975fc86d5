// Stand-in for timehop's sticky-headers-recyclerview StickyRecyclerHeadersAdapter
// (com.timehop.stickyheadersrecyclerview), on androidx RecyclerView: the adapter gives each
// position a section (header) id, makes and binds the header views, and tells the number of
// columns, so that every cell of a section's first grid row leaves room for the header. (The
// item count comes from the RecyclerView's adapter itself.)
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /** The section id of a position; a negative id means the position has no header. */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    /** Columns per row; 1 for a plain list. */
    int getSpanCount();
}

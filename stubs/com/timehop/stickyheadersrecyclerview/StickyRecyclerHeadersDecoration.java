// Stand-in for timehop's StickyRecyclerHeadersDecoration (com.timehop.stickyheadersrecyclerview),
// on androidx RecyclerView, written for this project: leaves room above the first row of each
// section (vertical lists, and grids whose sections start on a new row) and draws that section's
// header there; the header of the section at the top stays pinned to the top until the next
// section's header pushes it up.
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter adapter;
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    /** Drops the made header views, so they are made and bound again from the adapter. */
    public void invalidateHeaders() {
        headers.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsSection(parent, rowStart(parent, position))) {
            outRect.top = header(parent, rowStart(parent, position)).getHeight();
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        View pinned = null;
        long pinnedId = 0;
        int pinnedY = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= itemCount(parent)
                    || adapter.getHeaderId(position) < 0) {
                continue;
            }
            int start = rowStart(parent, position);
            if (pinned == null) {
                // The first child shown: its section's header sticks to the top.
                pinned = header(parent, start);
                pinnedId = adapter.getHeaderId(position);
                pinnedY = Math.max(parent.getPaddingTop(), child.getTop() - pinned.getHeight());
            } else if (start == position && startsSection(parent, start) && adapter.getHeaderId(position) != pinnedId) {
                View header = header(parent, start);
                int y = child.getTop() - header.getHeight();
                // The next section's header pushes the pinned one up.
                pinnedY = Math.min(pinnedY, y - pinned.getHeight());
                draw(canvas, parent, header, y);
            }
        }
        if (pinned != null) {
            draw(canvas, parent, pinned, pinnedY);
        }
    }

    private void draw(Canvas canvas, RecyclerView parent, View header, int y) {
        canvas.save();
        canvas.translate(parent.getPaddingLeft(), y);
        header.draw(canvas);
        canvas.restore();
    }

    private static int itemCount(RecyclerView parent) {
        return parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
    }

    /** Whether the position has a header id of its own, unlike the position before it. */
    private boolean startsSection(RecyclerView parent, int position) {
        if (position < 0 || position >= itemCount(parent)) {
            return false;
        }
        long id = adapter.getHeaderId(position);
        return id >= 0 && (position == 0 || adapter.getHeaderId(position - 1) != id);
    }

    /** The first position of the position's row, by the adapter's column count. */
    private int rowStart(RecyclerView parent, int position) {
        return position - position % Math.max(1, adapter.getSpanCount());
    }

    /** The header view of a position's section, made, bound and laid out once per section. */
    @SuppressWarnings("unchecked")
    private View header(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
            int heightSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED),
                    0, header.getLayoutParams().height);
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            if (width > 0) {
                // Kept only once the list has its size, so the header is laid out at full width.
                headers.put(id, holder);
            }
        }
        return holder.itemView;
    }
}

package com.belbefen.ai.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing in pixels for a list that may start with header items and end with footer items,
 * which get no offsets: horizontalSpacing between columns (and at the sides when includeEdge),
 * verticalSpacing between rows (and above the first row when includeTop), and bottomSpacing
 * below the last row.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;
    private final boolean includeTop;
    private final int headerCount;
    private final int footerCount;
    private final int bottomSpacing;

    public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge,
                                     boolean includeTop, int headerCount, int footerCount, int bottomSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
        this.includeTop = includeTop;
        this.headerCount = headerCount;
        this.footerCount = footerCount;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the items between headers and footers count; index is the position among them.
        int itemCount = state.getItemCount() - headerCount - footerCount;
        int index = position - headerCount;
        // Headers, footers and views no longer in the adapter (position -1) get no offsets.
        if (position < 0 || index < 0 || index >= itemCount) {
            return;
        }
        int column = index % spanCount;
        if (includeEdge) {
            // Each cell's left plus right is the same, so all cells keep equal width. For 3
            // columns and 30 px, the columns get 30/10, 20/20 and 10/30, so every gap and both
            // edges are 30.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
        } else {
            // For 3 columns and 30 px, the columns get 0/20, 10/10 and 20/0: the gaps are 30 and
            // the edges 0.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        }
        if (index < spanCount) {
            outRect.top = includeTop ? verticalSpacing : 0;
        } else {
            outRect.top = verticalSpacing;
        }
        // This is the first index of the last row. With 7 items in 3 columns, (6 / 3) * 3 = 6, so
        // only index 6 gets bottomSpacing.
        int lastRowStart = (itemCount - 1) / spanCount * spanCount;
        if (index >= lastRowStart) {
            outRect.bottom = bottomSpacing;
        }
    }
}

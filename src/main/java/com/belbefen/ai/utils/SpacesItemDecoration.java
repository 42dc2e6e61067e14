package com.belbefen.ai.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around list and grid items: half of each gap (given in dp) on either side, so
 * neighbouring items end up leftRight dp apart across and topBottom dp apart down.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int halfLeftRight;
    private final int halfTopBottom;

    public SpacesItemDecoration(int leftRight, int topBottom) {
        // System resources give the device density regardless of any context.
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Rounded to whole pixels: 10 dp at density 3 gives 15 px per side, so neighbours end up
        // 30 px apart and the outer items 15 px from the list edge.
        this.halfLeftRight = (int) (leftRight * density / 2 + 0.5f);
        this.halfTopBottom = (int) (topBottom * density / 2 + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfLeftRight, halfTopBottom, halfLeftRight, halfTopBottom);
    }
}

/*
 * Decorates a RecyclerView laid out by a GridLayoutManager. It paints full-width colour bands
 * behind the items, switching colour at each section header, and it adds dp-based spacing around
 * the items. onDraw resets the paint colour and then walks the visible children in drawColor.
 * getItemOffsets spaces items by orientation and by whether an item spans the whole row. The
 * constructor converts the dp arguments to pixels once and caches the window width, which is used
 * as the band width.
 */
package com.belbefen.ai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.PlusMinusApplication;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.WindowUtils;

public class GridColorItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint = new Paint();
    private int widthPixels;
    private int topBottom;
    private int leftRight;
    /**
     * A fixed 5 dp in pixels. The bands use it to overlap or trim past the item spacing, and
     * horizontal full-span items use it as extra top space.
     */
    private int offsetBottom;

    public GridColorItemDecoration(Context context, int leftRight, int topBottom) {
        this.widthPixels = WindowUtils.getWindowWidthHeight(context).widthPixels;
        this.leftRight = DisplayUtil.dip2px(PlusMinusApplication.getApplication(), leftRight);
        this.topBottom = DisplayUtil.dip2px(PlusMinusApplication.getApplication(), topBottom);
        this.offsetBottom = DisplayUtil.dip2px(PlusMinusApplication.getApplication(), 5);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Resetting here on every draw means the first section always starts in tab_select_color
        // before drawColor switches colours at headers.
        mPaint.setColor(parent.getContext().getResources().getColor(R.color.tab_select_color));
        drawColor(c, parent);
    }

    public void drawColor(Canvas c, RecyclerView parent) {
        //判断奇数偶数
        int count = 0;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int top = view.getTop();// 格子内容部分的坐标
            int bottom = view.getBottom();// 格子内容部分的坐标
            int bottomTopBottom = bottom + topBottom;
            // A header that is not the first visible child starts a new band. When count is even
            // it uses main_color, when odd tab_select_color. The following items keep that colour
            // until the next header, for example main_color, then tab_select_color, then
            // main_color.
            if (view.getId() == R.id.deviceHead && i != 0) {
                if (count % 2 == 0) {
                    mPaint.setColor(parent.getContext().getResources().getColor(R.color.main_color));
                } else {
                    mPaint.setColor(parent.getContext().getResources().getColor(R.color.tab_select_color));
                }
                c.drawRect(0, top - offsetBottom, widthPixels, bottomTopBottom, mPaint);
                count++;
            } else {
                int endY;
                // With an even count the band reaches offsetBottom below the item's spacing; with
                // an odd count it stops offsetBottom short.
                if (count % 2 == 0) {
                    endY = bottomTopBottom + offsetBottom;
                } else {
                    endY = bottomTopBottom - offsetBottom;
                }
                if (i == 0) {
                    // The first visible child's band starts at y 0, so the area above it is also
                    // filled.
                    c.drawRect(0, 0, widthPixels, endY, mPaint);
                } else {
                    c.drawRect(0, top, widthPixels, endY, mPaint);
                }
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both casts require a GridLayoutManager and its layout params.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int spanCount = layoutManager.getSpanCount();

        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            //第一行
            if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(childAdapterPosition, spanCount) == 0) {
                outRect.top = topBottom * 2;
            }
            outRect.bottom = topBottom * 2;
            if (params.getSpanSize() == spanCount) {
                outRect.left = leftRight;
                outRect.right = leftRight;
                outRect.bottom = 0;
                outRect.top = topBottom * 2;
            } else {
                outRect.left = leftRight;
                outRect.right = leftRight;
            }
        } else {
            if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(childAdapterPosition, spanCount) == 0) {
                outRect.left = leftRight;
            }
            outRect.right = leftRight;
            if (params.getSpanSize() == spanCount) {
                outRect.top = topBottom + offsetBottom;
                outRect.bottom = 0;
            } else {
                // Top and bottom always add up to topBottom*(spanCount+1)/spanCount. For example,
                // with spanCount 3 and topBottom 12, span indexes 0, 1 and 2 get top/bottom values
                // of 12/4, 8/8 and 4/12.
                outRect.top = (int) (((float) (spanCount - params.getSpanIndex()) / spanCount) * topBottom);
                outRect.bottom = (int) ((float) topBottom * (spanCount + 1) / spanCount - outRect.top);
            }

        }
    }
}

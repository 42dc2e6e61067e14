/*
 * Spaces RecyclerView items by one dp and fills the gap with a gray bar across the list's padded
 * width. getItemOffsets reserves the space under every item, and onDraw paints a bar there below
 * each attached child except the last.
 */
package com.belbefen.ai.views;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LightGrayDivider extends RecyclerView.ItemDecoration {

  /**
   * One dp in pixels from the system display density, truncated to int, so a density under 1.0
   * gives 0.
   */
  private int mDividerHeight =
      (int) (1.0f * Resources.getSystem().getDisplayMetrics().density);

  private Paint mPaint;//画笔

  public LightGrayDivider() {

    mPaint = new Paint();
    mPaint.setColor(Color.GRAY);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    outRect.set(0, 0, 0, mDividerHeight);
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);

    drawHorizontal(c, parent);
  }

  private void drawHorizontal(Canvas c, RecyclerView parent) {

    final int left = parent.getPaddingLeft();
    final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
    final int childSize = parent.getChildCount();
    // Stops one short of the child count, so no bar is drawn under the last attached child, though
    // its offset space is still reserved.
    for (int i = 0; i < childSize - 1; i++) {

      final View child = parent.getChildAt(i);
      RecyclerView.LayoutParams layoutParams =
          (RecyclerView.LayoutParams) child.getLayoutParams();

      // The bar starts right under the child's bottom margin.
      final int top = child.getBottom() + layoutParams.bottomMargin;
      final int bottom = top + mDividerHeight;
      if (mPaint != null) {
        c.drawRect(left, top, right, bottom, mPaint);
      }
    }
  }

}

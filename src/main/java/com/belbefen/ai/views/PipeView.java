/*
 * Draws a filled pie chart with one equal wedge for each color passed to setColorList. The pie
 * sits in a rectangle inset from the view's edges by half the larger side padding. Nothing is
 * drawn while the color array is null or empty.
 */
package com.belbefen.ai.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PipeView extends View {

    private Paint mCirclePaint;
    private RectF mRectF;

    private int[] colorList;

    public PipeView(Context context) {
        super(context);
        init();
    }

    public PipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PipeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mCirclePaint = new Paint();
        mCirclePaint.setColor(Color.RED);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mRectF = new RectF();
    }

    public void setColorList(int[] colorList) {
        this.colorList = colorList;

        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only left and right padding count, and the same inset is used on all four sides: padding
        // of 20 left and 10 right gives max(10, 5) = 10.
        int max = Math.max(
                getPaddingLeft() / 2,
                getPaddingRight() / 2
        );
        mRectF.set(
                max,
                max,
                getMeasuredWidth() - max,
                getMeasuredHeight() - max
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawPie(canvas);
    }

    // one equal slice per color, starting at 12 o'clock
    private void drawPie(Canvas canvas) {
        int colorParts = 360;
        if (colorList != null && colorList.length > 0) {
            // The wedge size is whole degrees from integer division: 3 colors give 120 each,
            // starting at -90, 30 and 150, while 7 colors give 51 each and cover 357 degrees.
            int position = colorParts / colorList.length;
            for (int i = 0; i < colorList.length; i++) {
                mCirclePaint.setColor(colorList[i]);
                // useCenter true closes each arc to the centre, which produces wedges.
                canvas.drawArc(mRectF, i * position - 90, position, true, mCirclePaint);
            }
        }
    }
}

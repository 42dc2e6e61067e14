/*
 * Paints itself as a rounded rectangle, filled either with a horizontal gradient from setColors or
 * with a single solid color. setBackgroundColor is overridden to store that solid color, and init
 * uses it to start out transparent. The corner radius is 5 dp by default and can be changed with
 * setRounder.
 */
package com.belbefen.ai.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.belbefen.ai.R;
import com.belbefen.ai.utils.DisplayUtil;

public class RounderView extends View {

    private Paint mPaint;

    private RectF mRectF;

    /**
     * Corner radius in pixels, already converted from dp.
     */
    private int rounder;

    private int color;

    private int[] colors;

    private LinearGradient linearGradient;

    public RounderView(Context context) {
        super(context);
        init(context);
    }

    public RounderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RounderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

        mRectF = new RectF();

        rounder = DisplayUtil.dip2px(getContext(), 5);

        // This calls the override below, so it sets the fill color rather than the view
        // background.
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (colors != null && colors.length > 0) {
            // One color also takes this branch and fills with that single color; exactly two uses
            // the two-color gradient, more spreads the colors evenly.
            if (colors.length <= 2) {
                // The gradient is rebuilt on every draw from the current measured width, running
                // from x = 0 to the right edge.
                linearGradient = new LinearGradient(
                        0, 0,
                        getMeasuredWidth(), 0,
                        colors[0], colors[colors.length - 1],
                        Shader.TileMode.CLAMP);
            } else {
                // null positions spread the colors evenly: four colors sit at 0, 1/3, 2/3 and the
                // full width.
                linearGradient = new LinearGradient(
                        0, 0,
                        getMeasuredWidth(), 0,
                        colors,
                        null,
                        Shader.TileMode.CLAMP);

            }
            mPaint.setShader(linearGradient);
            mRectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            canvas.drawRoundRect(mRectF, rounder, rounder, mPaint);
        } else {
            mPaint.setColor(color);
            mRectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            canvas.drawRoundRect(mRectF, rounder, rounder, mPaint);
        }


    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    // keeps the color for the rounded fill instead of setting a view background
    @Override
    public void setBackgroundColor(int color) {
        this.color = color;
        postInvalidate();
    }

    public void setRounder(int rounder) {
        // The value is given in dp and converted to pixels. No redraw is requested, so the new
        // radius shows at the next draw.
        this.rounder = DisplayUtil.dip2px(getContext(), rounder);
    }
}

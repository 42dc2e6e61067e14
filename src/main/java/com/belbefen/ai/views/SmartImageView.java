/*
 * Image view that, in onMeasure, replaces the measured height with the width divided by mRatio
 * when the ratio is positive. In onDraw it clips the image to a rounded rectangle of the view's
 * size when the radius is positive. setRatio requests a new layout and setBorderRadius only a
 * redraw, matching the pass that reads each value.
 */
package com.belbefen.ai.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView with rounded corners (border radius in px) whose height can follow its width by a
 * ratio: with ratio 1.8 a 360 px wide view is 200 px high. A ratio of 0 keeps the laid-out height.
 */
public class SmartImageView extends AppCompatImageView {
    private float mRatio;
    private float mBorderRadius;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
    }

    public void setBorderRadius(float borderRadius) {
        mBorderRadius = borderRadius;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRatio > 0) {
            int width = getMeasuredWidth();
            // The height is truncated: width 350 at ratio 1.8 gives 194.4, so 194 px; the parent's
            // height spec is not applied here.
            setMeasuredDimension(width, (int) (width / mRatio));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBorderRadius > 0) {
            mRect.set(0, 0, getWidth(), getHeight());
            mClipPath.reset();
            mClipPath.addRoundRect(mRect, mBorderRadius, mBorderRadius, Path.Direction.CW);
            // The clip is set before super.onDraw so the drawable is painted inside it; the
            // background is drawn outside onDraw and stays square.
            canvas.clipPath(mClipPath);
        }
        super.onDraw(canvas);
    }
}

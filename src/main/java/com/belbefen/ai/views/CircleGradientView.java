/*
 * Draws a filled circle centred in the view, its diameter equal to the smaller side. setColorList
 * stores the colours and invalidates, and onDraw rebuilds the paint's shader from them on every
 * pass. Null or empty colours draw nothing.
 */
package com.belbefen.ai.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circle filled with a sweep gradient through the colours of colorList, starting at 12 o'clock and
 * closing back into the first colour; one colour fills it plainly.
 */
public class CircleGradientView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colorList;

    public CircleGradientView(Context context) {
        super(context);
    }

    public CircleGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleGradientView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setColorList(int[] colorList) {
        this.colorList = colorList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (colorList == null || colorList.length == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (colorList.length == 1) {
            mPaint.setShader(null);
            mPaint.setColor(colorList[0]);
        } else {
            // The first colour is appended again so the sweep ends where it began with no seam:
            // red, blue becomes red, blue, red.
            int[] colors = new int[colorList.length + 1];
            System.arraycopy(colorList, 0, colors, 0, colorList.length);
            colors[colorList.length] = colorList[0];
            SweepGradient gradient = new SweepGradient(cx, cy, colors, null);
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            // A SweepGradient starts at 3 o'clock; rotating it -90 degrees about the centre moves
            // the start to 12 o'clock.
            matrix.setRotate(-90, cx, cy);
            gradient.setLocalMatrix(matrix);
            mPaint.setShader(gradient);
        }
        // The radius is half the smaller side, so in a 200 x 100 view the circle is 100 px across.
        canvas.drawCircle(cx, cy, Math.min(cx, cy), mPaint);
    }
}

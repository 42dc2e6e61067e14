/*
 * A horizontal bar view that, while its state is above 0, draws a rounded background, a rounded
 * fill whose width follows the stored scale, and a half-size bulb icon near its left edge.
 * setProgressBar turns a touch x into that scale and redraws, and setState switches drawing on or
 * off. The two colors come from the MyProgressBar styleable attributes read in init.
 */
package com.belbefen.ai.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belbefen.ai.R;
import com.belbefen.ai.utils.DisplayUtil;

public class MyProgressBar extends View {
    private int radius; // 矩形的角度大小
    private int backgroundColor; // 背景色
    private int progressColor;// 进度条 颜色
    private int defaultColor;

    private Context context;

    private float scale;// 进度条进行的比例

    public void setEffectSize(int effectSize) {
        this.effectSize = effectSize;
    }

    private int effectSize;
    private int state;

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    /**
     * scale is x divided by the measured width, with a floor of 0.02. With a width of 400, x = 100
     * gives 0.25, and x = 4 gives 0.01, which is raised to 0.02. The return value is the stored
     * scale.
     */
    public float setProgressBar(float x) {
        scale = x / getMeasuredWidth();
        if (scale <= 0.02f) {
            scale = 0.02f;
        }
        invalidate();
        return scale;
    }

    public MyProgressBar(Context context) {
        super(context);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyProgressBar);
        // Indexes 0 and 1 of the styleable are the background and progress colors; an absent
        // attribute keeps the field's default of 0.
        backgroundColor = typedArray.getColor(0, backgroundColor);
        progressColor = typedArray.getColor(1, progressColor);
        defaultColor = ContextCompat.getColor(context, R.color.select_color);
        radius = DisplayUtil.dip2px(context, 5);
    }

    public void setDefaultColor(int colorId) {
        defaultColor = ContextCompat.getColor(context, colorId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        if (state > 0) {

            paint.setColor(backgroundColor);
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);

            // reset clears the color and anti-aliasing, so both are set again for the next shape.
            paint.reset();

            paint.setColor(progressColor);
            paint.setAntiAlias(true);
            int width;
            // A scale of 1 or more fills the full width, for example x = 600 on a 400 px bar.
            if (scale >= 1) {
                width = getMeasuredWidth();
            } else {
                width = (int) (getMeasuredWidth() * scale);
            }
            rectF = new RectF(0, 0, width, getMeasuredHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);

            paint.reset();

            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon__bulb_lighting);
            Matrix matrix = new Matrix();
            // The icon is halved, then placed DisplayUtil.dip2px(10) from the left and centred
            // vertically using the scaled bitmap's height.
            matrix.postScale(.5f, .5f);
            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            canvas.drawBitmap(createBitmap, DisplayUtil.dip2px(context, 10), (getMeasuredHeight() - createBitmap.getHeight()) / 2, paint);
        }
    }
}

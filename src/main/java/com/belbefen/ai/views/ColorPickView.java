/*
 * Lets the user pick a colour by touching a palette image. init loads the palette and a marker
 * image. onLayout scales both so the palette fills the padded width, and puts the marker at the
 * view centre. onTouchEvent samples the palette pixel under a touch inside the central circle,
 * moves the marker there and redraws; onDraw paints the palette with the marker on top. The
 * sampled colour goes to the ColorPickListen callback as its packed value plus separate channels,
 * and setDisable stops picking without hiding the view.
 */
package com.belbefen.ai.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belbefen.ai.R;

/**
 * 拾色器
 */
public class ColorPickView extends View {
    private Bitmap bitmap;
    private Bitmap pickBitmap;
    /**
     * Scale factor from the palette bitmap's width to the padded view width, set in onLayout.
     */
    private float ratio;
    private Context context;
    private Paint paint;
    /*画笔的移动*/
    private float moveX;
    private float moveY;
    private int color;
    private boolean disable;
    private ColorPickListen colorPickListen;

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public void setColorPickListen(ColorPickListen colorPickListen) {
        this.colorPickListen = colorPickListen;
    }

    public ColorPickView(Context context) {
        super(context);
        init(context);
    }

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorPickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_color_picker);
        pickBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_color_pick);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //最大宽度相应的缩放大小
        ratio = (float) (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / (float) bitmap.getWidth();
        //图片的缩放矩阵
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        //缩放图片
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        moveX = getMeasuredWidth() / 2;
        moveY = getMeasuredHeight() / 2;
        // The marker is scaled by the same ratio so it keeps its size relative to the palette.
        pickBitmap = Bitmap.createBitmap(pickBitmap, 0, 0, pickBitmap.getWidth(), pickBitmap.getHeight(), matrix, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disable) {
            // When disabled, touches fall to the default View handling and neither the marker nor
            // the colour changes.
            return super.onTouchEvent(event);
        }
        // 计算圆的半径及圆心坐标
        int[] location = new int[2];
        getLocationOnScreen(location);
        int mViewX = location[0];
        int mViewY = location[1];
        // The radius is half the padded width, while the centre is the middle of the whole view in
        // screen coordinates, matching the raw screen touch points; e.g. a 400 px wide view
        // without padding accepts touches under 200 px from its centre.
        int mR = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int mCx = mViewX + getMeasuredWidth() / 2;
        int mCy = mViewY + getMeasuredHeight() / 2;
        float maxX = Math.abs(mCx - event.getRawX());
        float maxY = Math.abs(mCy - event.getRawY());
        int distance = (int) Math.sqrt(Math.pow(maxX, 2) + Math.pow(maxY, 2));
        if (distance < mR) {
            moveX = event.getX();
            moveY = event.getY();
            // Padding is subtracted because the palette is drawn at the padding offset, so the
            // pixel index must be relative to the bitmap's top-left corner.
            color = bitmap.getPixel((int) event.getX() - getPaddingLeft(),
                    (int) event.getY() - getPaddingTop());
            invalidate();
            if (colorPickListen != null) {
                colorPickListen.callBackColor(color, Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color));
            }
        }
        // Returning true even for touches outside the circle keeps the gesture, so later MOVE
        // events still arrive.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.reset();
        canvas.drawBitmap(bitmap, getPaddingLeft(), getPaddingTop(), paint);
        paint.reset();
        // Offset by half the marker size so its centre sits on moveX/moveY.
        canvas.drawBitmap(pickBitmap, moveX - pickBitmap.getWidth() / 2, moveY - pickBitmap.getHeight() / 2, paint);
    }

    public interface ColorPickListen {
        void callBackColor(int color, int r, int g, int b, int a);
    }
}

/*
 * Base drawable for an audio-style visualizer that keeps a shared paint, a pixel radius and the
 * latest frame of 540 magnitudes. A frame is pushed through onFftDataCapture, which folds each
 * byte to a non-negative value, stores it and requests a redraw. Drawing is left empty at this
 * level.
 */
package com.belbefen.ai.views.effectview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.belbefen.ai.R;
import com.belbefen.ai.utils.DisplayUtil;

public class BaseEffectDrawable extends Drawable {
    private static String TAG="BaseEffectDrawable";
    protected Context mContext;

    /**
     * readyFft reads exactly this many entries from each incoming frame, so shorter input throws
     * ArrayIndexOutOfBoundsException.
     */
    protected static final int FFT_COUNT = 9 * 60;

    protected byte[] mFft;
    /**
     * 画笔
     */
    protected Paint mPaint;
    /**
     * mIsRhythm becomes true once any frame arrives; while mIsDrawing is true, new frames are
     * dropped and the previous mFft is kept.
     */
    protected boolean mIsRhythm;
    protected boolean mIsDrawing;
    protected int mRadius;

    public BaseEffectDrawable(Context context) {
        mContext = context;
        mPaint = new Paint();
        mPaint.setStrokeWidth(5);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(context, R.color.color_FF5500));
        mRadius = DisplayUtil.dip2px(context, 117);
    }

    public Context getContext() {
        return mContext;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setShadowLayer(int radius, int color) {
        // The radius is given in dp and converted; zero offsets center the glow on the shape.
        mPaint.setShadowLayer(DisplayUtil.dip2px(mContext, radius), 0, 0, color);
    }

    @Override
    public void draw( Canvas canvas) {

    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public void onFftDataCapture( byte[] mFft) {
        mIsRhythm=true;
        if(mIsDrawing){
            return;
        }
        this.mFft=readyFft(mFft);
        invalidateSelf();
    }

    public byte[] readyFft(byte[] mFft){
        byte[] result=new byte[FFT_COUNT];
        for (int i = 0; i < FFT_COUNT; i++) {
            // Math.abs(-128) still overflows to -128 as a byte
            byte fftByte=(byte)Math.abs(mFft[i]);
            // For example, -5 becomes 5, while -128 is clamped to 127, so every stored value lies
            // in 0..127.
            if (fftByte < 0) {
                fftByte = Byte.MAX_VALUE;
            }
            result[i]=fftByte;
        }
        return result;
    }
}

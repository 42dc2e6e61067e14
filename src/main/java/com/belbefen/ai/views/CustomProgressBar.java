/*
 * Draws a grey ring with a blue arc over it, starting at 12 o'clock and running clockwise.
 * setProgressBarProgress starts a linear animator that moves mProgress from 0 to the clamped
 * target over DURATION_MS, invalidating on each frame. onDraw turns the current value into the
 * arc's sweep. Detaching the view cancels the animator.
 */
package com.belbefen.ai.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Ring around the ad's countdown text: setProgressBarProgress fills it from 0 to the given percent
 * over the 3 s of the countdown.
 */
public class CustomProgressBar extends View {
    private static final long DURATION_MS = 3000;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;
    private ValueAnimator mAnimator;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both the track and the arc use a 3 dp stroke.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(Color.LTGRAY);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(Color.rgb(0x1E, 0x6F, 0xD9));
    }

    public void setProgressBarProgress(int progress) {
        // A new call restarts from 0 instead of leaving two animators writing the same field.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The target is clamped to 0..100, so 150 animates to a full ring and -5 to none.
        mAnimator = ValueAnimator.ofFloat(0, Math.max(0, Math.min(100, progress)));
        mAnimator.setDuration(DURATION_MS);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke, so the stroke, drawn centred on the path, is not
        // cut at the view edges. It sits in the top-left square whose side is the view's smaller
        // dimension.
        float inset = mTrackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        mRect.set(inset, inset, size - inset, size - inset);
        canvas.drawOval(mRect, mTrackPaint);
        // The sweep is in degrees: progress 25 gives 90, a quarter ring.
        canvas.drawArc(mRect, -90, 360 * mProgress / 100f, false, mProgressPaint);
    }
}

/*
 * Draws a segmented progress ring with a percentage label in the middle, and can animate the
 * progress up to 100. The ring has percent segments separated by gaps of gapAngle degrees. onDraw
 * paints the background segments, then fills whole and partial segments clockwise from the top in
 * proportion to mProgress out of mTotalProgress. setProgress and startFinishAnim change mProgress
 * and request a redraw, and the end of the animation notifies OnCompleteAnimationListener.
 */
package com.belbefen.ai.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belbefen.ai.R;
import com.belbefen.ai.utils.DisplayUtil;

public class CompletedView extends View {
    private Paint paint;

    private int mRingBgColor;
    private int mProgressColor;
    private int mTotalProgress = 100;
    private int mProgress;
    private int mRingColor;
    private int mStrokeWidth;
    private int textColor;
    private ValueAnimator valueAnim;
    private OnCompleteAnimationListener onCompleteAnimationListener;

    private int percent = 12;//总条数
    private int gapAngle = 5;
    /**
     * With 12 segments and 5° gaps, each segment spans (360 - 60) / 12 = 25°, so a segment plus
     * its gap takes 30°.
     */
    private int angle = (360-(percent*gapAngle))/percent;//单位表盘大小
    /**
     * 表盘间隙的画笔
     */
    private Paint percentPaint = new Paint();
    private Paint progressPaint = new Paint();
    private RectF oval = new RectF();


    public CompletedView(Context context) {
        super(context);
        init(context);
    }

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public CompletedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setTextColor(int textColor) {
        // Takes effect on the next draw; no redraw is requested here.
        this.textColor = textColor;
    }

    private void init(Context context) {
        mRingBgColor = ContextCompat.getColor(context, R.color.transparent);
        mRingColor = ContextCompat.getColor(context, R.color.color_555cbb);
        textColor = ContextCompat.getColor(context, R.color.white);
        mProgressColor = Color.parseColor("#B8BBFB");
        mStrokeWidth = DisplayUtil.dip2px(context, 15);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mRingColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mStrokeWidth);

        percentPaint.setAntiAlias(true);
        percentPaint.setColor(mRingBgColor);
        percentPaint.setStyle(Paint.Style.STROKE);
        percentPaint.setStrokeWidth(mStrokeWidth);

        progressPaint.setAntiAlias(true);
        progressPaint.setColor(mProgressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int cx = getWidth() / 2;// 获取圆心的x坐标
        int cy = getHeight() / 2;// 获取圆心的y坐标
        // The radius comes from the width alone and is pulled in by a full stroke width, so the
        // stroke, centred on the arc, stays inside the view width.
        int radius = (getMeasuredWidth() / 2) - mStrokeWidth;// 划弧度的半径

        // 设置圆环画笔
        paint.reset();

        paint.setAntiAlias(true);
        paint.setColor(mRingColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(mStrokeWidth); // 设置圆环的宽度

        oval.left = cx - radius;
        oval.top = cy - radius;
        // Simplifies to cx + radius, giving a square of side 2 × radius around the centre.
        oval.right = cx + radius * 2 - radius;
        oval.bottom = cy + radius * 2 - radius;

        //画表盘分段及间隙
        for (int i = 0;i<percent;i++) {
            // Background segment i starts at 30·i degrees, where 0° is the 3 o'clock position.
            canvas.drawArc(oval, (gapAngle+angle)*i, angle,
                    false, paint);
            // Gap arcs start at angle·i, in 25° steps, and are drawn with percentPaint in
            // mRingBgColor.
            canvas.drawArc(oval, angle*i, gapAngle,
                    false, percentPaint);
        }

        float v = (float) mProgress / mTotalProgress; //当前进度
        // For these constants this is 300, equal to the sweep of all 12 segments (12 × 25), so
        // progress maps onto segment degrees with the gaps left out; changing percent or gapAngle
        // breaks that equality.
        float maxAngle = angle+270+gapAngle;
        float angleF = v * maxAngle;
        // e.g. 10% gives angleF 30, so i = 1 full segment and a = 5 degrees into the next; 100%
        // gives i = 12 and a = 0.
        int i = (int) (angleF / angle);//当前完整覆盖的角度数量
        int a = (int) (angleF % angle);//当前待补齐的角度
        if(i==0){
            // Below one full segment, a single arc of angleF degrees is drawn from the top (-90°).
            canvas.drawArc(oval, -90, angleF,
                    false, progressPaint);
        }else {
            for (int ii = 0;ii<i;ii++) {
                // Progress segments step by 30° from -90°, a multiple of 30, so they sit exactly
                // over the background segments.
                canvas.drawArc(oval, (gapAngle+angle)*ii-90, angle,
                        false, progressPaint);
            }
            // The partial arc uses the truncated remainder a, so fractions of a degree are not
            // shown.
            canvas.drawArc(oval, (angle+gapAngle)*i-90, a,
                    false, progressPaint);
        }

        // 圆环进度显示文字
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mStrokeWidth / 2); // 设置进度宽度
        // Text size is half the radius, so the label scales with the view.
        paint.setTextSize(radius / 2);
        String strPercent = mProgress + "%";
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        float textWidth = paint.measureText(strPercent, 0, strPercent.length());
        // Putting the baseline a quarter of the text height below the centre places the label
        // roughly centred vertically.
        canvas.drawText(strPercent, cx - textWidth / 2,
                cy + textHeight / 4, paint);
    }

    public void setProgress(int mProgress) {
        this.mProgress = mProgress;
        // postInvalidate allows calls from a non-UI thread.
        postInvalidate();
    }

    public void startFinishAnim(int durationMillis) {
        // A second call while the animation runs is ignored, keeping the first duration.
        if (valueAnim != null && valueAnim.isRunning()) return;
        // Animates from the current progress, so at 100 it only waits out the duration before
        // completing.
        valueAnim = ValueAnimator.ofInt(mProgress, 100).setDuration(durationMillis);
        valueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        valueAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator also calls onAnimationEnd after cancel, so the listener fires then
                // too.
                if (onCompleteAnimationListener != null)
                    onCompleteAnimationListener.onComplete();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnim.start();
    }

    public interface OnCompleteAnimationListener {
        void onComplete();
    }

    public void setOnCompleteAnimationListener(OnCompleteAnimationListener onCompleteAnimationListener) {
        this.onCompleteAnimationListener = onCompleteAnimationListener;
    }
}

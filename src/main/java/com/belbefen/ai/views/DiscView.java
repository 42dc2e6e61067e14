/*
 * Draws a disc split into eight 45-degree sectors around the view center and lets the user pick
 * one by touching it. onDraw fills each sector from mColor and draws divider lines between them.
 * onTouchEvent turns an ACTION_DOWN position into a clockwise angle through getAngle, maps that
 * angle to a sector index, and passes it to setTouchLocation. setTouchLocation animates the picked
 * sector's radius outward and notifies the registered listener with the index and its color. The
 * radii are recomputed on every onDraw, so the pop-out animation relies on at least one draw
 * having happened first.
 */
package com.belbefen.ai.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belbefen.ai.R;
import com.belbefen.ai.utils.DisplayUtil;

/**
 * 自定义view
 */
public class DiscView extends View {

    // log tag
    private final String TAG = "DiscView";

    private Paint mPaint;    // 画笔
    private Paint mOutlinePaint;
    private Paint mLinePaint;
    private Context mContext;

    private float mRadius;         // 圆的半径
    /**
     * mHumpRadius is the outer radius a picked sector grows to; mDynamicHumpRadius is its current
     * animated radius and is used only for the sector at mTouchLocation.
     */
    private float mHumpRadius;     // 突起的半径
    private float mDynamicHumpRadius; // 动态突起半径
    private RectF mRectF;
    private RectF mHumpRectF;
    private RectF mOutlineRectF;

    /**
     * Sector i starts at canvas angle mAngle[i] (0 is 3 o'clock, growing clockwise) and spans STEP
     * degrees; length is how many sectors onDraw fills, counting from index 0.
     */
    private final int STEP = 45;  // 触摸点步长
    private int mAngle[];
    private int mColor[];
    /**
     * -1 means no sector is picked, so onDraw draws every sector at mRadius.
     */
    private int mTouchLocation = -1;// 记录触摸的位置
    private int length = 8;

    private int TOUCH_COLOR;
    private int NO_TOUCH_COLOR;

    private ValueAnimator mValueAnimator;
    private ValueAnimator mExpandValueAnimator;
    private int mAnimatorDuration = 200;


    public DiscView(Context context) {
        super(context);
        // Canvas start angles 0, 45, ... 315, one per sector; every constructor builds this array
        // before init runs.
        mAngle = new int[]{0, STEP, STEP * 2, STEP * 3, STEP * 4, STEP * 5, STEP * 6, STEP * 7};
        init(context);

    }

    public DiscView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAngle = new int[]{0, STEP, STEP * 2, STEP * 3, STEP * 4, STEP * 5, STEP * 6, STEP * 7};
        init(context);

    }

    public DiscView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAngle = new int[]{0, STEP, STEP * 2, STEP * 3, STEP * 4, STEP * 5, STEP * 6, STEP * 7};
        init(context);

    }

    private void init(Context context) {

        TOUCH_COLOR = ContextCompat.getColor(context, R.color.color_ffa348);
        NO_TOUCH_COLOR = ContextCompat.getColor(context, R.color.color_303b47);

        // Default sector colors: sectors 0-5 get the unpicked color and sectors 6 and 7 the touch
        // color.
        mColor = new int[]{
                NO_TOUCH_COLOR, NO_TOUCH_COLOR, NO_TOUCH_COLOR,
                NO_TOUCH_COLOR, NO_TOUCH_COLOR, NO_TOUCH_COLOR,
                TOUCH_COLOR, TOUCH_COLOR
        };

        mContext = context;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(Color.parseColor("#222931"));
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 2));

        mOutlinePaint = new Paint();
        mOutlinePaint.setAntiAlias(true);
        mOutlinePaint.setColor(Color.WHITE);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 2));

        mRectF = new RectF();
        mHumpRectF = new RectF();
        mOutlineRectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any wrap_content dimension becomes 30 dp; exact or match_parent sizes are kept as given.
        int minWidth = DisplayUtil.dip2px(mContext, 30);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {//都是wrap_content
            setMeasuredDimension(minWidth, minWidth);
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {//宽为wrap_content，设置为最小宽度和设置好的高度
            setMeasuredDimension(minWidth, heightSpecSize);
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {//高为wrap_content，设置为最小高度和设置好的宽度
            setMeasuredDimension(widthSpecSize, minWidth);
        } else {
            setMeasuredDimension(widthSpecSize, heightSpecSize);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // 设置中心点为坐标原点
        float halfWidth = getWidth() / 2.0F;
        float halfHeight = getHeight() / 2.0F;
        canvas.translate(halfWidth, halfHeight); //设置坐标原点
        // The picked sector may reach 2 dp inside the view edge and the others stop 8 dp further
        // in; a 100x100 px view at density 1 gives mHumpRadius 48 and mRadius 40. The min/2 is
        // integer division, so a 101 px view also gives 50 before the margin.
        mHumpRadius = (float) (Math.min(getWidth(), getHeight()) / 2) - DisplayUtil.dip2px(mContext, 2);
        mRadius = mHumpRadius - DisplayUtil.dip2px(mContext, 8);
        // The box for the picked sector is rebuilt each frame from the animated radius.
        mHumpRectF.set(-mDynamicHumpRadius, -mDynamicHumpRadius, mDynamicHumpRadius, mDynamicHumpRadius);
        mRectF.set(-mRadius, -mRadius, mRadius, mRadius);

        // Sectors with index >= length stay unpainted; this is what startExpandAnimator steps
        // through.
        for (int i = 0; i < length; i++) {
            mPaint.setColor(mColor[i]);
            if (mTouchLocation == i) {
                canvas.drawArc(mHumpRectF, mAngle[i], STEP, true, mPaint);
            } else {
                canvas.drawArc(mRectF, mAngle[i], STEP, true, mPaint);
            }
        }
        // Divider lines are drawn at all eight angles regardless of length and reach mHumpRadius,
        // past the unpicked sectors' edge.
        for (int i = 0; i < mAngle.length; i++) {
            canvas.drawLine(0, 0, (float) (mHumpRadius * Math.cos((mAngle[i]) * Math.PI / 180)), (float) (mHumpRadius * Math.sin((mAngle[i]) * Math.PI / 180)), mLinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int ang = 0;
        // Only ACTION_DOWN picks a sector; the event is always passed on to super.onTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            // ang is measured clockwise from 12 o'clock while sector angles start at 3 o'clock, so
            // the branches below shift by two sectors: touch angle 0-45 is canvas 270-315, sector
            // 6. Example: a touch 10 px right and 5 px below center gives ang 116, inside (90,
            // 135], so sector 0.
            ang = getAngle(getWidth() / 2.0F, getHeight() / 2.0F, x, y);
            int location;

            // An angle of exactly 0 (straight up, level with the center, or the center itself)
            // fails this test and ends in the final branch, sector 5.
            if (ang > 0 && ang <= mAngle[0] + STEP) {
                location = 6;
            } else if (mAngle[0] + STEP < ang && ang <= mAngle[1] + STEP) {
                location = 7;
            } else if (mAngle[1] + STEP < ang && ang <= mAngle[2] + STEP) {
                location = 0;
            } else if (mAngle[2] + STEP < ang && ang <= mAngle[3] + STEP) {
                location = 1;
            } else if (mAngle[3] + STEP < ang && ang <= mAngle[4] + STEP) {
                location = 2;
            } else if (mAngle[4] + STEP < ang && ang <= mAngle[5] + STEP) {
                location = 3;
            } else if (mAngle[5] + STEP < ang && ang <= mAngle[6] + STEP) {
                location = 4;
            } else {
                location = 5;
            }

            // Touching the sector that is already picked neither restarts the animation nor calls
            // the listener.
            if (mTouchLocation != location) {
                setTouchLocation(location);
            } else return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 通过两点来获取夹角
     *
     * @param centerX
     * @param centreY
     * @param endPointX
     * @param endPointY
     */
    private int getAngle(float centerX, float centreY, float endPointX, float endPointY) {
        int angle = 0;
        // ange1 works out to zero for any nonzero centerX, so res is the absolute slope of the
        // center-to-touch line and angle1 becomes its angle from the horizontal in degrees.
        double ange1 = (double) (centreY - centreY) / (2 * centerX - centerX);
        double ange2 = (double) (endPointY - centreY) / (endPointX - centerX);
        double res = Math.abs(ange1 - ange2) / (1 + ange1 * ange2);
        double angrad = Math.atan(res);
        double angle2 = angrad / Math.PI;
        double angle1 = angle2 * 180;
        // Each quadrant turns angle1 into a clockwise angle from straight up in the range 0-360; a
        // point right of and above center with angle1 30 gives 60. A point level with the center
        // matches no branch and returns 0.
        if (endPointX > centerX && endPointY < centreY) {
            angle = (int) (90 - angle1);//第一象限
        } else if (endPointX > centerX && endPointY > centreY) {
            angle = (int) (90 + angle1);//第二象限
        } else if ((endPointX < centerX && endPointY > centreY)) {
            angle = (int) (270 - angle1);//第三象限
        } else if ((endPointX < centerX && endPointY < centreY)) {
            angle = (int) (270 + angle1);//第四象限
        } else if ((endPointX == centerX && endPointY < centreY)) {
            angle = 0;//y正轴
        } else if ((endPointX == centerX && endPointY > centreY)) {
            angle = 180;//y负轴
        }
        return angle;
    }

    public void startExpandAnimator() {
        // Steps length from 1 to 8 over 600 ms (three times the base duration), redrawing on each
        // update so the sectors appear one after another; length is left at 8 when it ends.
        mExpandValueAnimator = ValueAnimator.ofInt(1, mAngle.length);
        mExpandValueAnimator.setDuration(mAnimatorDuration * 3);
        mExpandValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                DiscView.this.length = (Integer) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        mExpandValueAnimator.start();
    }

    /** ======================== Public ======================== **/

    public int getTouchColor() {
        return TOUCH_COLOR;
    }

    public int getNoTouchColor() {
        return NO_TOUCH_COLOR;
    }

    public void setInitColor(int index, int color) {
        try {
            // No redraw is posted, so unlike setColor the new color shows only on the next draw.
            this.mColor[index] = color;
        } catch (IllegalArgumentException e) {
            e.fillInStackTrace();
        }
    }

    /**
     * 设置颜色
     *
     * @param index
     * @param color
     */
    public void setColor(int index, int color) {
        // postInvalidate lets this be called from a thread other than the UI thread.
        try {
            this.mColor[index] = color;
            postInvalidate();
        } catch (IllegalArgumentException e) {
            e.fillInStackTrace();
        }
    }

    /**
     * 设置颜色
     *
     * @param index
     * @param color
     */
    public void setColor(int index, String color) {
        // The catch handles the IllegalArgumentException that Color.parseColor throws for an
        // unparseable string; an index outside 0-7 still throws ArrayIndexOutOfBoundsException.
        try {
            this.mColor[index] = Color.parseColor(color);
            postInvalidate();
        } catch (IllegalArgumentException e) {
            e.fillInStackTrace();
        }
    }

    /**
     * 设置触摸点位置并刷新View
     *
     * @param pos
     */
    public void setTouchLocation(int pos) {
        mTouchLocation = pos;
        // Grows the picked sector from mRadius to mHumpRadius over 200 ms using the radii from the
        // last onDraw; before the first draw both are 0.
        mValueAnimator = ValueAnimator.ofFloat(mRadius, mHumpRadius);
        mValueAnimator.setDuration(mAnimatorDuration);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mDynamicHumpRadius = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        mValueAnimator.start();
        // The listener is called at once, not when the animation ends; pos must be 0-7 because it
        // indexes mColor.
        if (mOnDiscViewClickListener != null) {
            mOnDiscViewClickListener.onDiscViewClick(mTouchLocation, mColor[mTouchLocation]);
        }
    }

    /**
     * Cancels any running animators so their update listeners stop posting redraws; the owner has
     * to call this itself when the view is torn down.
     */
    public void onDestroy() {
        if (mExpandValueAnimator != null && mExpandValueAnimator.isRunning()) {
            mExpandValueAnimator.cancel();
        }
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
    }

    public void setOnDiscViewClickListener(OnDiscViewClickListener onDiscViewClickListener) {
        mOnDiscViewClickListener = onDiscViewClickListener;
    }

    private OnDiscViewClickListener mOnDiscViewClickListener;

    /**
     * Receives the picked sector index (0-7) and the color stored for that sector at the moment of
     * the pick.
     */
    public interface OnDiscViewClickListener {
        void onDiscViewClick(int index, int color);
    }
}

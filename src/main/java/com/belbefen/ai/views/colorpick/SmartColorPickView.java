/*
 * A square color ring that users drag around to pick a color and that reports each pick to
 * subscribers. Size changes set the ring radius and center, layout sets the ring's bounding
 * rectangle, and each draw strokes the ring with a sweep gradient and a selector dot. Touches,
 * setColor and genColor all go through updateSelector: it turns the point into an HSV color, sends
 * it to the emitter, and moves the selector onto the ring. getColor reads back from that emitter.
 */
package com.belbefen.ai.views.colorpick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belbefen.ai.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 颜色选择
 */
public class SmartColorPickView extends View implements ColorObservable {

    private float radius;
    /**
     * Holds 36 only until the constructor replaces it with 12dp in pixels; it keeps the ring
     * inside the view so the selector fits.
     */
    private float selectorRadiusPx = 36.0f;
    private int currentColor = 0xffff00ff;
    // 手指选择的位置坐标
    private PointF currentPoint = new PointF();
    private ColorObservableEmitter emitter = new ColorObservableEmitter();
    private float centerX;
    private float centerY;
    private Paint selectorPaint;
    private Paint selectorCirclePaint;
    private List<Point> list = new ArrayList<>(12);
    private Path orbit;
    private int mViewCenterX;
    private int mViewCenterY;
    private int mViewWidth;
    private int mViewHeight;
    private RectF mRectF;
    private static final int SELECTOR_RADIUS_DP = 12;
    /**
     * The first and last entries are the same, so the sweep gradient has no seam where it wraps
     * back to its start.
     */
    private final int[] mCircleColors = new int[] {
            0xFFFF0000,
            0xFFFF00FF,
            0xFF0000FF,
            0xFF00FFFF,
            0xFF00FF00,
            0xFFFFFF00,
            0xFFFF0000
    };
    private Paint mRingPaint;

    /**
     * Field initializers run after View's constructor, so getContext() is already set here.
     */
    private float mRingWidth = DisplayUtil.dip2px(getContext(), 15);

    public SmartColorPickView(Context context) {
        this(context, null);
    }

    public SmartColorPickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SmartColorPickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRingPaint.setColor(Color.RED);
        mRingPaint.setStrokeWidth(mRingWidth);
        mRingPaint.setStyle(Paint.Style.STROKE);
        selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectorPaint.setStrokeWidth(5);
        selectorPaint.setColor(Color.WHITE);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectorRadiusPx = SELECTOR_RADIUS_DP
                * getResources().getDisplayMetrics().density;
        orbit = new Path();
        mRectF = new RectF();
        // This runs before any size is known, while radius and center are still zero;
        // onSizeChanged later moves the selector again through setColor(currentColor).
        genColor();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();
        mViewCenterX = mViewWidth / 2;
        mViewCenterY = mViewHeight / 2;

        // Uses the view's measured center without padding, while centerX and centerY include
        // padding.
        mRectF.set(mViewCenterX - radius, mViewCenterY - radius,
                mViewCenterX + radius, mViewCenterY + radius);
        orbit.addArc(mRectF, 0, 360);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the smaller of the two spec sizes so the view is always square.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw,
                                 int oldh) {
        int width = w - getPaddingLeft() - getPaddingRight();
        int height = h - getPaddingTop() - getPaddingBottom();
        // Example: a 300px content box with a 36px selector radius gives a radius of 114. If the
        // result is negative, the center and the shader are left as they were.
        radius = Math.min(width, height) * 0.5f - selectorRadiusPx;
        if (radius < 0)
            return;
        centerX = getPaddingLeft() + width * 0.5f;
        centerY = getPaddingTop() + height * 0.5f;
        setColor(currentColor);
        Shader shader = new SweepGradient(centerX, centerY, mCircleColors, null);
        mRingPaint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawRing(canvas);
        drawSelectCircle(canvas);
    }

    private void drawSelectCircle(Canvas canvas) {
        // draw the little circle with the selected color
        selectorCirclePaint.setColor(getColor());
        // Draws the white outline first, then fills 2px inside it with the selected color.
        canvas.drawCircle(currentPoint.x, currentPoint.y,
                mRingWidth * 0.7f, selectorPaint);
        canvas.drawCircle(currentPoint.x, currentPoint.y, mRingWidth * 0.7f - 2,
                selectorCirclePaint);

    }

    private void drawRing(Canvas canvas) {
        // The path is cleared first so arcs added here and in onLayout don't pile up across draws.
        orbit.reset();
        orbit.addArc(mRectF, 0, 360);
        canvas.drawPath(orbit,mRingPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_MOVE) {
            // Consumes DOWN and MOVE so the gesture keeps coming to this view; the resulting color
            // is marked as coming from the user.
            updateSelector(event.getX(), event.getY(), true);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 根据坐标计算颜色：角度为色相，到圆心的距离为饱和度
     */
    private int getColorAtPoint(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        double r = Math.sqrt(dx * dx + dy * dy);
        float[] hsv = new float[]{0f, 0f, 1f};
        // Converts to degrees in 0..360 with y pointing up. A point directly above the center
        // gives atan2(-, 0) = -90, and -90 + 180 = 90. A point to the left gives 180.
        hsv[0] = (float) (Math.atan2(dy, -dx) / Math.PI * 180) + 180;
        // Saturation is distance over radius, clamped to 0..1; value is fixed at 1.
        hsv[1] = Math.max(0f, Math.min(1f, (float) (r / radius)));
        return Color.HSVToColor(hsv);
    }

    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        float r1 = hsv[1] * radius;
        // Reverses getColorAtPoint: hue in degrees becomes an angle in radians, and y is negated
        // because screen y grows downward.
        double angle = (float) ((hsv[0] / 180) * Math.PI);
        updateSelector((float) (r1 * Math.cos(angle) + centerX),
                (float) (-r1 * Math.sin(angle) + centerY), false);
        currentColor = color;
    }

    /**
     * 更新视图，接收是不是到用户手势驱动
     */
    private void updateSelector(float x, float y, boolean fromUser) {
        float dx = x - centerX;
        float dy = y - centerY;
        double r = Math.sqrt(dx * dx + dy * dy);
        float spaceRadius = radius; // max radius to touch center of selector
        // The color comes from the raw point, before it is moved onto the ring, so a touch at half
        // the radius reports saturation 0.5.
        int color = getColorAtPoint(x, y);
        emitter.onColor(color, fromUser);
        if (fromUser) {
            currentColor = color;
        }
        // A touch exactly at the center would divide by zero, so it is treated as one pixel to the
        // right.
        if (r == 0) {
            dx = 1;
            r = 1;
        }
        // Scales the offset to length radius, so the selector always sits on the ring whatever the
        // touch distance.
        currentPoint.x = (float) (dx * (spaceRadius / r)) + centerX;
        currentPoint.y = (float) (dy * (spaceRadius / r)) + centerY;
        invalidate();
    }

    public double genDouble(float min, float max) {
        Random ran = new Random();
        return min + ran.nextDouble() * (max);
    }

    public int genColor() {
        double angle = genDouble(0, 360);
        updateSelector((float) (radius * Math.cos(angle) + centerX),
                (float) (-radius * Math.sin(angle) + centerY), false);
        return getColor();
    }

    @Override
    public void subscribe(ColorObserver observer) {
        emitter.subscribe(observer);
    }

    @Override
    public void unsubscribe(ColorObserver observer) {
        emitter.unsubscribe(observer);
    }

    @Override
    public int getColor() {
        return emitter.getColor();
    }

    public void onDestroy() {
        if (null != list ) {
            list.clear();
        }
        if (null != orbit) {
            orbit.close();
        }
        orbit = null;
        list = null;
    }

}

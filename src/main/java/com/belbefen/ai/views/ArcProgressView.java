/*
 * Draws a 60-degree gradient arc along one side of the view, with a round thumb on it and an icon
 * next to either a percentage or a Kelvin label. From the measured size it places the arc's circle
 * center, then rotates the canvas per ArcDirection so that one fixed 0–60° sweep lands on that
 * side. Progress (0..1) and the thumb angle currentProgress are kept in step: setUpData turns
 * progress into an angle, and touches turn the finger position into an angle that setupPoint turns
 * back into progress. setupPoint also moves the thumb, calls OnProgressListener and redraws.
 */
package com.belbefen.ai.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belbefen.ai.R;
import com.belbefen.ai.utils.DisplayUtil;

public class ArcProgressView extends View {
    private String TAG = "ArcProgressView";
    private int width;
    private int height;

    private int iconWidth;
    /**
     * Colors for the SweepGradient built in onSizeChanged, so setGradientColors only shows once
     * the next size change rebuilds the shader.
     */
    private int[] colors;

    private float mRadius;//半径
    private Paint mArcPaint = new Paint();//弧画笔
    private Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//当前进度画笔
    private Paint mTextPaint = new Paint();//文字画笔

    private float mRingWidth = 10; //圆环的宽度
    /**
     * Touch input replaces this with the value setupPoint derives, rounded to two decimals, and
     * saturationValue may rewrite it while drawing.
     */
    private float mProgress = 0.01f; //当前进度
    private RectF rectF = new RectF();
    private SweepGradient mGradient;//渐变色

    /**
     * Sweep of the arc in degrees, and also the number of degrees that one whole unit of progress
     * spans in setUpData and setupPoint.
     */
    private final static float MAX_VALUE = 60;

    private Point mCenterPoint;//中心点

    private ArcDirection direction = ArcDirection.top;//当前圆弧的方向

    private OnProgressListener progressListener;//进度改变监听

    private PointF mProgressPoint = new PointF();//当前进度改变的点
    private Bitmap mBitmap;

    private float rotateAngle;//圆弧的旋转角度
    private float textSize;//文本大小
    /**
     * Canvas degrees, 0 along +x and growing clockwise; for top it runs 240..270 for progress
     * 0..0.5 and -90..-60 for 0.5..1, so it can be negative.
     */
    private int currentProgress = 0;//当前绘制到的角度
    private float thumbRadius;//操作点半径
    private boolean isDisable = false;//置为不可操作状态
    private boolean thumbVisible = false;
    /**
     * True after setProgress so setupPoint keeps the caller's exact value; each touch event clears
     * it.
     */
    private boolean isSetProgress = false;

    public void setGradientColors(int[] color) {
        this.colors = color;
    }

    public void setDisable(boolean disable) {
        this.isDisable = disable;
    }

    public ArcProgressView(Context context) {
        super(context);
        init(null);
    }

    public ArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ArcProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attributeSet) {
        // Runs first because the default colors and rotateAngle below both depend on the direction
        // it reads.
        initAttrs(attributeSet);

        mCenterPoint = new Point();

        if (colors == null) {
            if (direction == ArcDirection.right || direction == ArcDirection.bottom) {
                colors = new int[]{Color.rgb(231, 247, 255), Color.rgb(248, 193, 136), Color.rgb(231, 247, 255), Color.rgb(248, 193, 136), Color.rgb(231, 247, 255), Color.rgb(231, 247, 255),};
            } else {
                colors = new int[]{ContextCompat.getColor(getContext(), R.color.black), ContextCompat.getColor(getContext(), R.color.white), ContextCompat.getColor(getContext(), R.color.black), ContextCompat.getColor(getContext(), R.color.white), ContextCompat.getColor(getContext(), R.color.black), ContextCompat.getColor(getContext(), R.color.black),};
            }
        }

        mRingWidth = DisplayUtil.dip2px(getContext(), 16f);

        mProgressPaint.setColor(Color.WHITE);
        mProgressPaint.setStyle(Paint.Style.FILL);
        mProgressPaint.setStrokeWidth(thumbRadius);
        mProgressPaint.setShadowLayer(10, 10, 5, Color.DKGRAY);

        mArcPaint.setStrokeWidth(mRingWidth);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);

        mTextPaint.setColor(Color.WHITE);
        textSize = getResources().getDimension(R.dimen.tv_size_assist);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setAntiAlias(true);

        // rotateAngle is where the 0–60° sweep starts after rotation: top draws -119 to -59
        // (centered near straight up), right -29 to 31, left -210 to -150, bottom -299 to -239,
        // which is 61 to 121.
        switch (direction) {
            case top:
                rotateAngle = -119f;
                break;
            case left:
                rotateAngle = -210f;
                break;
            case right:
                rotateAngle = -29f;
                break;
            case bottom:
                rotateAngle = -299f;
                break;
        }
        // The thumb radius equals the ring width, so the thumb is twice as wide as the stroke.
        thumbRadius = mRingWidth;
    }


    /**
     * Converts mProgress into currentProgress, the inverse of setupPoint's mapping. Top: 0 gives
     * 240, 0.5 gives 270, 1 gives -60. Left: 150 to 210. Right: 33 down to -27. Bottom: 120 down
     * to 60. Values outside 0..1 are not clamped here.
     */
    private void setUpData() {
        switch (direction) {
            case top:
                if (mProgress <= 0.5) {
                    currentProgress = (int) (360 - ((0.5 - mProgress) * MAX_VALUE) - 90);
                } else {
                    currentProgress = (int) ((mProgress - 0.5) * MAX_VALUE - 90);
                }
                break;
            case left:
                currentProgress = (int) (mProgress * MAX_VALUE + 270 - 120);
                break;
            case right:
                currentProgress = (int) (33 - mProgress * MAX_VALUE);
                break;
            case bottom:
                currentProgress = (int) (120 - mProgress * MAX_VALUE);
                break;
        }
    }

    private void initAttrs(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.ArcProgressView);
        // Index 0 is the direction string. A value other than the four names leaves direction at
        // top, as does a missing attribute.
        String direction = typedArray.getString(0);
        // Index 1 is an optional icon resource; without it the bulb icon is used, scaled to a 20dp
        // square.
        int iconRes = typedArray.getResourceId(1, -1);
        if (iconRes == -1) {
            iconRes = R.mipmap.icon_bulb_brightness;
        }
        iconWidth = DisplayUtil.dip2px(getContext(), 20);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), iconRes);
        this.mBitmap = imageScale(bitmap, iconWidth, iconWidth);

        switch (direction == null ? "" : direction) {
            case "top":
                this.direction = ArcDirection.top;
                break;
            case "left":
                this.direction = ArcDirection.left;
                break;
            case "right":
                this.direction = ArcDirection.right;
                break;
            case "bottom":
                this.direction = ArcDirection.bottom;
                break;
        }

        typedArray.recycle();
    }


    /**
     * Width and height are scaled independently to exactly dst_w × dst_h, so a non-square source
     * is stretched; filtering is on for smoother scaling.
     */
    public static Bitmap imageScale(Bitmap bitmap, int dst_w, int dst_h) {
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();//原图和压缩图片宽高比
        float scale_w = ((float) dst_w) / src_w;
        float scale_h = ((float) dst_h) / src_h;
        Matrix matrix = new Matrix();
        matrix.postScale(scale_w, scale_h);
        return Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix, true);
    }

    /**
     * No range check: setUpData maps the raw value to an angle, and setupPoint moves the thumb and
     * calls onProgress with notify false, while isSetProgress stops that call from overwriting
     * mProgress.
     */
    public void setProgress(float progress){
        this.mProgress = progress;
        isSetProgress = true;
        setUpData();
        setupPoint(false);
    }

    public float getProgress() {
        return this.mProgress;
    }

    /**
     * 测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //先判断宽高
        width = measureWidthOrHeight(widthMeasureSpec);
        // Example: exact 600 × 200 px, no padding, ring 48 px gives mRadius = max(504, 104) / 2 =
        // 252; the division is integer before the float assignment.
        height = measureWidthOrHeight(heightMeasureSpec);


        //宽高各减去2倍圆环宽度后取较大值的一半作为半径
        mRadius = Math.max(width - getPaddingLeft() - getPaddingRight() - ((int) mRingWidth) * 2,
                height - getPaddingTop() - getPaddingBottom() - (int) mRingWidth * 2) / 2;

        //判断宽高对应的模式，如果有一个是wrap_content，较小的一边按半径重新计算
        int heightMode = MeasureSpec.getMode(heightMeasureSpec); //高度
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);  //宽度
        // Only the smaller side is recomputed from mRadius; the larger side keeps its measured
        // value.
        if (heightMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.AT_MOST) {
            if (width > height) {
                height = (int) (mRadius - mRadius * Math.cos(30));
            } else {
                width = (int) (mRadius - mRadius * Math.cos(30));
            }
        }

        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY returns the spec size, AT_MOST returns min(80, size), UNSPECIFIED returns 80; the 80
     * is raw pixels, not dp.
     */
    private int measureWidthOrHeight(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        //根据模式算出宽或高
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            //这里默认值我写死的是80
            result = 80;
            if (mode == MeasureSpec.AT_MOST) {
                //在wrap_content下，高或宽的结果是默认值与最大值的最小值
                result = Math.min(result, size);
            }
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        setSizeChange();//先确定中心点，渐变和圆弧区域都依赖它

        // Rebuilt on every size change from the current colors and centered on the arc's own
        // center, so the color changes along the arc.
        mGradient = new SweepGradient(mCenterPoint.x, mCenterPoint.y, colors, null);
        mArcPaint.setShader(mGradient);//设置为渐变色

        // A square of half-side mRadius + mRingWidth; the stroke is centered on it at the same
        // distance setupPoint uses, so the thumb sits on the ring.
        rectF.left = mCenterPoint.x - mRadius - mRingWidth / 1;
        rectF.right = mCenterPoint.x + mRadius + mRingWidth / 1;
        rectF.top = mCenterPoint.y - mRadius - mRingWidth / 1;
        rectF.bottom = mCenterPoint.y + mRadius + mRingWidth / 1;

        // Places the thumb for the new geometry from the existing currentProgress, which also
        // fires onProgress.
        setupPoint(false);
    }

    /**
     * Example for top with a 600 × 200 view and a 48 px ring: max = 600, center = (300, 300 + 100
     * - 48) = (300, 352); with mRadius 252 the stroke radius is 300, so the arc's highest point is
     * at y = 52.
     */
    private void setSizeChange() {

        int max = Math.max(getMeasuredWidth(), getMeasuredHeight()); //这里不用考虑padding或是margin

        //按圆弧方向把中心点放到view之外，使圆弧落在view内
        switch (direction) {
            case top:
                mCenterPoint.y = (int) (max / 2 + (getMeasuredHeight() / 2) - mRingWidth);
                mCenterPoint.x = max / 2;
                break;
            case left:
                mCenterPoint.x = (int) (max / 2 + (getMeasuredWidth() / 2) - mRingWidth);
                mCenterPoint.y = max / 2;
                break;
            case right:
                mCenterPoint.x = (int) (-max / 2 + (getMeasuredWidth() / 2) + mRingWidth);
                mCenterPoint.y = max / 2;
                break;
            case bottom:
                mCenterPoint.y = (int) (-max / 2 + (getMeasuredHeight() / 2) + mRingWidth);
                mCenterPoint.x = max / 2;
                break;
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled, events get the default View handling and progress does not change.
        if (isDisable)  return super.onTouchEvent(event);
        // Lets setupPoint write the touch-derived value into mProgress.
        isSetProgress = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                containPoint(event.getX(), event.getY());
                // onTouch receives mProgress from before this touch, because setupPoint has not
                // recomputed it yet.
                if (progressListener != null) progressListener.onTouch(mProgress);
                setupPoint(false);
                break;
            case MotionEvent.ACTION_MOVE:
                containPoint(event.getX(), event.getY());
                setupPoint(false);
                break;
            case MotionEvent.ACTION_UP:
                containPoint(event.getX(), event.getY());
                // Only the release passes notify = true to onProgress.
                setupPoint(true);
                break;
        }
        // Returning true for every action keeps the gesture's MOVE and UP events coming to this
        // view.
        return true;
    }

    public void setThumbVisible(boolean visible) {
        this.thumbVisible = visible;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawProgressArc(canvas);
        drawIconAndText(canvas);
        // setThumbVisible(true) therefore hides the thumb, and it also switches the temperature
        // label to a fixed 6500K.
        if (!thumbVisible) {
            drawThumb(canvas);
        }
    }

    private void drawIconAndText(Canvas canvas) {

        // Top and left show mProgress as a whole percent, with 0 shown as 1%; right and bottom
        // show a Kelvin value.
        if (direction == ArcDirection.top || direction == ArcDirection.left) {
            int suitProgress = Math.round(mProgress * 100);
            if (suitProgress == 0) {
                suitProgress = 1;
            }
            String centerText = suitProgress + "%";
            // The text starts at a fixed offset right of center, half the width of "100%", while
            // the icon ends at center.x, so the label's start does not move as its digit count
            // changes.
            float textWidth50 = mTextPaint.measureText("100%");
            canvas.drawText(centerText, mCenterPoint.x + textWidth50 / 2, (float) (mRadius * Math.cos(30)) + height / 2 - textSize / 2, mTextPaint);
            canvas.drawBitmap(mBitmap, mCenterPoint.x - iconWidth , (float) (mRadius * Math.cos(30)) + height / 2 - iconWidth, mArcPaint);
        } else {

            String s = (thumbVisible ? 6500 : saturationValue()) + "K";
            float textWidth = mTextPaint.measureText("6500K");
            canvas.drawText(s, mCenterPoint.x + textWidth / 2, (float) (mRadius * Math.cos(30)) - textSize / 2, mTextPaint);
            canvas.drawBitmap(mBitmap, mCenterPoint.x - iconWidth, (float) (mRadius * Math.cos(30)) - iconWidth, mArcPaint);
        }
    }

    /**
     * Maps progress linearly to 2700 + 3800 × p, so 0 gives 2700 and 1 gives 6500. It rewrites
     * mProgress while drawing: at or below 0.02 it becomes 0, and the two listed string forms
     * become 0.6055, so getProgress can return these values.
     */
    private int saturationValue() {
        int temp = 3800;
        int temperatureBase = 2700;
        if (mProgress <= 0.02) {
            mProgress = 0f;
        }

        // Trace: 0.6055 gives 3800 × 0.6055 = 2300.9, plus 2700 is 5000.9, shown as 5000; 0.605
        // would give exactly 4999.
        if ("0.605".equals(String.valueOf(mProgress)) || "0.6039216".equals(String.valueOf(mProgress))) {
            mProgress = 0.6055f;
        }
        // Scaling by 1000, rounding, then integer division by 1000 drops the fraction, e.g.
        // 5000900 / 1000 = 5000.
        float result = temp * mProgress * 1000f + temperatureBase * 1000f;
        return Math.round(result) / 1000;
    }

    private void drawProgressArc(Canvas canvas) {
        // save and restore confine the rotation to the arc, because the text, icon and thumb use
        // unrotated coordinates.
        canvas.save();
        canvas.rotate(rotateAngle, mCenterPoint.x, mCenterPoint.y); //每次都围绕原始中心点旋转
        canvas.drawArc(rectF, 0f, MAX_VALUE, false, mArcPaint);
        canvas.restore();
    }

    private void drawThumb(Canvas canvas) {
        canvas.drawCircle(mProgressPoint.x, mProgressPoint.y, thumbRadius, mProgressPaint);
    }

    /**
     * 根据触摸点相对中心点的角度，在圆弧范围内时更新当前角度
     */
    private void containPoint(float x, float y) {
        int rotation = getRotationBetweenLines(mCenterPoint.x, mCenterPoint.y, x, y);
        // Left and right accept 240–300 and 60–120; top and bottom accept within 30° of straight
        // up or straight down. Both windows are accepted for either direction of a pair, and
        // outside them currentProgress is left unchanged, so the thumb stays put.
        if (direction == ArcDirection.right || direction == ArcDirection.left) {
            if (rotation >= 240 && rotation <= 300) {
                // Subtracting 90 turns the compass angle (0 up, clockwise) into setupPoint's
                // canvas angle; e.g. straight up, 0, becomes -90, which top reads as 0.5.
                rotation -= 90;
                currentProgress = rotation;
            } else if (rotation >= 60 && rotation <= 120) {
                rotation -= 90;
                currentProgress = rotation;
            }

        } else {
            if ((rotation >= 0 && rotation <= 30) || (rotation <= 360 && rotation >= 330)) {
                rotation -= 90;
                currentProgress = rotation;
            } else if (rotation >= 150 && rotation <= 210) {
                rotation -= 90;
                currentProgress = rotation;
            }
        }
    }

    /**
     * Returns the touch point's angle around the center in whole degrees, 0 straight up and
     * increasing clockwise. k1 is always 0, so tmpDegree is atan(|slope|), the angle from the
     * horizontal. A point level with the center, or on it, matches no branch and gives 0.
     */
    private int getRotationBetweenLines(float centerX, float centerY, float xInView, float yInView) {
        double rotation = 0;
        double k1 = (double) (centerY - centerY) / (centerX * 2 - centerX);
        double k2 = (double) (yInView - centerY) / (xInView - centerX);
        double tmpDegree = Math.atan((Math.abs(k1 - k2)) / (1 + k1 * k2)) / Math.PI * 180;

        if ((xInView > centerX) && (yInView < centerY)) {//第一象限
            // E.g. a point 100 right of and 100 above the center: slope -1, tmpDegree 45, rotation
            // 45.
            rotation = 90 - tmpDegree;
        } else if ((xInView > centerX) && (yInView > centerY)) //第二象限
        {
            rotation = 90 + tmpDegree;
        } else if ((xInView < centerX) && (yInView > centerY)) { //第三象限
            rotation = 270 - tmpDegree;
        } else if ((xInView < centerX) && (yInView < centerY)) { //第四象限
            rotation = 270 + tmpDegree;
        } else if ((xInView == centerX) && (yInView < centerY)) {
            rotation = 0;
        } else if ((xInView == centerX) && (yInView > centerY)) {
            rotation = 180;
        }
        return (int) rotation;
    }

    /**
     * 更新进度点位置并回调进度
     * 进度小于等于0时取0.01
     */
    private void setupPoint(boolean notify) {
        mProgressPoint.x = (float) (mCenterPoint.x + (mRadius + mRingWidth) * Math.cos(currentProgress * Math.PI / 180));
        mProgressPoint.y = (float) (mCenterPoint.y + (mRadius + mRingWidth) * Math.sin(currentProgress * Math.PI / 180));

        float progress = 0.01f;
        switch (direction) {
            case top:
                // p is 0..30 on the right half of the top arc and 330..360 on the left; e.g.
                // currentProgress -60 gives p 30 and progress 1, and 240 gives p 330 and progress
                // 0.
                float p = (currentProgress + 90);
                if (p >= 0 && p <= 36) {
                    progress = p / MAX_VALUE + 0.5f;
                } else {
                    progress = 0.5f - ((360 - (currentProgress + 90)) / MAX_VALUE);
                }
                // The break on the lower clamp skips the upper check, so each case ends in
                // 0.01..1.
                if (progress <= 0) {
                    progress = 0.01f;
                    break;
                }
                if (progress >= 1) {
                    progress = 1f;
                }
                break;
            case left:
                // Equals 2 - (270 - angle) / 60: 150 gives 0, 180 gives 0.5, 210 gives 1.
                progress = 1 - (((270 - currentProgress) / MAX_VALUE - 1));
                if (progress <= 0) {
                    progress = 0.01f;
                    break;
                }
                if (progress >= 1) {
                    progress = 1f;
                }
                break;
            case right:
                // Equals (30 - angle) / 60: 30 gives 0, 0 gives 0.5, -30 gives 1.
                progress = (120 - (currentProgress + 90)) / MAX_VALUE;
                if (progress <= 0) {
                    progress = 0.01f;
                    break;
                }
                if (progress >= 1) {
                    progress = 1f;
                }
                break;
            case bottom:
                // 120 gives 0, 90 gives 0.5, 60 gives 1.
                progress = 1 - (currentProgress - 60) / MAX_VALUE;
                if (progress <= 0) {
                    progress = 0.01f;
                    break;
                }
                if (progress >= 1) {
                    progress = 1f;
                }
                break;
        }
        // Two decimals, e.g. 0.4967 becomes 0.5.
        progress = Math.round(progress * 100) / 100f;
        // After setProgress the caller's exact value stays; only touches store this rounded one.
        if (!isSetProgress) {
            mProgress = progress;
        }
        // The listener hears every update, including layout and setProgress, with notify true only
        // from ACTION_UP.
        if (progressListener != null) {
            progressListener.onProgress(progress, notify);
        }
        invalidate();

    }

    public void setProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * onProgress carries setupPoint's clamped two-decimal value; onTouch fires once per
     * ACTION_DOWN with the progress held before that touch.
     */
    public interface OnProgressListener {
        void onProgress(float progress, boolean notify);

        void onTouch(float progress);
    }
}

/*
 * Draws a dial with a 60-degree brightness arc centred on the top of the view and, when shown, a
 * 60-degree arc centred on the bottom whose value is labelled with a K suffix. Each arc has a
 * round thumb whose position is kept as an angle in degrees (currentBriProgress,
 * currentSatProgress) and mapped to a ratio from 0.01 to 1. Touches become a rotation around the
 * centre and are assigned to an arc by angular window and distance from the ring.
 * setBrightnessPoint and setSaturationPoint then move the thumb, recompute the ratio and may
 * report it to a ProgressListener. onMeasure and onSizeChanged must run before drawing, because
 * they set the size, centre, radius and gradients that every draw and hit test uses.
 */
package com.belbefen.ai.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belbefen.ai.R;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.views.colorpick.ColorSelectView;

public class CircleProgress extends View {

    /**
     * ICON_PADDING, ICON_TB and THUMB_VALUE are static, so all instances share them; each init
     * reassigns them with the same dp conversions.
     */
    private static int ICON_PADDING = 0;
    private static int ICON_TB = 0;
    /**
     * Both the sweep of each arc in degrees and the divisor that turns thumb travel into a ratio:
     * 60 degrees of travel spans ratio 0 to 1.
     */
    private static final float MAX_VALUE = 60f;
    private static float THUMB_VALUE = 0;
    /**
     * control the bri
     */
    private float mBrightnessRatio = 0.1f;
    /**
     * control the tmp
     */
    private float mSaturationRatio = 0.1f;
    /**
     * Thumb angles in degrees, fed to Math.cos/sin around the centre with y growing downward, so
     * -90 is straight up and 90 straight down. The brightness thumb sits either in -90..-56 or in
     * 236..270, and the saturation thumb in 56..124.
     */
    private double currentBriProgress = 0;
    private double currentSatProgress = 0;
    /**
     * Which arc the current event targets; set by containPoint, containTouchPoint or the setters
     * and cleared at the end of every handled touch event.
     */
    private boolean isBright = false;
    private boolean isSaturation = false;
    /**
     * Stay true from the first event that hit an arc until release, and are passed to the listener
     * as the second argument on ACTION_UP.
     */
    private boolean isBrightTouch = false;
    private boolean isSaturationTouch = false;
    /**
     * isShowSaturation hides the whole lower arc, while enableSaturation only hides its thumb and
     * swaps the computed label for statText.
     */
    private boolean isShowSaturation = true;
    private boolean enableSaturation = true;
    private SweepGradient mSaturationBackGradient;
    private SweepGradient mBrightnessBackGradient;
    private Paint paint = new Paint();
    /**
     * Six and four evenly spaced stops for the sweep gradients of the brightness and saturation
     * arcs; the gradients are built in onSizeChanged.
     */
    private int[] color2;
    private int[] color3;
    /**
     * Extra vertical size in px: rectF is this much taller than the circle at top and bottom, and
     * the thumb y radii are shifted by half of it.
     */
    private int padding;
    private Paint mBrightnessPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PointF mBrightnessPoint = new PointF();
    private PointF mSaturationPoint = new PointF();
    private float doughnutWidth;
    private float radius;
    private RectF rectF;
    private int width;
    private int height;
    private Bitmap mBriBitmap;
    private Bitmap mStaBitmap;
    private Paint mTextPaint = new Paint();
    private String statText;
    private int ICON_SIZE;
    private float textSize;
    private ProgressListener listener;
    private boolean disable;

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleProgress(Context context) {
        super(context);
        init(context);
    }

    /**
     * Builds paints, colour stops, dp sizes and scaled icons once, and seeds both thumb angles
     * from the default ratios; onSizeChanged later turns these into positions.
     */
    private void init(Context context) {
        rectF = new RectF();
        // Software layering lets the shadow layer set on the thumb paint render on the drawn
        // circles.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        color2 = new int[]{
                ContextCompat.getColor(context, R.color.black),
                ContextCompat.getColor(context, R.color.white),
                ContextCompat.getColor(context, R.color.white),
                ContextCompat.getColor(context, R.color.black),
                ContextCompat.getColor(context, R.color.black),
                ContextCompat.getColor(context, R.color.white),
        };
        padding = DisplayUtil.dip2px(context, 10);
        color3 = new int[]{
                Color.rgb(0xe7, 0xf7, 0xff),
                Color.rgb(0Xf8, 0Xc1, 0X88),
                Color.rgb(0xe7, 0xf7, 0xff),
                Color.rgb(0Xf8, 0Xc1, 0X88)
        };
        doughnutWidth = DisplayUtil.dip2px(context, 18);
        paint.setAntiAlias(true);
        THUMB_VALUE = DisplayUtil.dip2px(getContext(), 16);

        mBrightnessPaint.setColor(Color.WHITE);
        mBrightnessPaint.setStyle(Paint.Style.STROKE);
        mBrightnessPaint.setStrokeWidth(THUMB_VALUE);
        mBrightnessPaint.setShadowLayer(10f, 10f, 5f, Color.DKGRAY);
        // Inverses of the ratio formulas: ratio 0.1 gives saturation angle 120 - 6 = 114 and
        // brightness angle 6 - 120 = -114.
        currentSatProgress = MAX_VALUE * 2f - mSaturationRatio * MAX_VALUE;
        currentBriProgress = mBrightnessRatio * MAX_VALUE - MAX_VALUE * 2f;
        mBriBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_bulb_brightness);
        mStaBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_bulb_saturation);
        ICON_PADDING = DisplayUtil.dip2px(getContext(), 20);
        ICON_TB = DisplayUtil.dip2px(getContext(), 25);
        ICON_SIZE = DisplayUtil.dip2px(getContext(), 20);
        mStaBitmap = imageScale(mStaBitmap, ICON_SIZE, ICON_SIZE);
        mBriBitmap = imageScale(mBriBitmap, ICON_SIZE, ICON_SIZE);

        mTextPaint.setColor(Color.WHITE);
        textSize = getResources().getDimension(R.dimen.tv_size_assist);
        mTextPaint.setTextSize(textSize);
    }

    /**
     * Returns a new filtered bitmap stretched to exactly desWidth x desHeight, scaling each axis
     * on its own so the aspect ratio is not kept; for example 40x60 to 20x20 scales by 0.5 and
     * about 0.333.
     */
    public static Bitmap imageScale(Bitmap bitmap, int desWidth, int desHeight) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleW = (float) desWidth / w;
        float scaleH = (float) desHeight / h;
        matrix.postScale(scaleW, scaleH);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc draws rotate the canvas cumulatively, first by -120 and then by another +180, so
        // each 0-to-60 arc lands centred on the top (-90) and on the bottom (90).
        drawBrightness(canvas);
        if (isShowSaturation) {
            drawSaturation(canvas);
        }
        // Thumbs, icons and labels drawn after this point use positions computed in unrotated view
        // coordinates, so the earlier rotations must be undone here.
        canvas.restore();
        drawBrightnessProgress(canvas);
        if (isShowSaturation) {
            // The thumb appears only when the arc is enabled; its icon and label are drawn
            // whenever the arc is shown.
            if (enableSaturation)
                drawSaturationProgress(canvas);
            drawStatIcon(canvas);
            drawStatText(canvas);
        }
        drawBriIcon(canvas);
        drawBriText(canvas);
    }

    private float centerX;
    private float centerY;

    private void drawStatIcon(Canvas canvas) {
        // 暖白面bitmap
        canvas.drawBitmap(mStaBitmap, centerX - ICON_PADDING * 2, centerY + radius - (ICON_TB * 1.5f), paint);
    }

    private void drawStatText(Canvas canvas) {
        // saturationValue runs before the branch, so its snapping of tiny ratios to 0 also happens
        // when statText is displayed.
        int staValue = saturationValue();
        if (!enableSaturation) {
            canvas.drawText(statText + "K", centerX, centerY + radius - (ICON_TB * 1.5f) + ICON_SIZE / 2 + textSize / 2, mTextPaint);
        } else {
            canvas.drawText(staValue + "K", centerX, centerY + radius - (ICON_TB * 1.5f) + ICON_SIZE / 2 + textSize / 2, mTextPaint);
        }
    }

    /**
     * Maps ratio 0..1 linearly onto 2700..6500, after first writing 0 into the field for any ratio
     * up to 0.02. Example 0.5: round(1900000 + 2700000) / 1000 = 4600; the integer division drops
     * any fraction of a unit.
     */
    private int saturationValue() {
        if (mSaturationRatio <= 0.02) {
            mSaturationRatio = 0;
        }
        int value = Math.round(3800 * mSaturationRatio * 1000 + 2700 * 1000) / 1000;
        return value;
    }

    private void drawBriIcon(Canvas canvas) {
        canvas.drawBitmap(mBriBitmap, centerX - ICON_PADDING * 2, centerY - radius + ICON_TB * 0.5f + ICON_SIZE * 0.5f, paint);
    }

    private void drawBriText(Canvas canvas) {
        // Rounded percent; 0 is shown as 1 so the label never reads zero.
        int briValue = Math.round(mBrightnessRatio * 100);
        if (briValue == 0) {
            briValue = 1;
        }
        canvas.drawText(briValue + "%", centerX, centerY - radius + ICON_TB * 0.5f + ICON_SIZE * 0.5f + textSize, mTextPaint);
    }

    /**
     * Re-runs the hit test, which also stores the new angle, then moves the matching thumb; `is`
     * decides whether the setter notifies the listener itself, which happens only on release.
     */
    private void updateProgress(float rawX, float rawY, boolean is) {
        containPoint(rawX, rawY);
        // 是否设置了一些属性加给亮度
        if (isBright) {
            setBrightnessPoint(is);
            invalidate();
        } else if (isSaturation) {
            setSaturationPoint(is);
            invalidate();
        }
    }

    private void setBrightnessPoint(boolean is) {
        if (currentBriProgress >= 0 && currentBriProgress < 34) { // 30, 34即设置了间距
            currentBriProgress = 30;
        } else if (currentBriProgress <= 360 && currentBriProgress > 326) { // 330, 326
            currentBriProgress = 330;
        }
        // 点就在圆环画上
        mBrightnessPoint.x = (float) (centerX + radius * Math.cos(currentBriProgress * Math.PI / 180));
        mBrightnessPoint.y = (float) (centerY + (radius - padding / 2) * Math.sin(currentBriProgress * Math.PI / 180));

        // 滑动的角度然后被分成几份, 比例
        float angle = (float) currentBriProgress + 90;
        float brightnessRatio;
        if (angle >= 0 && angle <= 36) {
            brightnessRatio = angle / MAX_VALUE + 0.5f;
        } else {
            brightnessRatio = 0.5f - (360 - angle) / MAX_VALUE;
        }
        // Clamped to 0.01..1, so a ratio of 0 is never stored or reported from here.
        if (brightnessRatio <= 0) {
            brightnessRatio = 0.01f;
        } else if (brightnessRatio >= 1) {
            brightnessRatio = 1;
        }
        mBrightnessRatio = brightnessRatio;
        if (listener != null && is) listener.onBrightness(brightnessRatio, true);
    }

    /**
     * Straight down (90) gives ratio 0.5, 60 gives 1 and 120 gives 0; for example 105 gives 1 -
     * 45/60 = 0.25. The y radius is radius + padding/2 to follow the lower, stretched half.
     */
    private void setSaturationPoint(boolean is) {
        mSaturationPoint.x = (float) (centerX + radius * Math.cos(currentSatProgress * Math.PI / 180));
        mSaturationPoint.y = (float) (centerY + (radius + padding / 2) * Math.sin(currentSatProgress * Math.PI / 180));
        float saturationRatio = (float) (currentSatProgress - MAX_VALUE) / MAX_VALUE;
        saturationRatio = 1 - saturationRatio;
        if (saturationRatio <= 0) {
            saturationRatio = 0.01f;
        } else if (saturationRatio >= 1) {
            saturationRatio = 1;
        }
        mSaturationRatio = saturationRatio;
        if (listener != null && is) listener.onSaturation(saturationRatio, true);
    }

    public boolean isShowSaturation() {
        return isShowSaturation;
    }

    public void setShowSaturation(boolean showSaturation) {
        this.isShowSaturation = showSaturation;
    }

    /**
     * When disabled, the lower thumb is hidden and the label shows name followed by K instead of
     * the computed value.
     */
    public void setEnableSaturation(boolean enableSaturation, String name) {
        this.enableSaturation = enableSaturation;
        this.statText = name;
    }

    /**
     * Rounds to two decimals, then inverts setBrightnessPoint: 0.8 gives 0.3*60 - 90 = -72, and
     * 0.2 gives 360 - 18 - 90 = 252. Both points are rebuilt without listener callbacks, and the
     * recomputed ratio replaces the one stored here.
     */
    public void setBriProgress(float progress) {
        progress = Math.round(progress * 100) / 100f;
        mBrightnessRatio = progress;
        if (progress <= 0.5) {
            currentBriProgress = 360 - (0.5 - progress) * MAX_VALUE - MAX_VALUE * 1.5;
        } else {
            currentBriProgress = (progress - 0.5) * MAX_VALUE - MAX_VALUE * 1.5;
        }
        isBright = true;
        setBrightnessPoint(false);
        setSaturationPoint(false);
        invalidate();
    }

    public void setSatProgress(float progress) {
        mSaturationRatio = progress;
        // Example progress 0.25: 120 - 15 = 105 degrees, just left of the bottom.
        currentSatProgress = MAX_VALUE * 2f - Math.round((progress * MAX_VALUE) * 100) / 100f;
        isBright = true;
        setBrightnessPoint(false);
        setSaturationPoint(false);
        invalidate();
    }

    public float getBrightnessRatio() {
        if (mBrightnessRatio < 0.01) {
            mBrightnessRatio = 0.01f;
        }
        return mBrightnessRatio;
    }

    public float getSaturationRatio() {
        return mSaturationRatio;
    }

    /**
     * Used while dragging: rotations 326..34 select brightness and 146..214 saturation, within a
     * band 0.7 to 1.4 radii from the centre. A hit stores the thumb angle as rotation minus 90; a
     * rotation outside both windows clears both flags.
     */
    private void containPoint(float rawX, float rawY) {
        double distance = Math.sqrt((rawX - centerX) * (rawX - centerX) + (rawY - centerY) * (rawY - centerY));
        double angle = ColorSelectView.getRotationBetweenLines(centerX, centerY, rawX, rawY);
        if ((angle >= 0 && angle <= 34) || (angle <= 360 && angle >= 326)) {
            if (distance > (radius * 0.7) && distance < radius * 1.4) {
                isBright = true;
                currentBriProgress = angle - 90;
            } else if (listener != null && distance <= 0.7) {
                listener.onBrightness(mBrightnessRatio, true);
            }
        } else if (angle >= 146 && angle <= 214) {
            if (distance > (radius * 0.7) && distance < radius * 1.4) {
                isSaturation = true;
                currentSatProgress = angle - 90;
            } else if (listener != null && distance <= 0.7) {
                listener.onBrightness(mSaturationRatio, true);
            }
        } else {
            isBright = false;
            isSaturation = false;
        }
    }

    /**
     * Uses narrower 30-degree windows than containPoint and only sets which arc flag is on; it
     * never moves a thumb.
     */
    private void containTouchPoint(float rawX, float rawY) {
        double distance = Math.sqrt((rawX - centerX) * (rawX - centerX) + (rawY - centerY) * (rawY - centerY));
        double angle = ColorSelectView.getRotationBetweenLines(centerX, centerY, rawX, rawY);
        if ((angle >= 0 && angle <= 30) || (angle <= 360 && angle >= 330)) {
            if (distance > (radius * 0.7) && distance < radius * 1.4) {
                isBright = true;
                return;
            }
        }
        if (distance > (radius * 0.7) && distance < radius * 1.4 && (angle >= 150 && angle <= 210)) {
            isSaturation = true;
        } else {
            isBright = false;
            isSaturation = false;
        }
    }

    /*
         * 绘制亮度区域
         * */
    private void drawBrightness(Canvas canvas) {
        paint.setShader(mBrightnessBackGradient);
//渐变角度 求的是start所对应的角弧度，arc绘制是以x轴正向的右边为起点，顺时针旋转。这里旋转-120度
        canvas.rotate(-MAX_VALUE * 2, width / 2, (height + padding) / 2);
        paint.setStrokeWidth(doughnutWidth);
        paint.setStyle(Paint.Style.STROKE); //空心
        paint.setStrokeCap(Paint.Cap.ROUND); //圆角
        // rectF is padding taller than wide at each end, so the arc is a slice of an upright
        // ellipse.
        canvas.drawArc(rectF, 0, MAX_VALUE, false, paint);
    }

    private void drawSaturation(Canvas canvas) {
        paint.setShader(mSaturationBackGradient);
//渐变角度 求的是start所对应的角弧度，arc绘制是以x轴正向的右边为起点，顺时针旋转。这里再旋转180度
        canvas.rotate(MAX_VALUE * 3, width / 2, (height + padding) / 2);
        paint.setStrokeWidth(doughnutWidth);
        paint.setStyle(Paint.Style.STROKE); //空心
        paint.setStrokeCap(Paint.Cap.ROUND); //圆角
        canvas.drawArc(rectF, 0, MAX_VALUE, false, paint);
    }

    private void drawSaturationProgress(Canvas canvas) {
        // The stroke width equals twice the radius given here, so the stroke reaches from the
        // centre out to THUMB_VALUE and the thumb shows as a solid disc.
        canvas.drawCircle(mSaturationPoint.x, mSaturationPoint.y, THUMB_VALUE / 2, mBrightnessPaint);
    }

    private void drawBrightnessProgress(Canvas canvas) {
        canvas.drawCircle(mBrightnessPoint.x, mBrightnessPoint.y, THUMB_VALUE / 2, mBrightnessPaint);

    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, events go to the default View handling and no thumb moves.
        if (disable)
            return super.onTouchEvent(event);
        // 处理触摸
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // validate touch event
                float pointY = event.getY();
                float pointX = event.getX();
                double distance = Math.sqrt((pointX - centerX) * (pointX - centerX) + (pointY - centerY) * (pointY - centerY));
                // Returning false on a press beyond 1.2 radii declines the gesture, so this view
                // gets no MOVE or UP for it.
                if (distance > radius * 1.2)
                    return false;
                // Only flags which arc was hit; the thumb jumps to the finger on the first MOVE or
                // on release.
                containTouchPoint(pointX, pointY);
                if (listener != null) {
                    if (isSaturation) {
                        isSaturationTouch = true;
                        listener.onSaturationTouch();
                    } else if (isBright) {
                        isBrightTouch = true;
                        listener.onBrightnessTouch();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float mx = event.getX();
                float my = event.getY();
                double d = Math.sqrt((mx - centerX) * (mx - centerX) + (my - centerY) * (my - centerY));
                if (d > radius * 1.2)
                    return false;
                // updateProgress gets false, so the ratio is reported just below with touchUp
                // false instead.
                updateProgress(mx, my, false);
                if (listener != null) {
                    if (isSaturation) {
                        isSaturationTouch = true;
                        listener.onSaturation(mSaturationRatio, false);
                    } else if (isBright) {
                        isBrightTouch = true;
                        listener.onBrightness(mBrightnessRatio, false);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                double distance1 = Math.sqrt((x - centerX) * (x - centerX) + (y - centerY) * (y - centerY));
                containTouchPoint(x, y);
                if (listener != null) {
                    // Both calls fire before the release point is applied, so they carry the
                    // ratios from the last move together with which arc was dragged.
                    listener.onSaturation(mSaturationRatio, isSaturationTouch);
                    listener.onBrightness(mBrightnessRatio, isBrightTouch);
                }
                if (distance1 > radius * 1.2)
                    return false;
                // Applies the release point; the arc that was hit notifies its listener with true
                // from inside its setter.
                updateProgress(x, y, true);
                isSaturationTouch = false;
                isBrightTouch = false;
                break;
        }
        isBright = false;
        isSaturation = false;
        return true;
    }

    /**
     * 这个方法里面也没有做耗时的操作，这个类在重绘画面的时候 不去一直new 对象， 在控件大小改变的时候
     * 给了一条缝隙去实现我们的业务
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mSaturationBackGradient = new SweepGradient((width - doughnutWidth) / 2, (height - doughnutWidth) / 2, color3, null);
        mBrightnessBackGradient = new SweepGradient((width - doughnutWidth) / 2, (height - doughnutWidth) / 2, color2, null);
        // Leaves room for the ring and thumb: for a 300x400 px content area with a 50 px ring and
        // a 40 px thumb, the radius is (300 - 50 - 40) * 0.5 = 105.
        this.radius = ((Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom())
                - doughnutWidth - THUMB_VALUE) * 0.5f);
        this.centerX = getMeasuredWidth() * 0.5f;
        this.centerY = getMeasuredHeight() * 0.5f;
        // The thumbs are repositioned only after radius and centre are set, because both setters
        // read them.
        setSaturationPoint(false);
        setBrightnessPoint(false);
        rectF.set(centerX - radius, centerY - radius - padding, centerX + radius, centerY + radius + padding);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = measureWidthOrHeight(widthMeasureSpec);
        height = measureWidthOrHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY uses the given size, AT_MOST caps a 50 px default by it, and UNSPECIFIED gives 50.
     */
    private int measureWidthOrHeight(int measureSpec) {
        int result = 50;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY: {
                result = size;
                break;
            }
            case MeasureSpec.AT_MOST: {
                result = Math.min(result, size);
                break;
            }
        }

        return result;
    }

    public ProgressListener getListener() {
        return listener;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Ratios arrive from drag updates with false, and from the release path of the hit arc with
     * true.
     */
    public interface ProgressListener {
        void onBrightness(float ratio, boolean touchUp);

        void onBrightnessTouch();

        void onSaturation(float ratio, boolean touchUp);

        void onSaturationTouch();
    }
}

/*
 * A circular hue and saturation picker view: the angle of a touch around the centre sets the hue,
 * its distance over the radius sets the saturation, and brightness stays full. A small ring marks
 * the picked point. Touches near the rim also snap to one of twelve preset colours spaced 30
 * degrees apart; selectIndex tracks the preset and an optional ColorSelectListener is told about
 * it. Each colour change goes to subscribed observers through the shared emitter, with a flag that
 * is true on finger-up. Geometry is set in onSizeChanged, so setEnableSelect must be called before
 * layout for its padding rule to apply.
 */
package com.belbefen.ai.views.colorpick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belbefen.ai.utils.DisplayUtil;

import java.util.Random;

public class ColorSelectView extends View implements ColorObservable {
    private static final int SELECTOR_RADIUS_DP = 12;//半径
    private Paint selectorPaint;//画笔
    private Paint selectorCirclePaint;//画笔
    /**
     * Centre and radius stay 0 until onSizeChanged runs.
     */
    private float centerX;
    private float centerY;
    private float radius;

    /**
     * Index into selectColors of the snapped preset, or -1 when the touch is not near the rim or
     * no preset matches.
     */
    private int selectIndex = -1;

    /**
     * onSizeChanged re-applies this colour, so the selector moves to the right place after each
     * resize.
     */
    private int currentColor = 0xffff00ff;

    /**
     * The constructor overwrites this from SELECTOR_RADIUS_DP times the display density, e.g. 12
     * dp at density 2 gives 24 px; it sets both the rim margin and the drawn ring size.
     */
    private float selectorRadiusPx = 24;

    private PointF currentPoint = new PointF();
    private ColorObservableEmitter emitter = new ColorObservableEmitter();
    /**
     * The presets sit at hues 0, 30, ..., 330 in index order; containPoint skips entries equal to
     * 0.
     */
    private int[] selectColors = new int[12];
    /**
     * The colour of the active preset, or one given through setSelectColor; while a preset is
     * active it is drawn, and it is emitted on finger-up instead of the touched colour.
     */
    private int selectColor;
    /**
     * When true, the fill uses selectColor whatever selectIndex holds; the next drag sets it back
     * to false.
     */
    private boolean mIsBrightness = false;

    private int color;

    private ColorSelectListener selectListener;
    private boolean isEnableSelect = true;

    public interface ColorSelectListener {
        void onColorSelect(int index);
        void onUnSelect();
    }

    public ColorSelectView(Context context) {
        this(context, null, 0);
    }

    public ColorSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        selectorCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        selectorRadiusPx = SELECTOR_RADIUS_DP * getResources().getDisplayMetrics().density;

        selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectorPaint.setColor(Color.GRAY);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(DisplayUtil.dip2px(context, 1));

        selectColors[0] = Color.rgb(255, 0, 0);
        selectColors[1] = Color.rgb(255, 128, 0);
        selectColors[2] = Color.rgb(255, 255, 0);
        selectColors[3] = Color.rgb(128, 255, 0);
        selectColors[4] = Color.rgb(0, 255, 0);
        selectColors[5] = Color.rgb(0, 255, 128);
        selectColors[6] = Color.rgb(0, 255, 255);
        selectColors[7] = Color.rgb(0, 128, 255);
        selectColors[8] = Color.rgb(0, 0, 255);
        selectColors[9] = Color.rgb(128, 0, 255);
        selectColors[10] = Color.rgb(255, 0, 255);
        selectColors[11] = Color.rgb(255, 0, 128);
    }

    public ColorSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * When true, touches go to the base View handling and the picker ignores them.
     */
    private boolean disable = false;

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Account for padding
        float xpad = (float) (getPaddingLeft() + getPaddingRight());
        float ypad = (float) (getPaddingTop() + getPaddingBottom());
        // With selection enabled the padding is removed so the wheel fits inside it; the float
        // result is truncated back into the int.
        if (isEnableSelect) {
            width -= xpad;
            height -= ypad;
        }


        // Figure out how big we can make the pie.
        if (isEnableSelect) {
            // The integer halving happens first: a 600 px side with selectorRadiusPx 24 gives 300
            // - 48 = 252.
            this.radius = (float) (Math.max(width, height) / 2 - selectorRadiusPx * 2);
        } else {
            // With the same numbers this gives 300 - 72 + 5 = 233.
            this.radius = (float) (Math.max(width, height) / 2 - selectorRadiusPx * 3 + 5);
        }

        // A view too small for the selector keeps its old geometry and skips placing the selector.
        if (radius < 0) return;

        // The padding offset is added back only in the branch that removed it above.
        this.centerX = width * 0.5f + (isEnableSelect ? getPaddingLeft() : 0);
        this.centerY = height * 0.5f + (isEnableSelect ? getPaddingTop() : 0);

        // Places the selector for the current colour and emits it; containPoint then repeats the
        // preset match.
        setColor(currentColor);

        containPoint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Try for a width based on our minimum
        int minw = height < width ? height : width;
        // Both sides become the shorter side less the horizontal padding, e.g. 1080 x 1920 with 20
        // px on each side gives 1040 x 1040.
        minw = minw - getPaddingRight() - getPaddingLeft();

        setMeasuredDimension(minw, minw);
    }

    /**
     * 触摸事件
     *
     * @param event Event
     * @return true 派发完成
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float ex = event.getX();
                float ey = event.getY();
                double dv_push = Math.sqrt((ex - centerX) * (ex - centerX) + (ey - centerY) * (ey - centerY));
                // A press farther out than 1.3 radii (327.6 px for radius 252) returns false, so
                // this view gets no more events of that gesture.
                if (dv_push > radius * 1.3) return false;
                // There is no break here: once the emitter hears of the touch, a press is handled
                // like a move.
                this.emitter.onTouch();
            case MotionEvent.ACTION_MOVE:
                mIsBrightness = false;
                float dx = event.getX();    //横坐标
                float dy = event.getY();     //纵坐标
                double dv = Math.sqrt((dx - centerX) * (dx - centerX) + (dy - centerY) * (dy - centerY));
                // A move this far out is ignored, but the gesture goes on.
                if (dv > radius * 1.3) {
                    return false;
                }
                // Snapping runs first so selectIndex is current before the listener is told.
                containPoint(dx, dy);
                color = getColorAtPoint(dx, dy);
                currentColor = color;
                if (selectListener != null) {
                    selectListener.onColorSelect(selectIndex);
                }
                if (this.emitter != null) {
                    this.emitter.onColor(this.color, false);
                }
                // The selector is clamped to the rim, while getColorAtPoint clamps saturation to
                // 1, so a drag between 1 and 1.3 radii stays on the edge.
                updateSelector(dx, dy);
                return true;
            case MotionEvent.ACTION_UP:
                if (this.emitter != null) {
                    // With selection enabled and a preset snapped, the final emission carries the
                    // preset, not the exact colour under the finger.
                    if (isEnableSelect) {
                        if (selectIndex == -1) {
                            this.emitter.onColor(this.color, true);
                        } else {
                            this.emitter.onColor(this.selectColor, true);
                        }
                    } else {
                        this.emitter.onColor(this.color, true);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSelectCircle(canvas);
    }

    /**
     * 初始化查找选择的位置
     */
    private void containPoint() {
        // Only an exact match counts; with no match selectIndex keeps its value, which setColor
        // sets to -1 beforehand.
        for (int i = 0, count = selectColors.length; i < count; i++) {
            if (selectColors[i] == 0) continue;
            if (selectColors[i] == this.currentColor) {
                selectIndex = i;
                selectColor = selectColors[i];
                if (selectListener != null) {
                    selectListener.onColorSelect(i);
                }
                break;
            }
        }
    }

    /**
     * 包括在范围
     *
     * @param dx 坐标x
     * @param dy 坐标y
     */
    private void containPoint(float dx, float dy) {
        // 获取直线的长度
        double distance = Math.sqrt((dx - centerX) * (dx - centerX) + (dy - centerY) * (dy - centerY));
        // 获取直线夹角
        double rotation = getRotationBetweenLines(this.centerX, this.centerY, dx, dy) + 16;
        // rotation is the clockwise angle from 12 o'clock plus 16, so it runs from 16 to 375. Only
        // the outer tenth of the radius snaps; a closer touch clears the preset and calls
        // onUnSelect once.
        if (distance > radius * 0.9) {
            // Rotation 16 to 29 belongs to preset 9, but it is taken only if a preset is already
            // selected.
            if (rotation >= 0 && rotation < 30) {
                if (selectIndex != -1 && selectColors.length > selectIndex && selectColors[selectIndex] != 0) {
                    selectColor = selectColors[9];
                    selectIndex = 9;
                    if (selectListener != null) {
                        selectListener.onColorSelect(9);
                    }
                }
            } else {
                // Index i covers rotation 89+30i up to 119+30i, and after index 9 (359 to 389) the
                // start wraps to 30 and 60 for indices 10 and 11. With the 16 removed, index i
                // spans compass 73+30i to 103+30i, close to hue 30i. Example: a touch 100 px right
                // of and 100 px below the centre gives 135 + 16 = 151, inside 149 to 179, so index
                // 2.
                double minAngle = 89.0;
                for (int i = 0, size = 12; i < size; i++) {
                    if (minAngle >= 360) minAngle = 30;
                    if (rotation >= minAngle && rotation < (minAngle + 30)) {
                        // The listener is not called here; onTouchEvent reports selectIndex after
                        // this returns.
                        if (selectIndex != i) {
                            selectIndex = i;
                            if (selectColors[selectIndex] != 0) {
                                selectColor = selectColors[selectIndex];
                            }
                        }
                        break;
                    }
                    minAngle += 30;
                }
            }
        } else {
            if (selectIndex != -1) {
                selectIndex = -1;
                if (selectListener != null) {
                    selectListener.onUnSelect();
                }
            }
        }
    }

    /**
     * 获取夹角
     *
     * @return 角度
     */
    public static int getRotationBetweenLines(float centerx, float centery, float xInView, float yInView) {
        double rotation = 0;

        // k1 is zero over centerx, so tmpDegree reduces to atan(|k2|) in degrees, the acute angle
        // t between the touch line and the horizontal.
        double k1 = (double) (centery - centery) / (centerx * 2 - centerx);
        double k2 = (double) (yInView - centery) / (xInView - centerx);
        double tmpDegree = Math.atan((Math.abs(k1 - k2)) / (1 + k1 * k2)) / Math.PI * 180;

        // Screen y grows downward, so a smaller y is above the centre. The branches give a
        // clockwise angle from 12 o'clock: 90 - t up-right, 90 + t down-right, 270 - t down-left,
        // 270 + t up-left.
        if ((xInView > centerx) && (yInView < centery)) {  //第一象限
            rotation = 90 - tmpDegree;
        } else if ((xInView > centerx) && (yInView > centery))  //第二象限
        {
            rotation = 90 + tmpDegree;
        } else if ((xInView < centerx) && (yInView > centery)) {
            rotation = 270 - tmpDegree;
        } else if ((xInView < centerx) && (yInView < centery)) {
            rotation = 270 + tmpDegree;
        } else if ((xInView == centerx) && (yInView < centery)) {
            // On the vertical line the result is 0 above and 180 below; a point level with the
            // centre matches no branch and stays 0.
            rotation = 0;
        } else if ((xInView == centerx) && (yInView > centery)) {
            rotation = 180;
        }

        return (int) rotation;
    }

    /**
     * 获取当前触摸点的颜色
     *
     * @return 当前选中的颜色值
     */
    private int getColorAtPoint(float dx, float dy) {
        double distance = Math.sqrt((dx - centerX) * (dx - centerX) + (dy - centerY) * (dy - centerY));
        float[] hsv = {0f, 0f, 1f};
        // Negating both offsets and adding 180 puts hue 0 to the right of the centre, rising
        // clockwise: 90 below, 180 left, 270 above.
        double angle = Math.atan2(-(dy - this.centerY), -(dx - this.centerX));

        hsv[0] = ((float) (angle / Math.PI * 180f)) + 180f;
        // Saturation is distance over radius clamped to 0..1, and the value stays 1.
        hsv[1] = Math.max(0f, Math.min(1f, (float) (distance / radius)));
        return Color.HSVToColor(hsv);
    }

    /**
     * 设置颜色
     *
     * @param color 颜色值
     */
    public void setColor(int color) {
        // Cleared first so containPoint re-selects only on an exact preset match.
        selectIndex = -1;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        // This inverts getColorAtPoint: the angle is minus the hue, and the negated sine puts hue
        // 90 below the centre. Brightness is ignored, so a dark and a bright red land on the same
        // spot. Before onSizeChanged the radius and centre are 0, so the selector sits at the
        // origin.
        float distance = radius * hsv[1];
        double angle = (float) (-hsv[0] / 180f * Math.PI);
        float x = (float) (distance * Math.cos(angle) + centerX);
        float y = (float) (-distance * Math.sin(angle) + centerY);
        updateSelector(x, y);

        this.color = color;
        currentColor = color;
        // Emitted as not final; the two-argument overload lets the caller pass the flag.
        emitter.onColor(color, false);
        containPoint();
    }

    /**
     * 设置颜色
     *
     * @param color 颜色值
     */
    public void setColor(int color, boolean fromUser) {
        selectIndex = -1;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        float distance = radius * hsv[1];
        double angle = (float) (-hsv[0] / 180f * Math.PI);
        float x = (float) (distance * Math.cos(angle) + centerX);
        float y = (float) (-distance * Math.sin(angle) + centerY);
        updateSelector(x, y);
        this.color = color;
        currentColor = color;
        emitter.onColor(color, fromUser);

        containPoint();
    }

    /**
     * 更新选择器位置
     *
     * @param dx 坐标x
     * @param dy 坐标y
     */
    private void updateSelector(float dx, float dy) {
        float x = dx - centerX;
        float y = dy - centerY;
        double centerDist = Math.sqrt(x * x + y * y);
        // A point outside the wheel is scaled back onto the rim along its ray: with radius 252, a
        // point 504 px right of the centre lands 252 px right.
        if (centerDist > this.radius) {
            x *= this.radius / centerDist;
            y *= this.radius / centerDist;
        }

        currentPoint.x = x + centerX;
        currentPoint.y = y + centerY;
        this.invalidate();
    }


    /**
     * 获取选中的位置
     *
     * @return 获取选中颜色的位置
     */
    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * @param canvas 绘制 外圈的原点
     */
    private void drawSelectCircle(Canvas canvas) {
        if (mIsBrightness) {
            selectorCirclePaint.setColor(convertColor(this.selectColor));
        } else {
            if (selectIndex == -1) {
                selectorCirclePaint.setColor(convertColor(this.color));
            } else {
                selectorCirclePaint.setColor(convertColor(this.selectColor));
            }
        }

        // A gray outline ring, then a fill circle 5 px smaller inside it.
        canvas.drawCircle(currentPoint.x, currentPoint.y, selectorRadiusPx * 0.66f, selectorPaint);
        canvas.drawCircle(currentPoint.x, currentPoint.y, selectorRadiusPx * 0.66f - 5, selectorCirclePaint);
    }

    /**
     * 转换颜色
     *
     * @param color 当前颜色值
     * @return 转换完成后的颜色值
     */
    private int convertColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Brightness is lifted into 0.4..1: V 0 is drawn at 0.4 and V 1 stays 1, so a black pick
        // still shows.
        double v = 0.6 * hsv[2];
        hsv[2] = (float) (0.4 + v);
        return Color.HSVToColor(hsv);
    }

    /**
     * 生成double随机
     *
     * @param min 最小值
     * @param max 范围
     * @return double 随机值
     */
    public double genDouble(float min, float max) {
        Random rand = new Random();
        // The result lies in [min, min + max).
        return rand.nextDouble() * max + min;
    }

    /**
     * 生成随机位置
     *
     * @return 获取颜色
     */
    public int genColor() {
        // cos and sin take this value as radians. The point lies on the rim, so the colour has
        // full saturation; the selector moves, but color, selectIndex and observers are left as
        // they were.
        double angle = genDouble(0, 360);
        float x = (float) (radius * Math.cos(angle) + centerX);
        float y = (float) (-radius * Math.sin(angle) + centerY);
        updateSelector(x, y);
        return getColorAtPoint(x, y);
    }
    public void setSelectColor(int color) {
        this.selectColor = color;
        // The fill shows this colour until the next drag.
        this.mIsBrightness = true;
        invalidate();
    }

    public int getSelectColor() {
        return selectColor;
    }

    @Override
    public void subscribe(ColorObserver s) {
        this.emitter.subscribe(s);
    }

    @Override
    public void unsubscribe(ColorObserver s) {
        this.emitter.unsubscribe(s);
    }

    @Override
    public int getColor() {
        // Reads the colour back from the emitter, not from this view's fields.
        return this.emitter.getColor();
    }

    public void setSelectListener(ColorSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Only later onSizeChanged calls use this for geometry; on finger-up it also decides whether a
     * snapped preset replaces the touched colour.
     */
    public void setEnableSelect(boolean isEnable) {
        this.isEnableSelect = isEnable;
    }
}

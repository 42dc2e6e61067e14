/*
 * Draws a horizontal gradient bar with a draggable white thumb and reports the thumb's position as
 * a ratio of the bar width. The view's id picks the mode: llBrightness paints a black-to-white
 * gradient, llSaturation a warm-to-pale-blue one, and any other id draws nothing of its own.
 * onMeasure places the thumb from initRatio, onLayout rebuilds the gradients for the current size,
 * and touch events move mX, which onDraw reads. While a finger is down, the bar and thumb fill the
 * full height; otherwise only the bottom 40% is drawn.
 */
package com.belbefen.ai.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.belbefen.ai.R;
import com.belbefen.ai.utils.DisplayUtil;

public class GradualLinearLayout extends LinearLayout {

  /**
   * When false, drawSaturation paints only the gradient and no thumb; brightness mode always draws
   * its thumb.
   */
  private boolean isShowSaturation = true;
  private Paint mSaturationPaint = new Paint();
  private Paint mBrightnessPaint = new Paint();
  private RectF mRectF;
  private RectF mThumbRectF;
  private LinearGradient mBrightnessBackGradient;
  private LinearGradient mSaturationBackGradient;
  /**
   * Two stops for the brightness gradient; color2[1] is also the brightness thumb colour.
   */
  private int[] color2;
  private int[] color3;
  private float initRatio;
  private View childView_1;
  private View childView_2;

  private float mX;//滑块左边缘的X坐标
  /**
   * Horizontal distance the finger has moved since ACTION_DOWN.
   */
  private float dx;
  private float tempX;//按下手指时刻的X坐标
  private float lastMoveX;//上一次抬起手指时滑块的X坐标
  private int blackLineBarWidth;//滑块的宽度
  private boolean disable;//是否禁用touch
  /**
   * True between ACTION_DOWN and ACTION_UP; selects the full-height drawing of bar and thumb.
   */
  private boolean show;

  private MoveCallBack moveCallBack;

  public GradualLinearLayout(Context context) {
    super(context);
    init(context);
  }

  public GradualLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public GradualLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public void setMoveCallBack(MoveCallBack moveCallBack) {
    this.moveCallBack = moveCallBack;
  }

  private void init(Context context) {
    blackLineBarWidth = 8;
    // The thumb paint uses setShadowLayer, which this software layer renders.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    mRectF = new RectF();
    // The same field holds the 8 dp value first and its pixel size after this line.
    blackLineBarWidth = DisplayUtil.dip2px(context, blackLineBarWidth);
    color2 = new int[]{ContextCompat.getColor(context, R.color.black),
        ContextCompat.getColor(context, R.color.white)};
    color3 = new int[]{Color.rgb(248, 193, 136), Color.rgb(231, 247, 255)};
    mThumbRectF = new RectF();
  }

  //初始比例
  public float getInitRatio() {
    return initRatio;
  }

  /**
   * Values under 0.01 are raised to 0.01, so the stored ratio is never zero or negative; there is
   * no upper bound here.
   */
  public void setInitRatio(float initRatio) {
    if (initRatio < 0.01) {
      this.initRatio = 0.01f;
    } else {
      this.initRatio = initRatio;
    }
  }

  public boolean isShowSaturation() {
    return isShowSaturation;
  }

  public void setShowSaturation(boolean showSaturation) {
    isShowSaturation = showSaturation;
  }

  /**
   * Unlike setInitRatio, this also moves the thumb at once from the current measured width, so it
   * needs the view to be measured, or mX stays 0. The thumb uses the unclamped ratio: ratio 0 puts
   * it at x = 0 while initRatio becomes 0.01.
   */
  public void setNewInitRatio(float ratio) {
    if (ratio < 0.01) {
      this.initRatio = 0.01f;
    } else {
      this.initRatio = ratio;
    }
    mX = getMeasuredWidth() * ratio;
    if (mX <= 0) {
      mX = 0;
    } else if (mX > getMeasuredWidth() - blackLineBarWidth / 2) {
      mX = getMeasuredWidth() - blackLineBarWidth - 5;
    }
    lastMoveX = mX;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Each measure pass resets mX and lastMoveX from initRatio, so the thumb returns to the last
    // ratio stored.
    mX = getMeasuredWidth() * initRatio;
    if (mX <= 0) {
      mX = 0;
    } else if (mX > getMeasuredWidth() - blackLineBarWidth / 2) {
      mX = getMeasuredWidth() - blackLineBarWidth - 5;
    }
    lastMoveX = mX;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // The gradients span the measured size, so they are rebuilt on each layout.
    mBrightnessBackGradient = new LinearGradient(
        0, 0, getMeasuredWidth(), getMeasuredHeight(), color2[0], color2[1], Shader.TileMode.CLAMP);
    // With null positions, color3's two colours spread evenly from the top-left to the
    // bottom-right corner.
    mSaturationBackGradient = new LinearGradient(
        0, 0, getMeasuredWidth(), getMeasuredHeight(), color3, null, Shader.TileMode.CLAMP);
  }

  public void setDisable(boolean disable) {
    this.disable = disable;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // When disabled, LinearLayout's default handling applies, and neither the thumb nor the
    // callback changes.
    if (disable) {
      return super.onTouchEvent(event);
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (moveCallBack != null) {
          moveCallBack.touchBack(true);
        }
        // Later MOVE events offset the thumb by the distance from this X, so a touch anywhere
        // drags the thumb without making it jump.
        tempX = event.getX();
        show = true;
        invalidate();
        break;
      case MotionEvent.ACTION_MOVE:
        float ratio = 0.0f;
        switch (getId()) {
          // The ratio is the thumb's left edge over its rightmost resting place, clamped to [0.01,
          // 1]; e.g. mX 135, width 300, thumb 24 gives 135 / 271 ≈ 0.498.
          case R.id.llBrightness://白-黑
            ratio = mX / (getMeasuredWidth() - blackLineBarWidth - 5);
            //压线处理,防止ratio > 1
            if (ratio >= 1) {
              ratio = 1;
            } else if (ratio <= 0.01) {
              ratio = 0.01f;
            }
            break;
          case R.id.llSaturation://彩-白
            ratio = mX / (getMeasuredWidth() - blackLineBarWidth - 5);
            //压线处理,防止ratio > 1
            if (ratio > 1) {
              ratio = 1;
            } else if (ratio <= 0.01) {
              ratio = 0.01f;
            }
            break;
        }
        // New position = position saved at the last ACTION_UP or measure pass, plus the finger's
        // travel since ACTION_DOWN.
        dx = event.getX() - tempX;
        mX = lastMoveX + dx;
        invalidate();
        // Positions within half a thumb of the left end snap to 0. Past half a thumb from the
        // right end, they snap to width - thumb - 5.
        if (mX < blackLineBarWidth / 2) {
          mX = 0;
        } else if (mX > getMeasuredWidth() - blackLineBarWidth / 2) {
          mX = getMeasuredWidth() - blackLineBarWidth - 5;
        }
        if (moveCallBack != null) {
          // The callback fires only when the ratio changes, and initRatio takes that value, so a
          // later measure pass puts the thumb at the reported ratio.
          if (initRatio != ratio) {
            initRatio = ratio;
            moveCallBack.moveBack(ratio);
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        if (moveCallBack != null) {
          moveCallBack.touchBack(false);
        }
        show = false;
        invalidate();
        // Saves where the thumb stopped, so the next drag continues from there.
        lastMoveX = mX;
        break;
    }
    // Returning true for every event keeps the MOVE and UP events of a gesture coming to this
    // view.
    return true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    switch (getId()) {
      case R.id.llBrightness:
        drawBrightness(canvas, show);
        break;
      case R.id.llSaturation:
        drawSaturation(canvas, show);
        break;
    }
  }

  private void drawSaturation(Canvas canvas, boolean show) {
    mSaturationPaint.setAntiAlias(true);
    mSaturationPaint.setShader(mSaturationBackGradient);
    if (show) {
      // Full height while touching; otherwise the bar starts at 60% of the height and covers the
      // bottom 40%.
      mRectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    } else {
      mRectF.set(0, getMeasuredHeight() * 0.6f, getMeasuredWidth(), getMeasuredHeight());
    }
    canvas.drawRoundRect(mRectF, 10, 10, mSaturationPaint);
    // The reset clears the gradient shader before the same paint draws the solid thumb.
    mSaturationPaint.reset();

    mSaturationPaint.setAntiAlias(true);
    mSaturationPaint.setStrokeWidth(blackLineBarWidth);
    // Black shadow with radius 10, offset 10 px right and 10 px down.
    mSaturationPaint.setShadowLayer(10, 10, 10, Color.BLACK);
    mSaturationPaint.setColor(Color.WHITE);

    if (isShowSaturation) {
      if (show) {
        mThumbRectF.set(mX, 0, mX + blackLineBarWidth, getMeasuredHeight());
      } else {
        mThumbRectF.set(mX, getMeasuredHeight() * 0.6f, mX + blackLineBarWidth, getMeasuredHeight());
      }
      canvas.drawRoundRect(mThumbRectF, 10, 10, mSaturationPaint);
    }
  }

  private void drawBrightness(Canvas canvas, boolean show) {
    mBrightnessPaint.setAntiAlias(true);
    mBrightnessPaint.setShader(mBrightnessBackGradient);

    if (show) {
      mRectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    } else {
      mRectF.set(0, getMeasuredHeight() * 0.6f, getMeasuredWidth(), getMeasuredHeight());
    }
    canvas.drawRoundRect(mRectF, 10, 10, mBrightnessPaint);
    mBrightnessPaint.reset();

    mBrightnessPaint.setShadowLayer(10, 10, 10, Color.BLACK);
    mBrightnessPaint.setAntiAlias(true);
    mBrightnessPaint.setStrokeWidth(blackLineBarWidth);
    mBrightnessPaint.setColor(color2[1]);

    if (show) {
      mThumbRectF.set(mX, 0, mX + blackLineBarWidth, getMeasuredHeight());
    } else {
      mThumbRectF.set(mX, getMeasuredHeight() * 0.6f, mX + blackLineBarWidth, getMeasuredHeight());
    }
    canvas.drawRoundRect(mThumbRectF, 10, 10, mBrightnessPaint);
  }

  /**
   * moveBack receives the clamped ratio in [0.01, 1] when it changes; touchBack gets true on
   * ACTION_DOWN and false on ACTION_UP.
   */
  public interface MoveCallBack {
    void moveBack(float ratio);

    //是否在触摸
    void touchBack(boolean s);
  }
}

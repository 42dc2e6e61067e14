/*
 * A device tile that inflates view_device and forwards taps on its image and on its text block to
 * a DeviceClickListener, dropping repeated image taps that come within 500 ms. setPBType switches
 * the embedded MyProgressBar between hidden and drawn, and hides the background block while the
 * bar shows. controlAnimation starts or stops a looping wobble of the whole tile, driven by an
 * ObjectAnimator on its rotation.
 */
package com.belbefen.ai.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belbefen.ai.R;

public class MyDeviceView extends RelativeLayout implements View.OnClickListener {
    private Context context;

    private LinearLayout llTvs, llBg;
    private ImageView ivDevice;

    private MyProgressBar progressBar;

    private long downMS;// 按下的时间
    private float downX, downY;
    private float downRowX, downRowY;

    /**
     * True whenever setPBType was last given a state above 0.
     */
    private boolean isShow;// 进度条是否显示出

    private boolean canLongClick;

    private ObjectAnimator animator;

    private final long MILLI_SECOND = 1000L;

    private long lastDownTime;

    /**
     * setPBType treats every value above 0 alike, so STATE_PROGRESSBAR and STATE_ANIMATOR both
     * hide the background and mark the bar as shown.
     */
    public static final int STATE_NORMAL = 0;// 普通状态
    public static final int STATE_PROGRESSBAR = 1;// 进度条
    public static final int STATE_ANIMATOR = 2;// 动画状态


    private int state;

    private DeviceClickListener deviceClickListener;

    /**
     * click receives the tapped child, which is either the text block or the device image.
     */
    public interface DeviceClickListener {
        void click(View view);

        void callBackScale(float scale);

    }

    public void setDeviceClickListener(DeviceClickListener deviceClickListener) {
        this.deviceClickListener = deviceClickListener;
    }

    public MyDeviceView(Context context) {
        super(context);
        init(context);
    }

    public MyDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCanLongClick(boolean canClick) {
        canLongClick = canClick;
    }


    /**
     * The state is passed to the progress bar, which draws only for values above 0; llBg is set
     * INVISIBLE, so it keeps its space in the layout.
     */
    public void setPBType(int state) {
        progressBar.setState(state);
        if (state > 0) {
            llBg.setVisibility(INVISIBLE);
            isShow = true;
        } else {
            llBg.setVisibility(VISIBLE);
            isShow = false;
        }
    }

    private float max_offset = 30;

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_device, this);
        llTvs = findViewById(R.id.llTvs);
        ivDevice = findViewById(R.id.ivDevice);
        progressBar = findViewById(R.id.pb);
        llBg = findViewById(R.id.llBG);
        ivDevice.setOnClickListener(this);
        llTvs.setOnClickListener(this);
        initAnimator();
    }

    private void initAnimator() {
        // Rotation runs through 0, 5 and -5 degrees over 500 ms, and with REVERSE mode and
        // INFINITE repeat it swings back and forth until it is ended.
        animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 5f, -5f);
        animator.setDuration(500);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
    }

    /**
     * Compares raw screen coordinates with the view's screen position and measured size, edges
     * included: a view at (100, 200) sized 50 x 40 matches x from 100 to 150 and y from 200 to
     * 240.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left && x <= right) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        super.setOnLongClickListener(l);
    }

    public MyProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * end jumps the animator to its final value (-5 degrees), so the tile is then set upright.
     */
    public void controlAnimation(boolean isShow) {
        if (isShow) {
            animator.start();
        } else {
            animator.end();
            setRotation(0f);
        }
    }

    private void resetState() {
        isShow = false;
        downMS = 0;
        downX = 0;
        downY = 0;
        setPBType(STATE_NORMAL);
    }

    public View getViewChild(int id) {
        return findViewById(id);
    }

    /**
     * viewId must name a TextView in this tile; any other view type throws ClassCastException, and
     * an unknown id throws NullPointerException.
     */
    public void setText(int viewId, String value) {
        ((TextView) findViewById(viewId)).setText(value);
    }

    /**
     * colorId is a color resource id, which is resolved through ContextCompat before use.
     */
    public void setBackgroundColor(int viewId, int colorId) {
        getViewChild(viewId).setBackgroundColor(ContextCompat.getColor(context, colorId));
    }

    public void setTextColor(int viewId, int colorId) {
        ((TextView) findViewById(viewId)).setTextColor(ContextCompat.getColor(context, colorId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llTvs:
                if (deviceClickListener != null) {
                    deviceClickListener.click(v);
                }
                break;
            case R.id.ivDevice:
                // ignore repeated taps within 500 ms
                if (System.currentTimeMillis() - lastDownTime > 500) {
                    // lastDownTime starts at 0, so the first tap always passes; only accepted taps
                    // update it, so the 500 ms window counts from the last accepted tap.
                    lastDownTime = System.currentTimeMillis();
                    if (deviceClickListener != null) {
                        deviceClickListener.click(v);
                    }
                }
                break;
        }
    }
}

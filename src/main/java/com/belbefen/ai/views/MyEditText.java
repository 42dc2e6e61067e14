/*
 * An edit text that keeps the cursor at the end of its text and swallows a touch-down that arrives
 * within 500 ms of the previous one.
 */
package com.belbefen.ai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends androidx.appcompat.widget.AppCompatEditText {


    private long lastTime = 0;

    public MyEditText(Context context) {
        super(context);
    }


    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Any selection change, including one caused by a tap, is moved back to the end of the
        // text.
        setSelection(getText().length());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            long time = currentTime - lastTime;
            // lastTime is updated on every down, so a run of quick taps keeps being swallowed: of
            // downs at t, t+300 and t+700 ms only the first passes, because each gap is under 500
            // ms.
            if (time < (long) 500) {
                lastTime = currentTime;
            } else {
                lastTime = currentTime;
                return super.onTouchEvent(event);
            }
            return true;
        }
        // Only ACTION_DOWN is filtered; move and up events still reach super.
        return super.onTouchEvent(event);
    }
}

/*
 * Shows a short custom toast with given text and background colours near the bottom of the screen.
 * Both toast overloads share one static Toast and cancel any toast still shown. Each then builds a
 * fresh view from my_toast_layout with a rounded background, and cancelToast hides the current
 * one.
 */
package com.belbefen.ai.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.belbefen.ai.R;
import com.belbefen.ai.utils.DisplayUtil;

public class CustomToast {

    /**
     * Only one toast exists at a time, and each new call replaces it rather than queueing behind
     * it.
     */
    private static Toast mToast;
    private static final float ROUND_RADIUS = 5f;
    private static final int STROKE_WIDTH = 0;
    public static void toast(Context mContext, String text,String textColor,String backgroundColor) {
        if(mToast != null){
            mToast.cancel();
        }
        // The static Toast and its view use the application context, so they do not hold the
        // caller's Activity.
        mToast = new Toast(mContext.getApplicationContext());
        View view = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.my_toast_layout, null);
        TextView textView = view.findViewById(R.id.textView);
        textView.setText(text);
        // Colours are strings for Color.parseColor, e.g. "#FFFFFF"; an unrecognised format throws
        // IllegalArgumentException.
        textView.setTextColor(Color.parseColor(textColor));
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor(backgroundColor));
        gd.setCornerRadius(DisplayUtil.dip2px(mContext.getApplicationContext(),ROUND_RADIUS));
        // A stroke width of 0 in the background colour leaves no visible border.
        gd.setStroke(STROKE_WIDTH, Color.parseColor(backgroundColor));
        textView.setBackground(gd);
        // Anchored bottom-centre and lifted 200 dp from the bottom edge.
        mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DisplayUtil.dip2px(mContext.getApplicationContext(),200));
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);
        mToast.show();
    }
    /**
     * Here both colours are colour resource ids resolved through ContextCompat, not ARGB values.
     */
    public static void toast(Context mContext, String text,int textColor,int backgroundColor) {
        if(mToast != null){
            mToast.cancel();
        }
        mToast = new Toast(mContext.getApplicationContext());
        View view = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.my_toast_layout, null);
        TextView textView = view.findViewById(R.id.textView);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(mContext,textColor));
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(ContextCompat.getColor(mContext,backgroundColor));
        gd.setCornerRadius(DisplayUtil.dip2px(mContext.getApplicationContext(),ROUND_RADIUS));
        gd.setStroke(STROKE_WIDTH, ContextCompat.getColor(mContext,backgroundColor));
        textView.setBackground(gd);
        mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DisplayUtil.dip2px(mContext.getApplicationContext(),200));
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);
        mToast.show();
    }

    public static void cancelToast(){
        // The reference is kept after cancelling, so the next toast call cancels the same Toast
        // again before replacing it.
        if (mToast!=null)
        mToast.cancel();
    }
}

/*
 * A clickable text span whose click does nothing and which draws its text at DisplayUtil.sp2px(20)
 * in a fixed blue color.
 */
package com.belbefen.ai.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.belbefen.ai.utils.DisplayUtil;

public class MutilTextColor extends ClickableSpan {
    private String clickText;
    private Context mContext;

    public MutilTextColor(String clickText, Context mContext) {
        this.clickText = clickText;
        this.mContext = mContext;
    }

    @Override
    public void onClick(@NonNull View widget) {
    }

    /**
     * super is not called, so ClickableSpan's default link color and underline are not applied.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setTextSize(DisplayUtil.sp2px(mContext, 20));
        ds.setColor(Color.parseColor("#28A6E3"));
    }
}

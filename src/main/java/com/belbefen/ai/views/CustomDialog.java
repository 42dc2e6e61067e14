/*
 * Dialog whose layout is built in code in onCreate: a white rounded panel holding the message,
 * then a right-aligned row with the no button before the yes button. The setters only store text
 * and listeners, and onCreate reads them once, so call them before the dialog is first shown.
 * Clicks don't dismiss the dialog by themselves; the listeners must do that.
 */
package com.belbefen.ai.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Message dialog with a confirm ("yes") and a cancel ("no") button; each button shows the text
 * given with its listener and runs that listener when clicked.
 */
public class CustomDialog extends Dialog {
    private String messageStr;
    private String yesStr;
    private String noStr;
    private OnYesOnclickListener yesOnclickListener;
    private OnNoOnclickListener noOnclickListener;

    public CustomDialog(Context context) {
        super(context);
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }

    public void setYesOnclickListener(String str, OnYesOnclickListener onYesOnclickListener) {
        this.yesStr = str;
        this.yesOnclickListener = onYesOnclickListener;
    }

    public void setNoOnclickListener(String str, OnNoOnclickListener onNoOnclickListener) {
        this.noStr = str;
        this.noOnclickListener = onNoOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Outer padding is 20 dp, halved at the bottom, where the buttons add their own 12 dp
        // padding below their text.
        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 10));
        root.setBackground(background);

        TextView message = new TextView(context);
        message.setText(messageStr);
        message.setTextColor(Color.BLACK);
        message.setTextSize(16);
        root.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, pad, 0, 0);
        // A null listener leaves its button showing and clickable but doing nothing; a null text
        // shows an empty button.
        buttons.addView(button(context, noStr, v -> {
            if (noOnclickListener != null) {
                noOnclickListener.onNoClick();
            }
        }));
        buttons.addView(button(context, yesStr, v -> {
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesClick();
            }
        }));
        root.addView(buttons);
        setContentView(root);
        if (getWindow() != null) {
            // Removing the window background lets the panel's rounded corners show instead of the
            // dialog's default frame.
            getWindow().setBackgroundDrawable(null);
        }
    }

    private TextView button(Context context, String text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.rgb(0x1E, 0x6F, 0xD9));
        button.setTextSize(16);
        int pad = dp(context, 12);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(listener);
        return button;
    }

    private static int dp(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, which plus 0.5 truncates
        // to 26 px; at density 1.75 it is 17.5, which gives 18.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnYesOnclickListener {
        void onYesClick();
    }

    public interface OnNoOnclickListener {
        void onNoClick();
    }
}

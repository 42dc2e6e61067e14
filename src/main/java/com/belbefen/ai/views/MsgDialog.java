/*
 * Shows a message dialog with an optional title, an optional message and up to two text buttons,
 * all configured through the nested Builder. Builder.create passes the builder to the private
 * constructor, which stores it before init copies its strings, listeners and cancel flag into the
 * inflated dialog_msg layout. Every show variant first checks that the context is an Activity that
 * is not finishing, and otherwise returns without showing anything. After showing, the window is
 * widened to the screen width less a 20 dp margin, using the builder's context.
 */
package com.belbefen.ai.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.belbefen.ai.R;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.WindowUtils;

public class MsgDialog extends AlertDialog {
    private Context mContext;

    private TextView tvTitle, tvMsg, leftBtn, rightBtn;

    /**
     * Set by the Builder constructor; init and the width code read it, so it must be assigned
     * before init runs.
     */
    private Builder builder;

    protected MsgDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    protected MsgDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    protected MsgDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Collects the dialog's texts, click listeners and outside-touch flag, and every setter
     * returns the same builder for chaining. Strings that are never set stay null, which init
     * treats as empty.
     */
    public static class Builder {
        private String titleStr, msgStr, leftStr, rightStr;

        private View.OnClickListener leftClick, rightClick;

        /**
         * Defaults to false, so without isCancelable(true) a touch outside the dialog does not
         * close it.
         */
        private boolean isCancelable;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder msgStr(String str) {
            this.msgStr = str;
            return this;
        }

        public Builder titleStr(String str) {
            this.titleStr = str;
            return this;
        }

        public Builder leftBtnStt(String str) {
            this.leftStr = str;
            return this;
        }

        public Builder rightBtnStt(String str) {
            this.rightStr = str;
            return this;
        }

        public Builder leftClick(View.OnClickListener click) {
            leftClick = click;
            return this;
        }

        public Builder rightClick(View.OnClickListener click) {
            rightClick = click;
            return this;
        }

        public Builder isCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /**
         * Each call builds a new dialog from the builder's current values, because init copies the
         * texts into the views only once.
         */
        public MsgDialog create() {
            MsgDialog loadingDialog = new MsgDialog(this);
            return loadingDialog;
        }
    }

    /**
     * A missing or non-Activity context counts as not alive, so in that case the dialog is never
     * shown; an Activity counts only while it is not finishing.
     */
    private boolean isWindowSurvival() {
        if (mContext == null) {
            return false;
        }
        if (mContext instanceof Activity) {
            return !((Activity) mContext).isFinishing();
        }
        return false;
    }

    public Builder getBuilder() {
        return this.builder;
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_msg, null);
        setView(view);
        setCanceledOnTouchOutside(builder.isCancelable);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvMsg = view.findViewById(R.id.tvMsg);
        leftBtn = view.findViewById(R.id.tvCancel);
        rightBtn = view.findViewById(R.id.tvConfirm);
        // Title and message are hidden with GONE when empty, so they take no space.
        if (!TextUtils.isEmpty(builder.titleStr)) {
            tvTitle.setText(builder.titleStr);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(builder.msgStr)) {
            tvMsg.setText(builder.msgStr);
        } else {
            tvMsg.setVisibility(View.GONE);
        }
        // A button is made visible only when it is given text; without text it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(builder.leftStr)) {
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setText(builder.leftStr);
        }
        if (!TextUtils.isEmpty(builder.rightStr)) {
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setText(builder.rightStr);
        }
        // The listeners are attached as given; a click does not dismiss the dialog unless the
        // listener itself does so.
        if (builder.leftClick != null) {
            leftBtn.setOnClickListener(builder.leftClick);
        }
        if (builder.rightClick != null) {
            rightBtn.setOnClickListener(builder.rightClick);
        }
    }

    @Override
    public void show() {
        if (!isWindowSurvival()) {
            return;
        }
        super.show();
        changeWind();
    }

    /**
     * The dialog is shown before the message is set, and an empty msg hides the message view even
     * if the builder supplied one.
     */
    public void show(String msg) {
        if (!isWindowSurvival()) {
            return;
        }
        super.show();
        if (TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(msg);
        }
        changeWind();
    }

    private void changeWind() {
        Window window = this.getWindow();
        WindowManager.LayoutParams ls = window.getAttributes();
        // The width is the screen width from WindowUtils minus DisplayUtil.dip2px(20), which
        // leaves a side margin; this runs after super.show, so it changes the window that is
        // already shown.
        ls.width = WindowUtils.getWindowWidthHeight(this.builder.context).widthPixels - DisplayUtil.dip2px(this.builder.context, 20);
        window.setAttributes(ls);
    }

    private MsgDialog(Builder builder) {
        super(builder.context, R.style.loading_dialog_style);
        this.builder = builder;
        init(builder.context);
    }

    public void showBottom() {
        if (!isWindowSurvival()) {
            return;
        }
        super.show();

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams ls = window.getAttributes();
        ls.width = WindowUtils.getWindowWidthHeight(this.builder.context).widthPixels - DisplayUtil.dip2px(this.builder.context, 20);
        window.setAttributes(ls);
    }
}

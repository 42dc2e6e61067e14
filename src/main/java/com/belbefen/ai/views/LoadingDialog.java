/*
 * Shows a loading dialog with an animated image and an optional message, built through Builder,
 * which holds the context, the back-key choice and an initial message. create passes the builder
 * to the private constructor, which stores it before init reads builder.msg. The show variants set
 * the text, start the frame animation and show the window; several of them skip when the context
 * is not an unfinished Activity. dismiss makes the same check and stops the animation.
 */
package com.belbefen.ai.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belbefen.ai.R;

//加载中提示提示框
public class LoadingDialog extends AlertDialog implements DialogInterface.OnKeyListener {
  //上下文
  private Context mContext;
  //消息文本
  private TextView textView;
  //加载图标
  private ImageView imageView;
  //加载动画
  private AnimationDrawable animationDrawable;
  /**
   * Set by the Builder constructor path; show(int), init and onKey read it.
   */
  public Builder builder;

  private LoadingDialog(Context context) {
    super(context);
    init(context);
  }

  private LoadingDialog(Context context, int theme) {
    super(context, theme);
    init(context);
  }

  private LoadingDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    init(context);
  }

  private LoadingDialog(Builder builder) {
    super(builder.context, R.style.loading_dialog_style);
    this.builder = builder;
    init(builder.context);
  }

  public void show(int res) {
    // Unlike the other show methods, this one does not check that the owning Activity is alive.
    textView.setText(builder.context.getString(res));
    startAnimation();
    super.show();
  }

  private void startAnimation() {
    if (null != animationDrawable) {
      animationDrawable.start();
    }
  }

  public void show(String msg) {
    if (!isWindowSurvival()) {
      return;
    }
    textView.setText(msg);
    startAnimation();
    super.show();

  }

  @Override
  public void show() {
    // The call returns only when the owner is not a live Activity and the dialog is not already
    // showing. It shows no text; show(int) and show(String) keep theirs.
    if (!isWindowSurvival() && !isShowing()) {
      return;
    }
    textView.setText("");
    startAnimation();
    super.show();
  }

  public void showBackgroundResource(int resource) {
    if (!isWindowSurvival()) {
      return;
    }
    textView.setText("");
    imageView.setBackgroundResource(resource);
    startAnimation();
    super.show();
  }

  public void noMsgShow() {
    if (!isWindowSurvival()) {
      return;
    }
    textView.setText("");
    startAnimation();
    // Calls the overridden show(), which clears the text again and restarts the animation before
    // showing.
    show();
  }

  /**
   * True only when the context is an Activity that is not finishing; any other context makes the
   * guarded methods do nothing.
   */
  private boolean isWindowSurvival() {
    if (mContext == null) {
      return false;
    }
    if (mContext instanceof Activity) {
      return !((Activity) this.mContext).isFinishing();
    }
    return false;
  }

  private void init(Context context) {
    mContext = context;
    View view = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_loading, null);
    imageView = (ImageView) view.findViewById(R.id.iv_loading);
    // The layout's image must hold an AnimationDrawable as its src, or this cast throws.
    animationDrawable = (AnimationDrawable) imageView.getDrawable();
    setView(view);
    textView = view.findViewById(R.id.tvLoadingMsg);
    // The builder message is only the initial text; each show method sets its own.
    if (!TextUtils.isEmpty(builder.msg)) {
      textView.setText(builder.msg);
    }
    setOnKeyListener(this);
  }

  @Override
  public void dismiss() {
    if (!isWindowSurvival()) {
      return;
    }
    // Dismisses only while showing, then stops the frame animation so it does not run while
    // hidden.
    if (null != animationDrawable && null != imageView && isShowing()) {
      super.dismiss();
      animationDrawable.stop();
      imageView.clearAnimation();
    }
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // On the first back press, builder.cancel true consumes the key and keeps the dialog open;
    // false lets the default back handling run.
    if (event.getRepeatCount() == 0 && KeyEvent.KEYCODE_BACK == keyCode) {
      return builder.cancel;
    }
    return false;
  }

  public static class Builder {
    private Context context;
    private boolean cancel;
    private String msg;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder cancel(boolean cancel) {
      this.cancel = cancel;
      return this;
    }

    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    public LoadingDialog create() {
      return new LoadingDialog(this);
    }
  }

}

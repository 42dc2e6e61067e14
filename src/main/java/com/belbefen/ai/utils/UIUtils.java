/*
 * Shows the popups and dialogs for colour editing, a one-time four-step guide overlay, and device
 * offline and discontinued tips. In the colour flow, showColorSetting offers two paths: one goes
 * straight to showReplaceTip, the other opens showRGBView, whose dismissal also ends in
 * showReplaceTip. Each step dims the caller's views to half alpha and the replace popup restores
 * them on close. The guide keeps its state in the static navView and currentIndex across calls,
 * and msgDialog holds whichever message dialog was opened last.
 */
package com.belbefen.ai.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.devices.act.ActOffLineHelp;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.views.MsgDialog;
import com.belbefen.ai.views.SmartPopupWindow;
import com.belbefen.ai.views.WheelPicker;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class UIUtils {
    /**
     * One shared slot for the dialog from showMsg or the remove confirm in showOffLineTip, so
     * their button listeners can reach it; opening another dialog replaces the reference.
     */
    private static MsgDialog msgDialog;
    /**
     * The inflated guide overlay, kept between showNav calls so later steps reuse it; cleared once
     * the fourth step is acknowledged.
     */
    private static View navView;
    /**
     * Current guide step, starting at 1 and raised by overlay clicks up to 4; it is static and
     * nothing here resets it, so it lasts for the process.
     */
    private static int currentIndex = 1;

    /**
     * 设置Picker尺寸
     */
    public static void resetPickView(View colorContent, View ivPicker) {
        // Measured sizes are only valid after layout, so the sizing waits for a global layout pass
        // and then runs once.
        colorContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = colorContent.getMeasuredHeight();
                int width = colorContent.getMeasuredWidth();
                DisplayMetrics display = WindowUtils.getWindowWidthHeight(colorContent.getContext());
                int windowWidth = display.widthPixels;
                // The picker side is the smaller of the container width and its height minus
                // 140dp; e.g. at 3x density a 1080 by 1500 px container gives min(1080, 1500 -
                // 420) = 1080.
                int target = Math.min(width, (height - DisplayUtil.dip2px(colorContent.getContext(), 140.0F)));

                int defaultDistance = DisplayUtil.dip2px(colorContent.getContext(), 60.0F);
                ViewGroup.LayoutParams layoutLp = ivPicker.getLayoutParams();
                // If the target leaves under 60dp of window width spare, the picker becomes a
                // square 60dp smaller; otherwise only its width changes. With a 1080 px window and
                // target 1080 the gap is 0, so at 3x both sides become 1080 - 180 = 900.
                if (windowWidth - target < defaultDistance) {
                    layoutLp.height = layoutLp.width = target - defaultDistance;
                } else {
                    layoutLp.width = target;
                }
                ivPicker.setLayoutParams(layoutLp);
                // Removing the listener inside its own callback stops the picker from being
                // resized on every later layout pass.
                colorContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 显示颜色相关
     */
    public static void showRGBView(AppCompatActivity activity, int rgb, RGBListener listener,
                                   View finalLlSetting, View showView, View colorView, View groupView,
                                   SelectColorListener selectColorListener, DeviceBean mDeviceBean) {
        // Builds a bottom dialog of three wheels for red, green and blue; turning any wheel
        // reports the full colour to listener, and closing the dialog hands over to
        // showReplaceTip.
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.loading_dialog_style)
                .create();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_rgb_show, null);
        dialog.setView(view);
        List<Integer> r = new ArrayList<>();
        List<Integer> g = new ArrayList<>();
        List<Integer> b = new ArrayList<>();
        int rMin = 0;
        int gMin = 0;
        int bMin = 0;
        // Products flagged by DataUtil.isMinRGB10 start red at 2, green at 8 and blue at 10
        // instead of 0, so wheel position i stands for value i plus that channel's floor.
        if (DataUtil.isMinRGB10(mDeviceBean.getProductId())) {
            rMin = 2;
            gMin = 8;
            bMin = 10;
        }
        // Each list runs from its floor to 255 inclusive, so red holds 256 - rMin entries.
        for (int i = rMin; i <= 255; i++) {
            r.add(i);
        }
        for (int i = gMin; i <= 255; i++) {
            g.add(i);
        }
        for (int i = bMin; i <= 255; i++) {
            b.add(i);
        }
        WheelPicker wpR = view.findViewById(R.id.wpR);
        WheelPicker wpG = view.findViewById(R.id.wpG);
        WheelPicker wpB = view.findViewById(R.id.wpB);

        wpR.setDataList(r);
        wpG.setDataList(g);
        wpB.setDataList(b);

        int rV = Color.red(rgb);
        int gV = Color.green(rgb);
        int bV = Color.blue(rgb);
        // The start position is the channel value minus its floor, clamped at 0; e.g. blue 5 on a
        // floored product gives 5 - 10 = -5, so the wheel starts at position 0, which shows 10.
        wpR.setCurrentPosition((rV - rMin) < 0 ? 0 : (rV - rMin), false);
        wpG.setCurrentPosition((gV - gMin) < 0 ? 0 : (gV - gMin), false);
        wpB.setCurrentPosition((bV - bMin) < 0 ? 0 : (bV - bMin), false);
        // Each listener takes the moved wheel's position from the callback and the other two from
        // their current positions, then maps all three back to values through the lists.
        wpR.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                if (listener != null)
                    listener.onChange(r.get(position), g.get(wpG.getCurrentPosition()), b.get(wpB.getCurrentPosition()));
            }
        });
        wpB.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                if (listener != null)
                    listener.onChange(r.get(wpR.getCurrentPosition()), g.get(wpG.getCurrentPosition()), b.get(position));
            }
        });
        wpG.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                if (listener != null)
                    listener.onChange(r.get(wpR.getCurrentPosition()), g.get(position), b.get(wpB.getCurrentPosition()));
            }
        });
        // The dialog's window is only ready after show(), so gravity and width are applied
        // afterwards.
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Stretches the dialog to the full window width.
        params.width = WindowUtils.getWindowWidthHeight(activity).widthPixels;
        window.setAttributes(params);
        // On close, the views are dimmed, the setting row stays opaque with a highlight
        // background, and the replace popup opens with the same RGB listener, whose onDismiss it
        // calls when it closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                groupView.setAlpha(0.5F);
                finalLlSetting.setAlpha(1F);
                showView.setAlpha(0.5F);
                colorView.setAlpha(0.5F);
                finalLlSetting.setBackgroundResource(R.drawable.shape_222a30);
                showReplaceTip(activity, finalLlSetting, groupView, showView, colorView, selectColorListener, listener);
            }
        });
    }

    /**
     * Shows the current guide step and returns true. It returns false when needShow is false, when
     * the isShowLightNav preference is already set, or when currentIndex is not 1 to 4.
     */
    public static boolean showNav(ViewStub navStub, boolean needShow) {
        if (!needShow) {
            return false;
        }
        // The preference is written after the fourth step is acknowledged, which stops the guide
        // for good.
        if (SharedPreferencesHelper.getInstance().getBoolean("isShowLightNav", false)) {
            return false;
        }
        // A ViewStub has a parent only until inflated, so the overlay and its click handler are
        // built on the first call only; later calls reuse navView.
        if (navStub.getParent() != null) {
            final View finalNavView = navStub.inflate();
            navView = finalNavView;
            // A click hides the overlay; for steps up to 3 it raises currentIndex and calls
            // showNav again to show the next step on the same view.
            navView.findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalNavView.setVisibility(View.GONE);
                    // The guide ends only when the tag confirms the current step was shown and the
                    // step is 4 or more; e.g. after four steps the tag is 1234, which contains 4.
                    if (navView.getTag() != null && String.valueOf(navView.getTag()).contains(currentIndex + "") && currentIndex >= 4) {
                        SharedPreferencesHelper.getInstance().putBoolean("isShowLightNav", true);
                        navView = null;
                    }
                    if (currentIndex <= 3) {
                        currentIndex++;
                        showNav(navStub, needShow);
                    }
                }
            });
            // Dimmed once at inflation; no step changes it.
            navView.findViewById(R.id.llSwitch).setAlpha(0.6F);
        }
        // Appends the step to the tag, so it reads 1, 12, 123, then 1234 as the guide advances.
        navView.setTag(navView.getTag() != null ? (navView.getTag() + "" + currentIndex) : (currentIndex + ""));
        navView.setVisibility(View.VISIBLE);
        // Each case shows its own highlight and hides the earlier steps' views, while the alpha of
        // the scene and schedule rows marks which of them is in focus.
        switch (currentIndex) {
            case 1:
                navView.findViewById(R.id.ivBrightnessSelect).setVisibility(View.VISIBLE);
                navView.findViewById(R.id.flBrightness).setVisibility(View.VISIBLE);
                navView.findViewById(R.id.llScene).setAlpha(0.6F);
                navView.findViewById(R.id.llSchedule).setAlpha(0.6F);
                return true;
            case 2:
                navView.findViewById(R.id.ivSaturationSelect).setVisibility(View.VISIBLE);
                navView.findViewById(R.id.flSaturation).setVisibility(View.VISIBLE);
                navView.findViewById(R.id.ivBrightnessSelect).setVisibility(View.GONE);
                navView.findViewById(R.id.ivSceneNav).setVisibility(View.GONE);
                navView.findViewById(R.id.ivScheduleNav).setVisibility(View.GONE);
                navView.findViewById(R.id.flBrightness).setVisibility(View.GONE);
                navView.findViewById(R.id.llScene).setAlpha(0.6F);
                navView.findViewById(R.id.llSchedule).setAlpha(0.6F);
                return true;
            case 3:
                navView.findViewById(R.id.ivScheduleNav).setVisibility(View.VISIBLE);
                navView.findViewById(R.id.ivBrightnessSelect).setVisibility(View.GONE);
                navView.findViewById(R.id.ivSceneNav).setVisibility(View.GONE);
                navView.findViewById(R.id.flBrightness).setVisibility(View.GONE);
                navView.findViewById(R.id.ivSaturationSelect).setVisibility(View.GONE);
                navView.findViewById(R.id.flSaturation).setVisibility(View.GONE);
                navView.findViewById(R.id.llScene).setAlpha(0.6F);
                navView.findViewById(R.id.llSchedule).setAlpha(1F);
                return true;
            case 4:
                navView.findViewById(R.id.ivSceneNav).setVisibility(View.VISIBLE);
                navView.findViewById(R.id.llScene).setAlpha(1F);
                navView.findViewById(R.id.llSchedule).setAlpha(0.6F);
                navView.findViewById(R.id.ivScheduleNav).setVisibility(View.GONE);
                navView.findViewById(R.id.ivBrightnessSelect).setVisibility(View.GONE);
                navView.findViewById(R.id.flBrightness).setVisibility(View.GONE);
                navView.findViewById(R.id.ivSaturationSelect).setVisibility(View.GONE);
                navView.findViewById(R.id.flSaturation).setVisibility(View.GONE);
                return true;
        }
        return false;
    }

    /**
     * Shows a cancelable dialog with the device's product id; the right button copies the id via
     * AppUtil and both buttons close the dialog and clear msgDialog.
     */
    private static void showMsg(DeviceBean deviceBean, Activity activity) {
        msgDialog = new MsgDialog.Builder(activity)
                .isCancelable(true)
                .titleStr("产品pid为")
                .msgStr(deviceBean.getProductId())
                .leftBtnStt("取消")
                .leftClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        msgDialog.dismiss();
                        msgDialog = null;
                    }
                })
                .rightBtnStt("点击复制")
                .rightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtil.copyText(deviceBean.getProductId(), activity);
                        if (msgDialog != null) {
                            msgDialog.dismiss();
                            msgDialog = null;
                        }
                    }
                })
                .create();
        msgDialog.show();
    }

    /**
     * 显示颜色模式
     */
    public static void showColorSetting(AppCompatActivity activity,
                                        View showView,
                                        View finalLlSetting,
                                        View groupView,
                                        View colorView,
                                        View showBackGround,
                                        int rgb,
                                        RGBListener listener,
                                        SelectColorListener selectColorListener,
                                        DeviceBean mDeviceBean) {
        // Builds the colour-mode popup with two choices: saveColor goes straight to the replace
        // popup, setRGB opens the RGB wheel dialog.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.pop_color_setting, null);
        SmartPopupWindow mPop = SmartPopupWindow.Builder.build(activity, viewGroup)
                .setAlpha(0.5F)
                .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .createPopupWindow();
        viewGroup.findViewById(R.id.saveColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the replace popup opens, every view but the setting row is half
                // transparent; the row keeps full alpha and gets a highlight background.
                groupView.setAlpha(0.5F);
                finalLlSetting.setAlpha(1F);
                showBackGround.setAlpha(0.5F);
                showView.setAlpha(0.5F);
                colorView.setAlpha(0.5F);
                mPop.dismiss();
                finalLlSetting.setBackgroundResource(R.drawable.shape_222a30);
                // showView is not among the views passed to showReplaceTip, so this wrapper
                // restores its alpha in onDismiss before forwarding to listener.
                showReplaceTip(activity, finalLlSetting, showBackGround, groupView, colorView, selectColorListener, new RGBListener() {
                    @Override
                    public void onChange(int r, int g, int b) {
                        if (listener != null) {
                            listener.onChange(r, g, b);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        showView.setAlpha(1F);
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                });
            }
        });
        viewGroup.findViewById(R.id.setRGB).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Argument order differs from showRGBView's parameters, so showBackGround takes
                // its showView slot; the popup closes once the dialog is up.
                showRGBView(activity, rgb, listener, finalLlSetting, showBackGround, groupView, colorView, selectColorListener, mDeviceBean);
                mPop.dismiss();
            }
        });
        // Uses showView's measured width, so showView must already be laid out.
        mPop.showAtAnchorView(showView, 1, 4, showView.getMeasuredWidth() - DisplayUtil.dip2px(activity, 10.0F), 0, false);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 显示替换颜色选项
     */
    public static void showReplaceTip(AppCompatActivity activity,
                                      View anchorView,
                                      View colorView,
                                      View groupView,
                                      View showView,
                                      SelectColorListener listener,
                                      RGBListener selectColorListener) {
        // Offers three replace options; each button closes the popup and reports index 0, 1 or 2
        // to the SelectColorListener named listener.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.pop_replace_color, null);
        SmartPopupWindow mPop = SmartPopupWindow.Builder.build(activity, viewGroup)
                .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .createPopupWindow();
        viewGroup.findViewById(R.id.view1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPop.dismiss();
                listener.onChange(0);
            }
        });
        viewGroup.findViewById(R.id.view2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPop.dismiss();
                listener.onChange(1);
            }
        });
        viewGroup.findViewById(R.id.view3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPop.dismiss();
                listener.onChange(2);
            }
        });
        mPop.showAtAnchorView(anchorView, 1, 0, 0, DisplayUtil.dip2px(activity, 50.0F));
        // Any close, including the button clicks above, restores the three views to full alpha,
        // clears the anchor's background and, if given, calls the RGBListener's onDismiss.
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                colorView.setAlpha(1F);
                groupView.setAlpha(1F);
                showView.setAlpha(1F);
                anchorView.setBackgroundResource(0);
                if (selectColorListener != null) {
                    selectColorListener.onDismiss();
                }
            }
        });
    }

    /**
     * Receives the replace option index 0, 1 or 2 chosen in showReplaceTip.
     */
    public interface SelectColorListener {
        void onChange(int position);
    }

    /**
     * onChange gets channel values, not wheel positions, from showRGBView; onDismiss fires when
     * the following replace popup closes.
     */
    public interface RGBListener {
        void onChange(int r, int g, int b);

        void onDismiss();
    }

    /**
     * 设备离线提示
     */
    public static void showTipPop(View v, Activity activity) {
        // The anchor's left edge on screen decides between the left- and right-pointing tip
        // layouts, split at half the screen width.
        int[] arr = new int[2];
        v.getLocationOnScreen(arr);
        int left = arr[0];
        DisplayMetrics display = WindowUtils.getWindowWidthHeight(activity);
        int screenWidth = display.widthPixels;
        int middle = screenWidth / 2;

        RelativeLayout view;
        if (left < middle) {
            view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.pop_offline_left_tip, null, false);
        } else {
            view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.pop_offline_right_tip, null, false);
        }
        // The tip is half the screen wide and 105dp tall; e.g. on a 1080 px screen an anchor at x
        // 600 is past 540, so it gets the right layout and 1. Exactly at 540 it gets the right
        // layout but 2.
        SmartPopupWindow.Builder.build(activity, view).setSize(middle, DisplayUtil.dip2px(activity, 105.0F))
                .createPopupWindow().showAtAnchorView(v, 0, left > middle ? 1 : 2);
    }

    /**
     * Shows the offline popup, 40dp narrower than the screen, with a link to the offline help
     * screen and a remove action that asks for confirmation first.
     */
    public static void showOffLineTip(BaseCompatActivity activity, View v, DeviceBean mDeviceBean, GroupBean groupBean) {
        DisplayMetrics display = WindowUtils.getWindowWidthHeight(activity);
        int screenWidth = display.widthPixels;
        int width = screenWidth - DisplayUtil.dip2px(activity, 40.0F);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_panel_off_line_tip, null, false);
        view.findViewById(R.id.llHappen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, ActOffLineHelp.class));
            }
        });
        view.findViewById(R.id.llRemove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On confirm, a given groupBean is dismissed; otherwise mDeviceBean is used, so it
                // must be non-null when groupBean is null.
                msgDialog = new MsgDialog.Builder(activity)
                        .titleStr("")
                        .msgStr("Confirm to remove the device?")
                        .leftBtnStt(activity.getString(R.string.cancel))
                        .rightBtnStt(activity.getString(R.string.confirm))
                        .leftClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                msgDialog.dismiss();
                            }
                        }).rightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (groupBean != null) {
                                    TuyaHomeSdk.newGroupInstance(groupBean.getId()).dismissGroup(new IResultCallback() {
                                        @Override
                                        public void onError(String code, String error) {
                                            // Error is handled like success, so the home list is
                                            // told to refresh and the screen closes either way.
                                            activity.sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                                            activity.finish();
                                        }

                                        @Override
                                        public void onSuccess() {
                                            activity.sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                                            activity.finish();
                                        }
                                    });
                                } else {
                                    // A shared device is dropped from this account's received
                                    // shares instead of being removed; only this branch shows the
                                    // error text.
                                    if (mDeviceBean.isShare) {
                                        TuyaHomeSdk.getDeviceShareInstance().removeReceivedDevShare(mDeviceBean.getDevId(), new IResultCallback() {
                                            @Override
                                            public void onError(String code, String error) {
                                                activity.sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                                                activity.finish();
                                                ToastUtils.showMsg(error);
                                            }

                                            @Override
                                            public void onSuccess() {
                                                activity.sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                                                activity.finish();
                                            }
                                        });
                                    } else {
                                        TuyaHomeSdk.newDeviceInstance(mDeviceBean.getDevId()).removeDevice(new IResultCallback() {
                                            @Override
                                            public void onError(String code, String error) {
                                                activity.sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                                                activity.finish();
                                            }

                                            @Override
                                            public void onSuccess() {
                                                activity.sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                                                activity.finish();
                                            }
                                        });
                                    }
                                }
                            }
                        }).create();
                msgDialog.show();
            }
        });
        SmartPopupWindow.Builder.build(activity, view).setAlpha(0.5F)
                .setSize(width, WindowManager.LayoutParams.WRAP_CONTENT).createPopupWindow()
                .showAtAnchorView(v, 0, 0);
    }

    /**
     * Shows the discontinued-product popup; cancel closes it, while contact opens MainAct with the
     * extra push set to true and leaves the popup open.
     */
    public static void showDiscontinuationTip(BaseCompatActivity activity, View v, DeviceBean mDeviceBean) {
        DisplayMetrics display = WindowUtils.getWindowWidthHeight(activity);
        int screenWidth = display.widthPixels;
        int width = screenWidth - DisplayUtil.dip2px(activity, 40.0F);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_up_discontinue_product, null, false);
        SmartPopupWindow mPop = SmartPopupWindow.Builder.build(activity, view).setAlpha(0.5F)
                .setSize(width, WindowManager.LayoutParams.WRAP_CONTENT).createPopupWindow();
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        view.findViewById(R.id.btn_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, MainAct.class).putExtra("push", true));
            }
        });
        mPop.showAtAnchorView(v, 0, 0);
    }
}

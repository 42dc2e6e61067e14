package com.belbefen.ai.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The actions of a device or group tile on the home lists: a press animation, toggling its power,
 * and opening its control screen.
 */
public class HomeBtnUtils {

    /**
     * This is used when the caller passes no callback, so the SDK call always gets a non-null one.
     */
    private static final IResultCallback NO_CALLBACK = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
        }

        @Override
        public void onSuccess() {
        }
    };

    /**
     * Briefly shrinks the view and lets it spring back.
     */
    public static void btnAnim(final View view) {
        if (view == null) {
            return;
        }
        // A tap during the animation cancels it, so its end action does not run, and the view
        // shrinks again from its current scale.
        view.animate().cancel();
        // The view shrinks over 100 ms to 90%, then returns to full size over another 100 ms.
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(100).start())
                .start();
    }

    /**
     * Flips the power of the device, or of the group when groupId is not -1, through the cloud
     * SDK; the callback (which may be null) gets the SDK's answer.
     */
    public static void btnSwitch(DeviceBean bean, long groupId, IResultCallback callback) {
        if (bean == null) {
            return;
        }
        IResultCallback resultCallback = callback == null ? NO_CALLBACK : callback;
        // A groupId of -1 marks a single device.
        if (groupId != -1) {
            PublishDPManager.getInstance().publishGroupSwitch(bean, groupId, resultCallback);
        } else {
            DeviceControlUtils.switchDevice(bean, resultCallback);
        }
    }

    /**
     * Opens the control screen that fits the product type of the device or group; types without
     * a screen open nothing.
     */
    public static void startPanel(Activity activity, DeviceBean bean, boolean isGroup, long groupId, long homeId) {
        if (activity == null || bean == null) {
            return;
        }
        // DataUtil chooses the screen; null means the type has none.
        Intent intent = DataUtil.getClickIntent(bean, activity, isGroup, groupId);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}

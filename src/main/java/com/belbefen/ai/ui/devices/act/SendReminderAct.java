/*
 * Lets the user switch push reminders on or off and apply the choice with the Next button.
 * initView restores the switch from the stored "send" flag and asks Firebase for an instance-ID
 * token in the background; registeredSend reads that token later. With the switch on, the token is
 * registered with the Tuya push service, and on success the flag is saved true and
 * AutomationSettingAct opens. With it off, the Firebase instance ID is deleted through
 * UIThreadManager and the flag is saved false.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.user.act.AutomationSettingAct;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.UIThreadManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import io.reactivex.ObservableEmitter;

import java.io.IOException;

public class SendReminderAct extends BaseCompatActivity {
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.ivSwitch)
    CheckBox ivSwitch;
    /**
     * Set asynchronously by the Firebase completion listener. It may still be empty when Next is
     * tapped, and then registeredSend falls back to the stored google_token value.
     */
    private String token;

    @Override
    public int getLayoutId() {
        return R.layout.act_send_reminder;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        tvRight.setText(R.string.next);
        tvRight.setVisibility(View.VISIBLE);
        // Defaults to unchecked when the "send" key has never been written.
        boolean send = SharedPreferencesHelper.getInstance().getBoolean("send", false);
        ivSwitch.setChecked(send);
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // A failed token request leaves token unchanged, so registration relies on
                        // the stored fallback.
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // 获取新的实例ID标记
                        token = task.getResult().getToken();

                    }
                });

    }

    /**
     * Acts on the switch state at the moment Next is tapped, not on the stored flag.
     */
    private void registeredSend() {
        if (ivSwitch.isChecked()) {
            if (TextUtils.isEmpty(token)) {
                token = SharedPreferencesHelper.getInstance().getString("google_token", "");
            }
            // Navigation to AutomationSettingAct happens only on success; an error is shown and
            // leaves the user here.
            TuyaHomeSdk.getPushInstance().registerDevice(token, "gcm", new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    ToastUtils.showMsg(error);
                }

                @Override
                public void onSuccess() {
                    SharedPreferencesHelper.getInstance().putBoolean("send", true);
                    startActivity(new Intent(SendReminderAct.this, AutomationSettingAct.class));
                }


            });
        } else {
            // deleteInstanceId is a blocking call, so it is handed to UIThreadManager.runThread
            // instead of running in the click handler.
            UIThreadManager.runThread(new UIThreadManager.MainThreadCallBack<Object>() {
                @Override
                public void call(ObservableEmitter<? super Object> emitter) {
                    try {
                        FirebaseInstanceId.getInstance().deleteInstanceId();
                    } catch (IOException e) {
                        e.printStackTrace();
                        emitter.onError(e);
                    }

                    emitter.onComplete();
                    // This runs after the catch block, so the flag is written false even when
                    // deletion threw.
                    SharedPreferencesHelper.getInstance().putBoolean("send", false);
                }

                // Nothing is shown to the user once reminders are turned off.
                @Override
                public void result(Object okData) {


                }


            });

        }
    }

    @OnClick({R.id.tvRight, R.id.tv_controlDevice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                registeredSend();
                break;
            case R.id.tv_controlDevice:
                // Tapping the row label only toggles the checkbox; nothing is registered or saved
                // until Next is tapped.
                ivSwitch.setChecked(!ivSwitch.isChecked());
                break;
        }
    }

    @Override
    public String setTitle() {
        return getString(R.string.send_a_reminder);
    }


}

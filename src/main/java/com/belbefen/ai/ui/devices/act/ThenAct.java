/*
 * Offers the choices for a scene's action step, and each button method opens a different editing
 * screen. Only the device-control path forwards the caller's home id and act string, plus a title.
 * The trigger, reminder and delay screens are started without extras.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.View;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;

/**
 * 选择执行任务
 */
public class ThenAct extends BaseCompatActivity {


    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
    }

    public void controlDevice(View view) {
        // If the launching intent has no SelHomeID, -1 is passed on; a missing act extra is passed
        // on as null.
        startActivity(new Intent(this, ActionDeviceAct.class)
                .putExtra("SelHomeID", getIntent().getLongExtra("SelHomeID", -1))
                .putExtra("act", getIntent().getStringExtra("act"))
                .putExtra("title", getString(R.string.control_devices)));
    }

    public void trigger(View view) {
        startActivity(new Intent(this, TriggerPresetAct.class));
    }

    public void send(View view) {
        startActivity(new Intent(this, SendReminderAct.class));
    }

    public void timeLapse(View view) {
        startActivity(new Intent(this, TimeLapseAct.class));
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public String setTitle() {
        return getString(R.string.then);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_then;
    }
}

/*
 * Shows the basic device settings with the chosen talk mode, and opens SpeechMethodAct when the
 * talk-mode row is tapped.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.utils.SharedPreferencesHelper;

public class DeviceBasicSettingAct extends BaseCompatActivity {

    @BindView(R.id.tvTalkWay)
    TextView tvTalkWay;

    @Override
    public int getLayoutId() {
        return R.layout.act_device_basic_settings;
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());

        findViewById(R.id.llTalkWay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DeviceBasicSettingAct.this, SpeechMethodAct.class));
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume so that a choice made in SpeechMethodAct shows on return; a stored
        // speech_way of 1 shows one-way talk, and any other value, or a missing key (default 0),
        // shows two-way talk.
        tvTalkWay.setText(SharedPreferencesHelper.getInstance().getInt("speech_way", 0) == 1 ? R.string.one_way_talk :R.string.two_way_talk);
    }
}

/*
 * Shows a failure screen after network configuration and lets the user mute the spoken tip, go
 * back, return to the home screen, or start again from the device list. The mute state is read
 * from the shared preference "nav_voice_tip" when the screen is created. The state controls both
 * the icon and whether the tip plays on entry. Toggling it writes the new state back to the
 * preference.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.utils.BtnSoundPlayUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;

public class ConfigureNetworkFailureActivity extends AppCompatActivity {
    @BindView(R.id.volumeImageView)
    ImageView mVolumeImageView;
    /**
     * Mirrors the "nav_voice_tip" preference; it is read in initData before initEvent uses it.
     */
    private boolean mPlayVoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_network_failure);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initData() {
        // Defaults to true, so the tip plays on first use until the user turns it off.
        mPlayVoice = SharedPreferencesHelper.getInstance().getBoolean("nav_voice_tip", true);
        mVolumeImageView.setImageResource(mPlayVoice ? R.drawable.icon_volume_on : R.drawable.icon_volume_off);
    }

    private void initEvent() {
        // Plays the tip once, on creation; leaving and returning without recreating the activity
        // does not replay it.
        if (mPlayVoice) {
            BtnSoundPlayUtils.playTips(this, "bulb", 4);
        }
    }

    @OnClick({R.id.volumeImageView, R.id.cancelButton, R.id.tryAgainButton,R.id.backImageView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImageView:
                // 返回键
                onBackPressed();
                break;
            case R.id.volumeImageView: {
                // 音量打开或关闭
                mPlayVoice = !mPlayVoice;
                if (!mPlayVoice) {
                    BtnSoundPlayUtils.stopTips();
                }
                SharedPreferencesHelper.getInstance().putBoolean("nav_voice_tip", mPlayVoice);
                mVolumeImageView.setImageResource(mPlayVoice ? R.drawable.icon_volume_on : R.drawable.icon_volume_off);
                break;
            }
            case R.id.cancelButton: {
                // 返回 家庭界面
                sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                startActivity(new Intent(this, MainAct.class));
                break;
            }
            case R.id.tryAgainButton: {
                // 重试
                startActivity(new Intent(this, AllDeviceActivity.class));
                break;
            }
            default:
                break;
        }
    }

    private void initView() {
    }
}

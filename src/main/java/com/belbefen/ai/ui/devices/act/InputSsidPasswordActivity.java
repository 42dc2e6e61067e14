/*
 * Collects the Wi-Fi network and password that a device should join and hands them to
 * StartConfigureNetworkActivity. The SSID is read from the phone's current connection, and a
 * password saved earlier under that SSID in SharedPreferences is filled in. Pressing next runs a
 * chain of checks, and each one may pause at a dialog: isWifi5G warns about a 5 GHz network,
 * checkWiFiPassword asks about an empty password, and checkCheckBox asks for the 2.4 GHz
 * confirmation. startActivity then saves the password and moves on. A spoken tip plays when the
 * "nav_voice_tip" preference, toggled by the volume icon, is on.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.utils.BtnSoundPlayUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.WifiUtils;
import com.tuya.smart.android.device.utils.WiFiUtil;

public class InputSsidPasswordActivity extends AppCompatActivity  {

    @BindView(R.id.volumeImageView)
    ImageView mVolumeImageView;
    @BindView(R.id.tvWiFiName)
    TextView mWiFiNameTextView;

    @BindView(R.id.tvWiFiPassWord)
    EditText mWiFiPasswordWordEditText;
    @BindView(R.id.ivEye)
    ImageView mEyeImageView;
    @BindView(R.id.wifiCheck)
    CheckBox mCheckBox;
    /**
     * Mirrors the "nav_voice_tip" preference, which defaults to true; the volume button updates
     * both together.
     */
    private boolean mPlayVoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_ssid_password);
        // Views must be bound before initData and initEvent, because both write to them.
        ButterKnife.bind(this);
        initData();
        initEvent();
    }

    private void initData() {
        mPlayVoice = SharedPreferencesHelper.getInstance().getBoolean("nav_voice_tip", true);
        mVolumeImageView.setImageResource(mPlayVoice ? R.drawable.icon_volume_on : R.drawable.icon_volume_off);
    }

    private void initEvent() {
        // Fills the SSID and password fields and may raise the 5 GHz warning before the voice tip
        // starts.
        getWifiSsid();
        if (mPlayVoice) {
            BtnSoundPlayUtils.playTips(this, "bulb", 1);
        }
    }

    @OnClick({R.id.backImageView, R.id.volumeImageView, R.id.tvChangeNetwork, R.id.ivEye, R.id.nextButton})
    public void onClick(View view) {
        int id = view.getId();
        // The branches are separate ifs, but the ids differ, so one click runs at most one of
        // them.
        if (id == R.id.backImageView) {
            onBackPressed();
        }
        if (id == R.id.volumeImageView) {
            mPlayVoice = !mPlayVoice;
            // Turning the tip off also stops one that is already playing; turning it back on does
            // not replay it.
            if (!mPlayVoice) {
                BtnSoundPlayUtils.stopTips();
            }
            SharedPreferencesHelper.getInstance().putBoolean("nav_voice_tip", mPlayVoice);
            mVolumeImageView.setImageResource(mPlayVoice ? R.drawable.icon_volume_on : R.drawable.icon_volume_off);
        }
        if (id == R.id.tvChangeNetwork) {
            openWifiSettingIntent();
        }

        if (id == R.id.ivEye) {
            //切换后将EditText光标置于末尾
            boolean isSwitchOn = mWiFiPasswordWordEditText.getTransformationMethod() instanceof HideReturnsTransformationMethod;
            mEyeImageView.setImageResource(isSwitchOn ? R.mipmap.icon_password_eye : R.mipmap.icon_password_no_eye);
            mWiFiPasswordWordEditText.setTransformationMethod(isSwitchOn ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
            CharSequence charSequence = mWiFiPasswordWordEditText.getText().toString();
            if (!TextUtils.isEmpty(charSequence)) {
                mWiFiPasswordWordEditText.setSelection(charSequence.length());
            }
        }

        if(id==R.id.nextButton){
            // true means the flow continues to the password check after the 5 GHz test, unlike the
            // check run from getWifiSsid.
            isWifi5G(true);
        }
    }


    /**
     * 打开wifi设置
     */
    public void openWifiSettingIntent() {
        try {
            // Request code 4 is matched in onActivityResult to refresh the SSID when the user
            // returns. If no screen handles the settings action, the PICK_WIFI_NETWORK action is
            // tried; if that fails too, the tap has no visible effect.
            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 4);
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                startActivityForResult(intent, 4);
            } catch (ActivityNotFoundException e1) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, because only the current connection matters and the user may
        // have changed it in settings.
        if (requestCode == 4) {
            getWifiSsid();
        }
    }

    /**
     * 得到当前Wi-Fi 名字
     */
    public void getWifiSsid() {
        String ssid = WiFiUtil.getCurrentSSID(this);
        mWiFiNameTextView.setText(ssid);
        // Saved passwords are keyed by SSID; an unknown network gives "", which leaves the field
        // empty, and the cursor is then placed after any filled text.
        String ssidPassword = SharedPreferencesHelper.getInstance().getString(ssid, "");
        mWiFiPasswordWordEditText.setText(ssidPassword);
        mWiFiPasswordWordEditText.setSelection(mWiFiPasswordWordEditText.getText().length());
        // false: only warn about 5 GHz here, never continue into the next-button checks.
        isWifi5G(false);
    }

    /**
     * 是否是 5G Wi-Fi
     * @param is5GWifi 是否进行Wi-Fi 密码判断
     */
    private void isWifi5G(boolean is5GWifi) {
        WifiUtils wifiUtils = new WifiUtils(this);
        boolean isWifi5G = wifiUtils.isWifi5G();
        // On a network that is not 5 GHz the dialog is skipped; with is5GWifi false, nothing more
        // happens.
        if (!isWifi5G) {
            if (is5GWifi){
                checkWiFiPassword();
            }
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.tips));
        builder.setMessage(getString(R.string.tips_content));
        // The warning does not block: confirming continues to the password check when is5GWifi is
        // true, and the dialog offers no cancel button.
        builder.setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
            dialog.dismiss();
            if (is5GWifi){
                checkWiFiPassword();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 检测 Wi-Fi 密码
     */
    private void checkWiFiPassword() {
        String password = mWiFiPasswordWordEditText.getText().toString();
        // A non-empty password goes straight on. An empty one is still used if the user confirms,
        // while cancel ends the chain until next is pressed again.
        if (!TextUtils.isEmpty(password)){
            checkCheckBox();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.tips));
        builder.setMessage(getString(R.string.the_password_is_empty));
        builder.setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
            dialog.dismiss();
            checkCheckBox();
        });

        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void checkCheckBox() {
        // Confirming the dialog ticks the box itself, so a later press of next skips this prompt.
        if (mCheckBox.isChecked()) {
            startActivity();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.tips));
            builder.setMessage("Confirm that my phone is connected to a 2.4 GHz WiFi band.");
            builder.setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
                dialog.dismiss();
                mCheckBox.setChecked(true);
                startActivity();
            });

            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * 记住 Wi-Fi 密码 and start StartConfigureNetworkActivity
     */
    private void startActivity() {
        // This no-argument method only shares its name with Activity.startActivity; the call below
        // passes an Intent and so goes to the framework method.
        String ssid =  mWiFiNameTextView.getText().toString();
        String ssidPassword = mWiFiPasswordWordEditText.getText().toString();

        // The password is stored only when both values are non-empty, so continuing with an empty
        // password keeps any password saved earlier for that SSID.
        if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(ssidPassword)) {
            SharedPreferencesHelper.getInstance().putString(ssid, ssidPassword);
        }
        Intent intent = new Intent(this, StartConfigureNetworkActivity.class);
        if (!TextUtils.isEmpty(ssid))
            intent.putExtra("wifiName", ssid);

        if (!TextUtils.isEmpty(ssidPassword))
            intent.putExtra("wifiPassword", ssidPassword);

        // Extras from the intent that opened this screen are copied after the Wi-Fi ones, so an
        // incoming "wifiName" or "wifiPassword" extra replaces the value set above.
        intent.putExtras(getIntent());
        startActivity(intent);
        // finish closes this screen once the next one has been started.
        finish();
    }

}

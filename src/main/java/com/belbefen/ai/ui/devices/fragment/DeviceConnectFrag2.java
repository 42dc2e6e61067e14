/*
 * Runs the Wi-Fi step of a device connection flow: it shows the current network's name, fills the
 * password field with the value last saved for that SSID, and warns about spaces in the password
 * and about 5 GHz networks. initView creates wifiUtils before it calls setWifiNameAndTips, which
 * needs it. After the user picks a network in the system picker, onActivityResult refreshes the
 * name and password. All dialogs share the single msgDialog field, and each path checks isShowing
 * so dialogs do not stack. hasNext returns true only when the password is non-empty and the 2.4
 * GHz box is checked, and in that case it saves the password under the SSID.
 */
package com.belbefen.ai.ui.devices.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.ui.devices.act.NewDeviceConnectAct;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.StringUtils;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.ViewUtil;
import com.belbefen.ai.utils.WifiUtils;
import com.belbefen.ai.utils.WindowUtils;
import com.belbefen.ai.views.MsgDialog;
import com.belbefen.ai.views.SmartPopupWindow;
import com.tuya.smart.android.device.utils.WiFiUtil;

public class DeviceConnectFrag2 extends BaseFragment {
    @BindView(R.id.tvWiFiName)
    TextView tvWiFiName;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.wifiCheck)
    CheckBox wifiCheck;
    @BindView(R.id.tvClickText)
    TextView tvClickText;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.ll)
    View ll;
    /**
     * SSID read by setWifiNameAndTips; saveSsidPassword uses it as the SharedPreferences key for
     * the password.
     */
    private String ssid;
    private WifiUtils wifiUtils;
    /**
     * Request code matched in onActivityResult to tell the Wi-Fi picker's result apart from
     * REQ_CHANGE_SMART_NETWORK.
     */
    private final int REQ_CHANGE_NETWORK = 100;
    private final int REQ_CHANGE_SMART_NETWORK = 101;
    /**
     * One dialog reference shared by the 5 GHz tip, the space warning and the hasNext prompts;
     * each new dialog replaces the last one.
     */
    private MsgDialog msgDialog;
    @Override
    public int getLayoutId() {
        return R.layout.frag_device_connect2;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        wifiUtils = new WifiUtils(getActivity());
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String temp = s.toString();
                    // Takes the text from the edit position to the end, so a space anywhere after
                    // the edited spot triggers the warning: typing a space at start 4 in "pass"
                    // gives "pass " and substring " ".
                    String password = s.toString().substring(start);
                    if (StringUtils.containSpace(password) ||
                            (s.length() == 1 && temp.trim().length() == 0)) {
                        showNoSpaceAccount();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setWifiNameAndTips();
        initText();
        // Tints the icon solid black at full opacity.
        image.setColorFilter(Color.BLACK);
        image.setAlpha(1.0f);
    }

    private void initText() {
        tvClickText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflates the tip layout with no parent, then appends the 2.4 GHz explanation to
                // its description view.
                ViewGroup customView = (ViewGroup) LayoutInflater.from(v.getContext()).inflate(R.layout.pop_wifi_tip, null);
                TextView textView = (TextView) customView.findViewById(R.id.tvDes);
                textView.append("Wider coverage is more critical than faster speed for a smart device, most smart devices only support 2.4 GHz WiFi band.");
                DisplayMetrics displayMetrics = WindowUtils.getWindowWidthHeight(v.getContext());
                int widthPixels = WindowUtils.getWindowWidthHeight(v.getContext()).widthPixels;
                // The popup is the window width less 40dp, and one third of the window height
                // tall; for example, a 1080px width with 40dp equal to 120px gives 960px.
                widthPixels = widthPixels - DisplayUtil.dip2px(v.getContext(), 40);
                final SmartPopupWindow mDetailsWindow = SmartPopupWindow.Builder
                        .build((Activity) v.getContext(), customView)
                        .setAlpha(0.5f)
                        .setSize(widthPixels, displayMetrics.heightPixels / 3)
                        .createPopupWindow();
                // Anchors the popup to the ll view, with the 30dp value converted to pixels for
                // the current screen.
                mDetailsWindow.showAtAnchorView(ll, 1, 0, 0, DisplayUtil.dip2px(getActivity(), 30), false);
                // The close button dismisses this popup through the final local captured by the
                // listener.
                customView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDetailsWindow.dismiss();
                    }
                });
            }
        });

    }

    @OnClick(R.id.tvChangeNetwork)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvChangeNetwork:
                Intent intent = new Intent();
                // Opens the system Wi-Fi picker; REQ_CHANGE_NETWORK routes its result back to
                // onActivityResult.
                intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                startActivityForResult(intent, REQ_CHANGE_NETWORK);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CHANGE_NETWORK:
                // Refreshes only when a real SSID is reported; the "<unknown ssid>" placeholder
                // leaves the name and password unchanged.
                if (!WiFiUtil.getCurrentSSID(getActivity()).equals("<unknown ssid>")) {
                    setWifiNameAndTips();
                }
                break;
            case REQ_CHANGE_SMART_NETWORK:
                // Shows the toast when the SSID is unknown or does not contain "smartlife" in any
                // letter case.
                if (WiFiUtil.getCurrentSSID(getActivity()).equals("<unknown ssid>") ||
                        !WiFiUtil.getCurrentSSID(getActivity()).toLowerCase().contains("smartlife")) {
                    ToastUtils.showMsg(getResources().getString(R.string.select_correct_wifi));
                }
                break;
        }
    }

    private void setWifiNameAndTips() {
        ssid = WiFiUtil.getCurrentSSID(getActivity());
        // The 5 GHz tip needs all four conditions: a non-null SSID, a "5" in the name, no
        // "smartlife" in the name, and wifiUtils reporting 5G.
        if (ssid != null && ssid.contains("5") && !ssid.toLowerCase().contains("smartlife") && wifiUtils.isWifi5G()) {
            msgDialog = new MsgDialog.Builder(getActivity())
                    .isCancelable(true)
                    .titleStr(getString(R.string.tips))
                    .msgStr(getString(R.string.tips_content))
                    .rightBtnStt(getString(R.string.confirm))
                    .rightClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            msgDialog.dismiss();
                        }
                    })
                    .create();
            msgDialog.show();
        }
        // Looks up the password stored under the SSID, defaulting to "". The field is set only
        // when it differs, because setText fires the watcher above and would run the space check
        // again.
        String ssidPassword = SharedPreferencesHelper.getInstance().getString(ssid, "");
        if(!ssidPassword.equals(etPassword.getText().toString())) {
            etPassword.setText(ssidPassword);
        }
        // Leaves the label alone when the SSID is null; otherwise it shows the no_wifi text while
        // Wi-Fi is off, or "Wi-Fi:" plus the name.
        if (ssid != null) {
            if (!wifiUtils.isWifiEnabled()) {
                tvWiFiName.setText(R.string.no_wifi);
            } else {
                tvWiFiName.setText("Wi-Fi:" + ssid);
            }
        }
    }

    private void showNoSpaceAccount() {//提示密码是否有空格
        // Shows nothing while the activity is finishing, so no dialog is attached to a closing
        // window.
        if (getActivity().isFinishing()) {
            return;
        }

        // Builds a new warning only when no shared dialog is on screen, so repeated keystrokes do
        // not stack dialogs.
        if ((msgDialog == null || !msgDialog.isShowing())) {
            msgDialog = new MsgDialog.Builder(getActivity())
                    .titleStr(getString(R.string.tips))
                    .msgStr(getString(R.string.contain_space_tips))
                    .rightBtnStt(getString(R.string.confirm))
                    .leftClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            msgDialog.dismiss();
                        }
                    })
                    .rightClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            msgDialog.dismiss();
                        }
                    })
                    .create();
            msgDialog.show();
        }
    }

    private void saveSsidPassword(){
        // Skips a null SSID and the unknown placeholder, so no password is stored under either
        // key.
        if(ssid!=null&&!ssid.equals("<unknown ssid>")){
            SharedPreferencesHelper.getInstance().putString(ssid, ViewUtil.getViewText(etPassword));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Returns false and shows a prompt when the password is empty or the 2.4 GHz box is unchecked.
     * The prompts' confirm buttons can then call next() on the host activity directly, a path that
     * does not call saveSsidPassword.
     */
    public boolean hasNext() {
        if (etPassword.getText().toString().length() == 0) {
            // While another dialog is showing, returns false without a new prompt.
            if (msgDialog != null && msgDialog.isShowing())
                return false;
            msgDialog = new MsgDialog.Builder(getActivity())
                    .titleStr(getString(R.string.tips))
                    .msgStr(getString(R.string.the_password_is_empty))
                    .rightBtnStt(getString(R.string.confirm))
                    .leftBtnStt(getString(R.string.cancel))
                    .leftClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            msgDialog.dismiss();
                        }
                    })
                    .rightClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            msgDialog.dismiss();
                            // After the empty-password prompt is confirmed, an unchecked box leads
                            // to the 2.4 GHz confirmation, while a checked box advances straight
                            // away.
                            if (!wifiCheck.isChecked() && (msgDialog == null || !msgDialog.isShowing())) {
                                msgDialog = new MsgDialog.Builder(getActivity())
                                        .titleStr(getString(R.string.tips))
                                        .msgStr("Confirm that my phone is connected to a 2.4 GHz WiFi band. ")
                                        .rightBtnStt(getString(R.string.confirm))
                                        .leftBtnStt(getString(R.string.cancel))
                                        .leftClick(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                msgDialog.dismiss();
                                            }
                                        })
                                        .rightClick(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                msgDialog.dismiss();
                                                // Confirming ticks the box before advancing, so a
                                                // later hasNext call skips this prompt.
                                                wifiCheck.setChecked(true);
                                                ((NewDeviceConnectAct) getActivity()).next();
                                            }
                                        }).create();
                                msgDialog.show();
                            } else if (wifiCheck.isChecked()) {
                                ((NewDeviceConnectAct) getActivity()).next();
                            }
                        }
                    }).create();
            msgDialog.show();
            return false;
        }
        // A non-empty password still needs the 2.4 GHz box; confirming here ticks it and advances.
        if (!wifiCheck.isChecked()) {
            if (msgDialog != null && msgDialog.isShowing())
                return false;
            msgDialog = new MsgDialog.Builder(getActivity())
                    .titleStr(getString(R.string.tips))
                    .msgStr("Confirm that my phone is connected to a 2.4 GHz WiFi band. ")
                    .rightBtnStt(getString(R.string.confirm))
                    .leftBtnStt(getString(R.string.cancel))
                    .leftClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            msgDialog.dismiss();
                        }
                    })
                    .rightClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            msgDialog.dismiss();
                            wifiCheck.setChecked(true);
                            ((NewDeviceConnectAct) getActivity()).next();
                        }
                    }).create();
            msgDialog.show();
            return false;
        }
        // Reached only with a non-empty password and a checked box, so only this path saves the
        // password before returning true.
        saveSsidPassword();
        return true;
    }
}

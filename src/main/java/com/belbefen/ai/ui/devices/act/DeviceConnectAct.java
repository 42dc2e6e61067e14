/*
 * Guides the user through pairing a Wi-Fi device with the Tuya SDK across four screens tracked by
 * index: 0 collects the network and password, 1 shows reset instructions (or, in AP mode, a prompt
 * to join the device's own network), 2 runs the activator while a progress ring ticks, and 3 names
 * the device and picks its room. Button handlers in onClick change index, mode and playIndex, then
 * call setSteps, which sets view visibility for that screen and, on entering step 2, starts
 * connectDevice. A Handler-posted runnable reads the progress field that the activator listener
 * writes and turns it into the failure screen or the move to step 3. Most screen changes also play
 * a numbered voice tip chosen by playPrefix and playIndex. After success the device is renamed and
 * then added to the chosen room by addRoom.
 */
package com.belbefen.ai.ui.devices.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.ui.user.act.AddRoomAct;
import com.belbefen.ai.ui.user.act.SmartIntegrationsAct;
import com.belbefen.ai.utils.BtnSoundPlayUtils;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.GlideUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.StringUtils;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.ViewUtil;
import com.belbefen.ai.utils.WifiUtils;
import com.belbefen.ai.utils.WindowUtils;
import com.belbefen.ai.views.CompletedView;
import com.belbefen.ai.views.MsgDialog;
import com.belbefen.ai.views.SmartPopupWindow;
import com.belbefen.ai.views.mytagflowlayout.MyTagAdapter;
import com.belbefen.ai.views.mytagflowlayout.MyTagFlowLayout;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the intent extras matchingWiFiType, playPrefix and RoomId, plus a home id stored under
 * "SelHomeID"; a missing type leaves deviceType at -1, which bindViewData and setImageWithType
 * fall through without changing any image or text.
 */
public class DeviceConnectAct extends BaseCompatActivity {
    /**
     * Replaced by each connectDevice call; stopped on error, on success, when Cancel leaves step
     * 2, and in onDestroy.
     */
    private ITuyaActivator mTuyaActivator;
    /**
     * Used only to ask whether Wi-Fi is switched on, both before Next advances and when the
     * network name is shown.
     */
    private WifiUtils wifiUtils;
    @BindView(R.id.etDeviceName)
    EditText etDeviceName;
    @BindView(R.id.btnBack)
    Button btnBack;
    @BindView(R.id.ivDeviceType)
    ImageView ivDeviceType;
    @BindView(R.id.ivDeviceTypeOk)
    ImageView ivDeviceTypeOk;
    @BindView(R.id.tagFlowLayout)
    MyTagFlowLayout tagFlowLayout;
    //增加房间
    @BindView(R.id.rlAddRoom)
    RelativeLayout rlAddRoom;
    /**
     * When unticked, leaving step 0 first opens a band confirmation dialog whose confirm button
     * ticks it.
     */
    @BindView(R.id.wifiCheck)
    CheckBox wifiCheck;
    @BindView(R.id.tvWiFiName)
    TextView tvWiFiName;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.llPsd)
    LinearLayout llPassword;
    @BindView(R.id.tvGhz)
    TextView tvGhz;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.cv)
    CompletedView cv;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    /**
     * Holds the progress ring; setSteps shows it only at step 2.
     */
    @BindView(R.id.flProgress)
    FrameLayout flProgress;
    /**
     * llNormal and llFailed swap when an activation fails, and swap back on Retry or on entering
     * step 1.
     */
    @BindView(R.id.llNormal)
    View llNormal;
    @BindView(R.id.llFailed)
    RelativeLayout llFailed;
    @BindView(R.id.llType)
    LinearLayout llType;
    @BindView(R.id.ivType)
    ImageView ivType;
    @BindView(R.id.llBtn)
    LinearLayout llBtn;
    /**
     * Row of step indicators; setllCheck casts every child to ImageView, so only ImageViews may be
     * placed in it.
     */
    @BindView(R.id.llCheck)
    LinearLayout llCheck;
    /**
     * Its label depends on state: cancel in the smart network view, try_again after a failure;
     * onClick branches on isShowSmartWifi, not on the label.
     */
    @BindView(R.id.tvReTry)
    Button tvReTry;
    @BindView(R.id.llFailedBtn)
    LinearLayout llFailedBtn;
    @BindView(R.id.tvTips)
    TextView tvTips;
    /**
     * Label becomes ap_mode after an EZ failure, connect_now in the smart network view and
     * contact_us after an AP failure; in AP mode onClick compares the label with contact_us to
     * choose its action.
     */
    @BindView(R.id.tvHelp)
    Button tvHelp;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.whiteRv)
    LinearLayout whiteRv;
    @BindView(R.id.whiteLl)
    LinearLayout whiteLl;
    @BindView(R.id.ivSmart)
    ImageView ivSmart;
    @BindView(R.id.llSmart)
    LinearLayout llSmart;
    @BindView(R.id.tvErrorHint)
    TextView tvErrorHint;
    @BindView(R.id.llSmartHint)
    View llSmartHint;
    @BindView(R.id.llReset)
    LinearLayout llReset;
    @BindView(R.id.ivVolume)
    ImageView ivVolume;
    @BindView(R.id.tvClickText)
    TextView tvClickText;

    /**
     * Request codes for the system network picker: the first only refreshes the shown SSID, the
     * second checks that the phone joined a network whose name contains "smartlife". AddRoomAct
     * uses the literal code 200.
     */
    private final int REQ_CHANGE_NETWORK = 100;
    private final int REQ_CHANGE_SMART_NETWORK = 101;
    /**
     * Ring value: counts from 0 up to 98 while waiting, or holds one of the markers 100,
     * SUCCESS_PROGRESS or FAILED_PROGRESS that the runnable reacts to on its next tick.
     */
    private int progress;
    /**
     * Both markers sit above the counting range, so the runnable never mistakes them for an
     * ordinary tick: 101 moves to step 3, 105 shows the failure screen.
     */
    private final int SUCCESS_PROGRESS = 101;
    private final int FAILED_PROGRESS = 105;
    /**
     * Passed to the activator as its timeout, and also the threshold where the runnable stops
     * counting and checks isConnectSuccess instead.
     */
    private final long TIME_OUT_SECOND = 100;
    /**
     * Current screen, 0 to 3. Next increments it before its dialogs open, so their cancel buttons
     * reset it to 0.
     */
    private int index;
    /**
     * Home whose rooms are listed and whose activator token is requested; -1 when nothing was
     * stored.
     */
    private long selHomeId;
    private List<RoomBean> roomBeans;
    /**
     * Room that addRoom puts the device in; taken from the RoomId extra, else the first room, and
     * replaced when a room tag is tapped.
     */
    private RoomBean selRoomBean;
    /**
     * Set in onActiveSuccess; the rename calls and addRoom use its device id.
     */
    private DeviceBean newDeviceBean;
    /**
     * Codes 100, 200, 300 and 400 choose illustrations and step texts in bindViewData and
     * setImageWithType; 400 also shifts the voice tip numbers.
     */
    private int deviceType = -1;
    /**
     * Number of the voice tip for the current screen. For type 400 each tip number is the other
     * types' number plus 7: it starts at 8 instead of 1, and the failure and smart-network tips
     * are 11 and 14 instead of 4 and 7.
     */
    private int playIndex = 1;

    /**
     * Mirrors the "nav_voice_tip" preference, default on.
     */
    private boolean volOn = true;

    private String playPrefix = "";
    /**
     * One shared reference; every new dialog overwrites it, so click handlers dismiss whichever
     * dialog is current.
     */
    private MsgDialog msgDialog;


    /**
     * Starts in EZ mode, requests a token straight away so one can be stored before step 2, draws
     * step 0 and plays the first tip.
     */
    @Override
    public void initView() {
        wifiUtils = new WifiUtils(this);
        // EZ is the default; tvHelp switches to AP after a failure, and Cancel or Retry in the
        // smart network view switch back.
        mode = ActivatorModelEnum.TY_EZ;
        setImmersiveStatusBar(false, setStatusColor());
        setStatusBarRes(R.drawable.home_shape);
        selHomeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1);
        deviceType = getIntent().getIntExtra("matchingWiFiType", -1);
        playPrefix = getIntent().getStringExtra("playPrefix");
        mInflater = LayoutInflater.from(this);
        ivVolume.setVisibility(View.VISIBLE);
        volOn = SharedPreferencesHelper.getInstance().getBoolean("nav_voice_tip", true);
        ivVolume.setImageResource(volOn ? R.drawable.icon_volume_on : R.drawable.icon_volume_off);

        // Type 400 tip numbers begin at 8; the same reset appears wherever playIndex returns to
        // the first tip.
        if (deviceType == 400) {
            playIndex = 8;
        }

        ivVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is chosen from the old value before flipping, so turning off shows the
                // off icon; the new value is saved so the choice persists.
                ivVolume.setImageResource(volOn ? R.drawable.icon_volume_off : R.drawable.icon_volume_on);
                volOn = !volOn;
                SharedPreferencesHelper.getInstance().putBoolean("nav_voice_tip", volOn);
                // Muting also cuts off a tip that is already playing.
                if (!volOn) {
                    BtnSoundPlayUtils.stopTips();
                }
            }
        });

        // getToken answers asynchronously; connectDevice later reads whatever the token field
        // holds when step 2 starts.
        getToken();
        setSteps(index);

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Looks at the text from the edit position to the end, plus the case where the whole
            // field is one whitespace character; either case opens the space warning dialog.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String temp = s.toString();
                    // Example: typing a space after "ab" gives s "ab " and start 2, so tem is the
                    // single inserted " ".
                    String tem = s.toString().substring(start);
                    if (StringUtils.containSpace(tem) || (s.length() == 1 && temp.trim().length() == 0)) {
                        showNoSpaceAccount();
                    }
                } catch (Exception e) {
                    // Any exception from the check is printed and dropped, so typing carries on.
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        BtnSoundPlayUtils.playTips(this, playPrefix, playIndex);
        // A preselected room must be set before initRoomData, which only falls back to the first
        // room when selRoomBean is still null.
        long roomId = getIntent().getLongExtra("RoomId", -1);
        if (roomId != -1) {
            selRoomBean = TuyaHomeSdk.getDataInstance().getRoomBean(roomId);
        }
        // initRoomData inflates tags with mInflater, so mInflater must be assigned first, as it is
        // above.
        initRoomData();
        initText();
    }

    /**
     * Tapping the hint text opens a popup about the 2.4 GHz band, as wide as the screen minus 40
     * dp, anchored to the tapped view with a 70 dp offset and closed by its ivClose button.
     */
    private void initText() {
        tvClickText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View inflate = LayoutInflater.from(v.getContext()).inflate(R.layout.pop_wifi_tip, null);

                TextView tvDes = inflate.findViewById(R.id.tvDes);
                // append adds after whatever text the layout already gives tvDes.
                tvDes.append("Wider coverage is more critical than faster speed for a smart device, most smart devices only support 2.4 GHz WiFi band.");

                //获取屏幕的宽度
                int windowWidthHeight = WindowUtils.getWindowWidthHeight(v.getContext()).widthPixels;
                int width = windowWidthHeight - DisplayUtil.dip2px(v.getContext(), 40);
                final SmartPopupWindow smartPopupWindow = SmartPopupWindow.Builder
                        .build((Activity) v.getContext(), inflate)
                        .setAlpha(0.5f)
                        .setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .createPopupWindow();

                smartPopupWindow.showAtAnchorView(v, 1, 0, DisplayUtil.dip2px(v.getContext(), 70), 0, false);

                inflate.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        smartPopupWindow.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Skips the dialog while the activity is finishing, since a dialog cannot be shown for a
     * window that is going away.
     */
    private void showNoSpaceAccount() {
        if (isFinishing())
            return;

        // Builds a new dialog only when none is visible, so several space edits in a row open one
        // warning, not a stack.
        if (msgDialog == null || !msgDialog.isShowing()) {
            msgDialog = new MsgDialog.Builder(this)
                    .titleStr(getString(R.string.tips))
                    .msgStr(getString(R.string.contain_space_tips))
                    .rightBtnStt(getString(R.string.confirm))
                    .leftClick(new View.OnClickListener() {
                        // Both buttons only dismiss; the password text stays as typed.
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

    /**
     * Handles returns from the two network pickers and from AddRoomAct.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CHANGE_NETWORK:
                // Android reports "<unknown ssid>" when the SSID cannot be read, so the name and
                // saved password are refreshed only once a real network is known.
                if (!WiFiUtil.getCurrentSSID(this).equals("<unknown ssid>")) {
                    setWifiNameAndTips();
                }
                break;
            case REQ_CHANGE_SMART_NETWORK:
                String currentSSID = WiFiUtil.getCurrentSSID(this);
                // Case-insensitive match, so a name such as "SmartLife-1A2B" passes. On a match
                // the flow jumps straight to step 2, which starts activation, and plays tip 14 for
                // type 400 or 7 otherwise.
                if (!currentSSID.equals("<unknown ssid>") && WiFiUtil.getCurrentSSID(this).toLowerCase().contains("smartlife")) {
                    index = 2;
                    setSteps(index);
                    if (deviceType == 400) {
                        BtnSoundPlayUtils.playTips(this, playPrefix, 14);
                    } else {
                        BtnSoundPlayUtils.playTips(this, playPrefix, 7);
                    }
                } else {
                    ToastUtils.showMsg(getResources().getString(R.string.select_correct_wifi));
                }
                break;
            // 200 is the AddRoomAct request; on RESULT_OK the tag list is rebuilt so the new room
            // appears.
            case 200:
                if (resultCode == RESULT_OK) {
                    initRoomData();
                }
                break;
        }
    }


    /**
     * Drives the step machine: each branch updates index, playIndex, mode or isShowSmartWifi and
     * then redraws through setSteps.
     */
    @OnClick({R.id.btnBack, R.id.btnNext, R.id.tvCancel, R.id.tvChangeNetwork, R.id.tvHelp, R.id.tvReTry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                // At step 3 Back does the same as Next: check the name and room, rename, then add
                // to the room.
                if (index == 3) {
                    if (newDeviceBean != null) {
                        String deviceName = ViewUtil.getViewText(etDeviceName);
                        if (TextUtils.isEmpty(deviceName)) {
                            ToastUtils.showMsg(getResources().getString(R.string.enter_device_nickname));
                            return;
                        }
                        if (selRoomBean == null) {
                            ToastUtils.showMsg(getResources().getString(R.string.choose_a_room));
                            return;
                        }
                        // The rename result is ignored: addRoom runs on error and on success, so a
                        // failed rename still places the device.
                        TuyaHomeSdk.newDeviceInstance(newDeviceBean.getDevId())
                                .renameDevice(deviceName, new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                addRoom();
                            }

                            @Override
                            public void onSuccess() {
                                addRoom();
                            }
                        });
                    }
                    return;
                }
                // Otherwise Back steps one screen and one tip backward; at step 0 the activity
                // closes.
                if (index > 0) {
                    index -= 1;
                    playIndex -= 1;
                    BtnSoundPlayUtils.playTips(this, playPrefix, playIndex);
                    setSteps(index);
                } else {
                    finish();
                }
                break;
            case R.id.btnNext:
                // In AP mode Next on step 1 does not advance; it redraws step 1 as the smart
                // network view, which asks the user to join the device network through tvHelp.
                if (index == 1 && mode == ActivatorModelEnum.TY_AP) {
                    isShowSmartWifi = true;
                    playIndex += 1;
                    BtnSoundPlayUtils.playTips(this, playPrefix, playIndex);
                    setSteps(index);
                    return;
                }

                // Every other Next needs Wi-Fi switched on.
                if (!wifiUtils.isWifiEnabled()) {
                    ToastUtils.showMsg(getResources().getString(R.string.device_connect_password_is_null));
                    return;
                }
                // index is raised before validation. Example: Next at step 0 sets index to 1, then
                // a cancelled empty-password or band dialog sets it back to 0 while the step 0
                // screen is still showing.
                if (index < 3) {
                    index += 1;
                    if (index == 1) {
                        // An empty password asks for confirmation instead of blocking; confirm
                        // then goes through the same band check as a non-empty password.
                        if (TextUtils.isEmpty(etPassword.getText().toString())) {
                            if (isFinishing())
                                return;

                            if (msgDialog == null || !msgDialog.isShowing()) {
                                msgDialog = new MsgDialog.Builder(this)
                                        .titleStr(getString(R.string.tips))
                                        .msgStr(getString(R.string.the_password_is_empty))
                                        .rightBtnStt(getString(R.string.confirm))
                                        .leftBtnStt(getString(R.string.cancel))
                                        .leftClick(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                msgDialog.dismiss();
                                                index = 0;
                                            }
                                        })
                                        .rightClick(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                msgDialog.dismiss();
                                                // The band dialog replaces msgDialog, so later
                                                // dismiss calls reach the band dialog, not the
                                                // already closed password dialog.
                                                if (!wifiCheck.isChecked() && index == 1) {
                                                    msgDialog = new MsgDialog.Builder(DeviceConnectAct.this)
                                                            .titleStr("Tips")
                                                            .msgStr("Confirm that my phone is connected to a 2.4 GHz WiFi band. ")
                                                            .rightBtnStt(getString(R.string.confirm))
                                                            .leftBtnStt(getString(R.string.cancel))
                                                            .rightClick(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    wifiCheck.setChecked(true);
                                                                    msgDialog.dismiss();
                                                                    playIndex += 1;
                                                                    setSteps(index);

                                                                    BtnSoundPlayUtils.playTips(DeviceConnectAct.this, playPrefix, playIndex);
                                                                }
                                                            })
                                                            .leftClick(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    msgDialog.dismiss();
                                                                    index = 0;
                                                                }
                                                            })
                                                            .create();
                                                    msgDialog.show();
                                                } else {
                                                    msgDialog.dismiss();
                                                    playIndex += 1;
                                                    setSteps(index);
                                                    BtnSoundPlayUtils.playTips(DeviceConnectAct.this, playPrefix, playIndex);
                                                }
                                            }
                                        })
                                        .create();
                                msgDialog.show();
                            }
                        } else {
                            // With a password and the box unticked, the band dialog decides;
                            // return keeps step 1 from being drawn until its confirm button does
                            // it.
                            if (!wifiCheck.isChecked() && index == 1) {
                                msgDialog = new MsgDialog.Builder(this)
                                        .titleStr("Tips")
                                        .msgStr("Confirm that my phone is connected to a 2.4 GHz WiFi band. ")
                                        .rightBtnStt(getString(R.string.confirm))
                                        .leftBtnStt(getString(R.string.cancel))
                                        .rightClick(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                wifiCheck.setChecked(true);
                                                msgDialog.dismiss();
                                                playIndex += 1;
                                                setSteps(index);

                                                BtnSoundPlayUtils.playTips(DeviceConnectAct.this, playPrefix, playIndex);
                                            }
                                        })
                                        .leftClick(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                msgDialog.dismiss();
                                                index = 0;


                                            }
                                        })
                                        .create();
                                msgDialog.show();
                                return;
                            }
                            playIndex += 1;
                            setSteps(index);
                            BtnSoundPlayUtils.playTips(this, playPrefix, playIndex);
                        }
                    } else {
                        // From step 1 Next simply advances; entering step 2 starts activation
                        // inside setSteps.
                        playIndex += 1;
                        setSteps(index);
                        BtnSoundPlayUtils.playTips(this, playPrefix, playIndex);
                    }
                }
                // Runs both when Next has just reached step 3 and when pressed on it; nothing
                // happens until newDeviceBean exists.
                if (index == 3) {
                    if (newDeviceBean != null) {
                        String deviceName = ViewUtil.getViewText(etDeviceName);
                        if (TextUtils.isEmpty(deviceName)) {
                            ToastUtils.showMsg(getResources().getString(R.string.enter_device_nickname));
                            return;
                        }
                        if (selRoomBean == null) {
                            ToastUtils.showMsg(getResources().getString(R.string.choose_a_room));
                            return;
                        }
                        TuyaHomeSdk.newDeviceInstance(newDeviceBean.getDevId())
                                .renameDevice(deviceName, new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                addRoom();
                            }

                            @Override
                            public void onSuccess() {
                                addRoom();
                            }
                        });
                    }
                }
                break;
            case R.id.tvCancel:
                // Cancel in the smart network view leaves AP mode, fetches a fresh token and
                // restarts at step 0 with the first tip.
                if (isShowSmartWifi) {
                    isShowSmartWifi = false;
                    mode = ActivatorModelEnum.TY_EZ;
                    getToken();
                    index = 0;
                    playIndex = 1;
                    if (deviceType == 400) {
                        playIndex = 8;
                    }
                    BtnSoundPlayUtils.playTips(this, playPrefix, playIndex);
                } else {
                    // During step 2 Cancel stops the activator and returns to step 1, where
                    // setSteps also removes pending ring ticks and resets the ring.
                    if (mTuyaActivator != null) {
                        mTuyaActivator.stop();
                    }
                    index -= 1;
                    playIndex = playIndex - 1;
                }
                BtnSoundPlayUtils.playTips(this, playPrefix, playIndex);
                setSteps(index);
                break;
            // Opens the system Wi-Fi picker; its result refreshes the shown SSID.
            case R.id.tvChangeNetwork:
                Intent intent = new Intent();
                intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                startActivityForResult(intent, REQ_CHANGE_NETWORK);
                break;
            case R.id.tvHelp:
                // Outside AP mode this switches to AP, requests a token and restarts at step 0, so
                // step 1 later shows the AP instructions.
                if (mode != ActivatorModelEnum.TY_AP) {
                    getToken();
                    mode = ActivatorModelEnum.TY_AP;
                    index = 0;
                    setSteps(index);
                } else {
                    String helpText = tvHelp.getText().toString();
                    // In AP mode the label decides: contact_us, set after an AP failure, opens
                    // MainAct with the push extra; any other label opens the picker for the device
                    // network.
                    if (helpText.equals(getString(R.string.contact_us))) {
                        startActivity(new Intent(this, MainAct.class)
                                .putExtra("push", true));
                        return;
                    }

                    Intent wifiIntent = new Intent();
                    wifiIntent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                    startActivityForResult(wifiIntent, REQ_CHANGE_SMART_NETWORK);
                }
                break;
            case R.id.tvReTry:
                // Both branches restart at step 0 with the first tip: in the smart network view
                // Retry leaves AP mode and fetches a token; after a failure it resets the ring and
                // returns the normal panel.
                if (isShowSmartWifi) {
                    isShowSmartWifi = false;
                    mode = ActivatorModelEnum.TY_EZ;
                    getToken();
                } else {
                    progress = 0;
                    llNormal.setVisibility(View.VISIBLE);
                    llFailed.setVisibility(View.GONE);
                    llFailedBtn.setVisibility(View.GONE);
                }
                index = 0;
                playIndex = 1;
                if (deviceType == 400) {
                    playIndex = 8;
                }
                BtnSoundPlayUtils.playTips(this, playPrefix, playIndex);
                setSteps(index);

                break;
        }
    }

    /**
     * Draws screen index by setting the visibility of every affected view, then highlights the
     * matching indicator. Step 1 also saves the password and stops ring ticks, step 2 starts
     * connectDevice, step 3 shows the name and room panel; other values change only the indicator.
     */
    private void setSteps(int index) {
        switch (index) {
            case 0:
                llSmartHint.setVisibility(View.GONE);
                llSmart.setVisibility(View.GONE);
                ivDeviceTypeOk.setVisibility(View.GONE);
                ivDeviceType.setVisibility(View.VISIBLE);
                llBtn.setVisibility(View.VISIBLE);
                rl.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.INVISIBLE);
                flProgress.setVisibility(View.GONE);
                llNormal.setVisibility(View.VISIBLE);
                llFailed.setVisibility(View.GONE);
                llFailedBtn.setVisibility(View.GONE);
                ivSmart.setVisibility(View.GONE);
                llPassword.setVisibility(View.VISIBLE);
                tvGhz.setVisibility(View.VISIBLE);
                llType.setVisibility(View.GONE);
                llReset.setVisibility(View.GONE);
                setWifiNameAndTips();
                break;
            case 1:
                // Saving here means the password typed at step 0 is remembered for this SSID even
                // if pairing later fails.
                saveSsidPassword();
                progress = 0;
                cv.setProgress(progress);
                // Stops a ring that is still ticking when Cancel returns here from step 2.
                handler.removeCallbacks(runnable);
                llNormal.setVisibility(View.VISIBLE);
                llFailed.setVisibility(View.GONE);
                llFailedBtn.setVisibility(View.GONE);
                llType.setVisibility(View.VISIBLE);
                tvErrorHint.setVisibility(View.GONE);
                llPassword.setVisibility(View.GONE);
                tvGhz.setVisibility(View.GONE);
                tvCancel.setVisibility(View.INVISIBLE);
                llCheck.setVisibility(View.VISIBLE);
                llBtn.setVisibility(View.VISIBLE);
                flProgress.setVisibility(View.GONE);
                ivType.setVisibility(View.VISIBLE);
                rl.setVisibility(View.VISIBLE);
                llSmart.setVisibility(View.GONE);
                ivSmart.setVisibility(View.GONE);
                llSmartHint.setVisibility(View.GONE);
                llReset.setVisibility(View.VISIBLE);

                // The smart network view hides the instructions and normal buttons and shows the
                // failed-button row relabelled connect_now and cancel.
                if (isShowSmartWifi) {
                    tvCancel.setVisibility(View.VISIBLE);
                    llBtn.setVisibility(View.GONE);
                    llFailedBtn.setVisibility(View.VISIBLE);
                    llReset.setVisibility(View.GONE);
                    llSmartHint.setVisibility(View.VISIBLE);
                    llSmart.setVisibility(View.VISIBLE);
                    ivSmart.setVisibility(View.VISIBLE);
                    tvHelp.setText(R.string.connect_now);
                    tvReTry.setText(getString(R.string.cancel));
                    llType.setVisibility(View.GONE);
                    ivType.setVisibility(View.GONE);
                } else {
                    bindViewData();
                }
                break;
            case 2:
                if (llFailed.getVisibility() == View.VISIBLE) {
                    llFailed.setVisibility(View.GONE);
                }
                llSmartHint.setVisibility(View.GONE);
                llSmart.setVisibility(View.GONE);
                ivSmart.setVisibility(View.GONE);
                llFailedBtn.setVisibility(View.GONE);
                // Activation starts before the progress views are shown and uses whatever token
                // getToken has stored so far.
                connectDevice(token);
                llBtn.setVisibility(View.INVISIBLE);
                llCheck.setVisibility(View.INVISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                rl.setVisibility(View.GONE);
                flProgress.setVisibility(View.VISIBLE);
                rlAddRoom.setVisibility(View.GONE);
                break;
            case 3:
                llBtn.setVisibility(View.VISIBLE);
                llCheck.setVisibility(View.VISIBLE);
                flProgress.setVisibility(View.GONE);
                rlAddRoom.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        setllCheck(index);
    }

    /**
     * Stores the password under the SSID as key, so saving "abc" for network "HomeNet" lets
     * setWifiNameAndTips prefill "abc" when "HomeNet" is shown again; unknown networks are not
     * saved.
     */
    private void saveSsidPassword() {
        if (ssid == null || ssid.equals("<unknown ssid>")) return;
        SharedPreferencesHelper.getInstance().putString(ssid, ViewUtil.getViewText(etPassword));
    }

    /**
     * Reads the current SSID into the ssid field used by connectDevice and saveSsidPassword, warns
     * about some network names, prefills the saved password and shows the name.
     */
    private void setWifiNameAndTips() {
        ssid = WiFiUtil.getCurrentSSID(this);
        // The warning appears for any SSID containing the digit 5 unless it also contains
        // "smartlife", ignoring case.
        if (ssid != null && ssid.contains("5") && !ssid.toLowerCase().contains("smartlife")) {
            msgDialog = new MsgDialog.Builder(this)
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
        String ps = SharedPreferencesHelper.getInstance().getString(ssid, "");
        // setText fires the TextWatcher and moves the cursor, so it is skipped when the saved
        // password already matches.
        if (!ps.equals(etPassword.getText().toString())) {
            etPassword.setText(ps);
        }
        if (ssid != null) {
            // With Wi-Fi off the label shows no_wifi instead of the SSID.
            if (!wifiUtils.isWifiEnabled()) {
                tvWiFiName.setText(R.string.no_wifi);
            } else {
                tvWiFiName.setText(ssid);
            }
        }
    }

    /**
     * Fills the room tag cloud from the SDK cache for selHomeId, falls back to default rooms,
     * ensures a selection and appends an add-room tag that opens AddRoomAct.
     */
    private void initRoomData() {
        try {
            roomBeans = TuyaHomeSdk.getDataInstance().getHomeRoomList(selHomeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A lookup that throws or returns nothing leaves a null list, replaced here by an empty
        // one.
        if (roomBeans == null)
            roomBeans = new ArrayList<>();
        if (roomBeans.isEmpty()) {
            roomBeans.addAll(DataUtil.defaultRoomBeans(this));
        }
        // Keeps a room passed in or chosen earlier; otherwise the first room is preselected.
        if (selRoomBean == null)
            selRoomBean = roomBeans.get(0);
        // trailing empty entry is the "+" tag for adding a room
        roomBeans.add(new RoomBean());

        tagFlowLayout.setAdapter(new MyTagAdapter<RoomBean>(roomBeans) {
            @Override
            public View getView(FlowLayout parent, int position, RoomBean roomBean) {
                TextView textView = (TextView) mInflater.inflate(R.layout.item_device_connect_tagflow_room,
                        tagFlowLayout, false);
                // Tags are highlighted by room id, so a rebuilt list keeps the same room marked.
                if (selRoomBean != null) {
                    if (roomBean.getRoomId() == selRoomBean.getRoomId()) {
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundResource(R.drawable.shape_gradient);
                    }
                }
                // Only the appended empty bean has no name, so it shows " + ".
                if (roomBean.getName() != null) {
                    textView.setText(roomBean.getName());
                } else {
                    textView.setText(" + ");
                }
                return textView;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The last position is always the add tag; with three rooms the list size is 4 and
                // tapping position 3 opens AddRoomAct with request code 200.
                if (position == roomBeans.size() - 1) {
                    startActivityForResult(new Intent(DeviceConnectAct.this,
                            AddRoomAct.class)
                            .putExtra("SelHomeID", selHomeId), 200);
                    return true;
                } else {
                    // The loop stops before the last child, so the add tag keeps its own look.
                    for (int i = 0; i < parent.getChildCount() - 1; i++) {
                        TagView tagView = (TagView) parent.getChildAt(i);
                        TextView tv = (TextView) tagView.getTagView();
                        if (position == i) {
                            tv.setTextColor(Color.WHITE);
                            tv.setBackgroundResource(R.drawable.shape_gradient);

                        } else {
                            tv.setTextColor(Color.BLACK);
                            tv.setBackgroundResource(R.drawable.select_blue_select);
                        }
                    }
                    selRoomBean = roomBeans.get(position);
                }
                // Returns false for room tags and true for the add tag.
                return false;
            }
        });
    }

    /**
     * Shows the success image and fills the step-1 illustration and instruction texts for
     * deviceType, choosing AP or EZ texts by mode.
     */
    private void bindViewData() {
        ivDeviceTypeOk.setVisibility(View.VISIBLE);
        ivDeviceType.setVisibility(View.GONE);

        switch (deviceType) {

            case 200:
            case 400:
                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 180));
                params1.gravity = Gravity.CENTER;
                params1.bottomMargin = params1.topMargin = DisplayUtil.dip2px(this, 30);

                setImageWithType(deviceType);
                if (mode == ActivatorModelEnum.TY_AP) {
                    tv1.setText(getResources().getString(R.string.ap_mode_step_1));
                    tv2.setText(getResources().getString(R.string.ap_mode_step_2));
                    tv3.setText(getResources().getString(R.string.ap_mode_step_3));
                    ivType.setImageResource(R.drawable.animation_socket);
                } else {
                    tv1.setText(getResources().getString(R.string.power_step_1));
                    tv2.setText(getResources().getString(R.string.power_step_2));
                    tv3.setText(getResources().getString(R.string.power_step_3));
                    ivType.setImageResource(R.drawable.animation_fast_socket);
                }
                ((AnimationDrawable) ivType.getDrawable()).start();
                break;
            case 100:
                // Type 100 loads its image through Glide and never calls setImageWithType;
                // ivDeviceType is already hidden above.
                GlideUtils.setNormalImageView(this, R.drawable.icon_light_success, ivDeviceTypeOk);
                if (mode == ActivatorModelEnum.TY_AP) {
                    ivType.setImageResource(R.drawable.animation_bulb);
                    tv1.setText(getResources().getString(R.string.ap_mode_step_1));
                    tv2.setText(getResources().getString(R.string.ap_mode_bulb_step_2));
                    tv3.setText(getResources().getString(R.string.ap_mode_bulb_step_3));
                } else {
                    tv1.setText(getResources().getString(R.string.bulb_step_1));
                    tv2.setText(getResources().getString(R.string.bulb_step_2));
                    tv3.setText(getResources().getString(R.string.bulb_step_3));
                    ivType.setImageResource(R.drawable.animation_fast_bulb);
                }
                ((AnimationDrawable) ivType.getDrawable()).start();
                break;
            case 300://light strip
                setImageWithType(deviceType);
                // Only type 300 reveals the fourth instruction row, which tv4 fills.
                findViewById(R.id.ll4).setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtil.dip2px(this, 150),
                        DisplayUtil.dip2px(this, 150));
                params.gravity = Gravity.CENTER;
                params.bottomMargin = params.topMargin = DisplayUtil.dip2px(this, 30);
                // Fixes the illustration to a 150 dp square centred with 30 dp above and below.
                ivType.setLayoutParams(params);

                if (mode == ActivatorModelEnum.TY_AP) {
                    ivType.setImageResource(R.drawable.animation_light_strip);
                    tv1.setText(R.string.ap_mode_light_strip_step_1);
                    tv2.setText(R.string.ap_mode_light_strip_step_2);
                    tv3.setText(getString(R.string.light_strip_step4));
                    tv4.setText(R.string.ap_mode_light_strip_step_3);
                } else {
                    tv1.setText(getResources().getString(R.string.power_step_1));
                    tv2.setText(R.string.light_strip_step2);
                    tv3.setText(getString(R.string.light_strip_step4));
                    tv4.setText(R.string.light_strip_step3);
                    ivType.setImageResource(R.drawable.animation_fast_light_strip);
                }
                ((AnimationDrawable) ivType.getDrawable()).start();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the generic image and sets the success image for types 200, 400 and 300; any other
     * type leaves ivDeviceTypeOk unchanged.
     */
    public void setImageWithType(int type) {
        ivDeviceType.setVisibility(View.GONE);
        switch (type) {
            case 200:
                ivDeviceTypeOk.setImageResource(R.drawable.icon_plug_connect_success);

                break;
            case 400:
                ivDeviceTypeOk.setImageResource(R.drawable.icon_switch_connect_success);

                break;
            case 300:
                ivDeviceTypeOk.setImageResource(R.drawable.icon_lightstrip_connect_success);
                break;
            default:
                break;
        }
    }

    /**
     * Marks the indicator whose position equals index; at step 2 the third image is selected and
     * the rest unselected, and an index outside the row leaves all unselected.
     */
    private void setllCheck(int index) {
        for (int i = 0; i < llCheck.getChildCount(); i++) {
            ImageView imageView = (ImageView) llCheck.getChildAt(i);
            if (index == i) {
                imageView.setImageResource(R.mipmap.icon_white_circular_sel);
            } else {
                imageView.setImageResource(R.mipmap.icon_white_circular_unsel);
            }

        }
    }

    /**
     * Activator token from getToken; stays null until the first request succeeds, and a failed
     * request keeps the previous value.
     */
    private String token;
    /**
     * Current network name read by setWifiNameAndTips.
     */
    private String ssid;

    /**
     * Created with the activity, so the runnable runs on the main thread and may touch views.
     */
    private Handler handler = new Handler();

    /**
     * Requests an activator token for selHomeId; both answers close the loading indicator, and
     * only success changes token.
     */
    private void getToken() {
        loadingDialog.builder.cancel(true);
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(selHomeId, new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String s) {
                token = s;
                stopLoading();
            }

            @Override
            public void onFailure(String s, String s1) {
                stopLoading();
            }
        });
    }

    /**
     * Activation mode passed to the activator and used by bindViewData, the runnable and tvHelp to
     * pick texts and actions.
     */
    private ActivatorModelEnum mode;
    private LayoutInflater mInflater;

    /**
     * Set true only by onActiveSuccess and false by onError; the back key uses it to decide
     * whether to add the device to a room.
     */
    private boolean isConnectSuccess;

    /**
     * True while step 1 is drawn as the smart network view; Cancel, Retry and setSteps branch on
     * it.
     */
    private boolean isShowSmartWifi;

    /**
     * Drives the progress ring once per second while activation runs. The branch order matters: 98
     * without success holds, FAILED_PROGRESS (105) shows the failure screen, SUCCESS_PROGRESS
     * (101) moves to step 3, and any value of at least TIME_OUT_SECOND keeps polling. The ring
     * counts up once a second until the activator answers. Example: success sets 100, the next
     * tick sets 101, and the tick after that advances index.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (progress == 98 && !isConnectSuccess) {
                cv.setProgress(progress);
                handler.postDelayed(runnable, 1000);
            } else if (progress == FAILED_PROGRESS) {
                // An AP failure offers contact instead, with tip 11 or 4; an EZ failure labels
                // tvHelp ap_mode so the next press switches to AP, and plays the next tip.
                if (mode == ActivatorModelEnum.TY_AP) {
                    tvHelp.setText(getString(R.string.contact_us));
                    if (deviceType == 400) {
                        BtnSoundPlayUtils.playTips(DeviceConnectAct.this, playPrefix, 11);
                    } else {
                        BtnSoundPlayUtils.playTips(DeviceConnectAct.this, playPrefix, 4);
                    }
                } else {
                    tvHelp.setText(getString(R.string.ap_mode));
                    playIndex += 1;
                    BtnSoundPlayUtils.playTips(DeviceConnectAct.this, playPrefix, playIndex);
                }
                llFailed.setVisibility(View.VISIBLE);


                tvReTry.setText(getString(R.string.try_again));
                llNormal.setVisibility(View.GONE);
                llFailedBtn.setVisibility(View.VISIBLE);
                // Resetting to 0 and removing callbacks ends the ticking until a new activation
                // starts.
                progress = 0;
                cv.setProgress(progress);
                handler.removeCallbacks(runnable);
            } else if (progress == SUCCESS_PROGRESS) {
                // index goes from 2 to 3; Back is disabled and greyed so only Next finishes the
                // flow.
                index++;
                btnBack.setBackgroundResource(R.drawable.btn_disable_shape);
                btnBack.setEnabled(false);
                setSteps(index);
                handler.removeCallbacks(runnable);
            } else if (progress >= TIME_OUT_SECOND) {
                if (isConnectSuccess) {
                    cv.setProgress(progress);
                    progress = SUCCESS_PROGRESS;

                }
                handler.postDelayed(runnable, 1000);
            } else {

                // A success that arrives before 98 jumps straight to 100, so the ring completes in
                // two more ticks.
                if (isConnectSuccess) {
                    progress = 100;
                    cv.setProgress(progress);
                    handler.postDelayed(runnable, 1000);
                } else {
                    progress++;
                    cv.setProgress(progress);
                    handler.postDelayed(runnable, 1000);
                }
            }

        }
    };

    /**
     * Builds a new activator from the ssid field, the typed password, the current mode,
     * TIME_OUT_SECOND and the given token. Its listener only writes progress and isConnectSuccess;
     * the runnable turns them into screen changes on its next tick.
     */
    private void connectDevice(String token) {
        String password = ViewUtil.getViewText(etPassword);
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newActivator(new ActivatorBuilder()
                .setSsid(ssid)
                .setContext(this)
                .setPassword(password)
                .setActivatorModel(mode)
                .setTimeOut(TIME_OUT_SECOND)
                .setToken(token)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // The failure screen appears on the next tick, up to a second later, when
                        // the runnable sees FAILED_PROGRESS.
                        stopLoading();

                        ToastUtils.showMsg(getString(R.string.connection_failure));
                        mTuyaActivator.stop();
                        progress = FAILED_PROGRESS;
                        isConnectSuccess = false;
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        ToastUtils.showMsg(getString(R.string.connection_success));
                        isConnectSuccess = true;
                        mTuyaActivator.stop();
                        newDeviceBean = devResp;

                        // Prefills the name field with the device's own name, so step 3 can be
                        // confirmed without typing.
                        etDeviceName.setText(newDeviceBean.getName());
                        progress = 100;
                        tvCancel.setVisibility(View.GONE);
                        // Schedules a tick so the runnable picks up the 100 marker.
                        handler.postDelayed(runnable, 1000);
                    }

                    @Override
                    public void onStep(String step, Object data) {
                    }
                }));
        // The first tick is posted before start, so the ring begins counting as soon as activation
        // is under way.
        handler.postDelayed(runnable, 1000);
        mTuyaActivator.start();
    }

    /**
     * Stops activation, closes any dialog, removes pending ticks so the runnable never touches
     * views after destruction, and releases the tip player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTuyaActivator != null) {
            mTuyaActivator.stop();
        }

        if (msgDialog != null)
            msgDialog.dismiss();

        handler.removeCallbacks(runnable);

        BtnSoundPlayUtils.onDestroy();
    }

    /**
     * Needs selRoomBean and newDeviceBean set. On success it broadcasts ACTION_REFRESH_HOME_LIST;
     * the very first pairing opens SmartIntegrationsAct, clears "isFirstConnect" and finishes,
     * later pairings open MainAct. On error only a toast is shown.
     */
    private void addRoom() {
        TuyaHomeSdk.newRoomInstance(selRoomBean.getRoomId()).addDevice(newDeviceBean.getDevId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                stopLoading();
                ToastUtils.showMsg(getString(R.string.add_failure));
            }

            @Override
            public void onSuccess() {
                sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                stopLoading();

                if (SharedPreferencesHelper.getInstance().getBoolean("isFirstConnect", true)) {
                    startActivity(new Intent(DeviceConnectAct.this, SmartIntegrationsAct.class)
                            .putExtra("visible", true));
                    SharedPreferencesHelper.getInstance().putBoolean("isFirstConnect", false);
                    finish();
                } else {
                    startActivity(new Intent(DeviceConnectAct.this, MainAct.class));
                }
            }
        });
    }

    /**
     * Once a device is paired, the back key also adds it to the selected room before the default
     * back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isConnectSuccess)
                    addRoom();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Layout that holds every view bound above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.act_device_connect;
    }
}

/*
 * Drives a switch with up to three channels, either one device or a group, from a single layout.
 * initView reads DeviceId, IsGroup and GroupId, gets the DeviceBean, shows one row for each
 * channel whose dp is a Boolean, and registers a device listener or a group listener. Taps only
 * publish new dp values; the views change in refresh, which runs when a report is merged by
 * setNewDPValue or the online state changes. The bean's dps map is therefore the state that every
 * row follows. Channel names are loaded and saved through SocketBusiness for devices only, and
 * onDestroy unregisters whichever listener was made.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.DPBean;
import com.belbefen.ai.http.SocketBusiness;
import com.belbefen.ai.ui.user.act.SchedulesAct;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.BtnSoundPlayUtils;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.DeviceControlUtils;
import com.belbefen.ai.utils.PublishDPManager;
import com.belbefen.ai.utils.SoftInputUtils;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.UIUtils;
import com.belbefen.ai.utils.ViewUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Control screen for a wall switch, a device or a group: one row for each channel (the boolean
 * dps "1" to "3" it has), each switched and renamed on its own, all channels at once, the
 * schedules and the device settings. Reports of the device or group keep the rows current.
 */
public class SwitchAct extends BaseCompatActivity implements View.OnClickListener {
    /**
     * Parallel id arrays: index i of each array belongs to channel i, whose dp id is i + 1 (see
     * dp). All five arrays have three entries.
     */
    private static final int[] ROWS = {R.id.ll_switch1, R.id.ll_switch2, R.id.ll_switch3};
    private static final int[] SWITCHES = {R.id.iv_switch1, R.id.iv_switch2, R.id.iv_switch3};
    private static final int[] NAMES = {R.id.tv_switch1, R.id.tv_switch2, R.id.tv_switch3};
    private static final int[] EDITS = {R.id.et_switch1, R.id.et_switch2, R.id.et_switch3};
    private static final int[] EDIT_ICONS = {R.id.iv_edt1, R.id.iv_edt2, R.id.iv_edt3};

    private String mDevId;
    private boolean isGroup;
    /**
     * -1 when the "GroupId" extra is absent.
     */
    private long groupID;
    private DeviceBean deviceBean;
    private ITuyaDevice mDeviceService;
    private ITuyaGroup iTuyaGroup;
    /**
     * Used only for channel names: fetching them in requestDpName and saving them in finishRename.
     */
    private SocketBusiness mSocketBusiness;

    @Override
    public int getLayoutId() {
        return R.layout.act_switch;
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        mDevId = getIntent().getStringExtra("DeviceId");
        isGroup = getIntent().getBooleanExtra("IsGroup", false);
        groupID = getIntent().getLongExtra("GroupId", -1);
        deviceBean = getDeviceBean();
        if (deviceBean == null) {
            // Returns before any listener is made, so onDestroy finds both SDK fields still null.
            AppUtil.startMainAct(this);
            return;
        }
        findViewById(R.id.llMore).setVisibility(View.VISIBLE);
        findViewById(R.id.llMore).setOnClickListener(this);
        findViewById(R.id.tv_switch).setOnClickListener(this);
        findViewById(R.id.tv_schedule).setOnClickListener(this);
        for (int i = 0; i < ROWS.length; i++) {
            // Copied into a final local so the lambdas below can capture it.
            final int index = i;
            findViewById(SWITCHES[i]).setOnClickListener(this);
            // Groups keep the default channel names.
            findViewById(EDIT_ICONS[i]).setVisibility(isGroup ? View.GONE : View.VISIBLE);
            findViewById(EDIT_ICONS[i]).setOnClickListener(v -> startRename(index));
            EditText et = findViewById(EDITS[i]);
            // Losing focus ends the rename, so both tapping elsewhere and the Done key, which
            // clears focus, save the name.
            et.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    finishRename(index);
                }
            });
            et.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Clearing focus fires the focus listener above, which calls finishRename.
                    et.clearFocus();
                    SoftInputUtils.hideSoftInput(this);
                    return true;
                }
                return false;
            });
            // A row shows only when its dp holds a Boolean; for example, dps {"1": true, "2":
            // false} show rows one and two and hide row three.
            findViewById(ROWS[i]).setVisibility(deviceBean.getDps().get(dp(i)) instanceof Boolean ? View.VISIBLE : View.GONE);
        }
        mSocketBusiness = new SocketBusiness();
        // Groups skip requestDpName because channel names are fetched by device id.
        if (isGroup) {
            registerGroup();
        } else {
            register();
            requestDpName();
        }
        // Draws the first state from the dps already cached in the bean.
        refresh();
    }

    private static String dp(int index) {
        // Index 0 maps to dp "1", index 2 to dp "3".
        return String.valueOf(index + 1);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs 500 ms after the window attaches; the bean is null when initView returned early,
        // hence the check.
        findViewById(R.id.content).postDelayed(() -> {
            if (deviceBean != null && !deviceBean.getIsOnline()) {
                UIUtils.showOffLineTip(SwitchAct.this, findViewById(R.id.content), deviceBean, null);
            }
        }, 500);
    }

    @Override
    public String setTitle() {
        // Falls back to the generic switch name when no bean was found.
        return deviceBean != null ? deviceBean.getName() : getString(R.string.smart_switch);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_switch:
                BtnSoundPlayUtils.play(deviceBean);
                powerAll();
                break;
            case R.id.tv_schedule:
                startActivity(new Intent(this, SchedulesAct.class).putExtra("IsGroup", isGroup)
                        .putExtra("GroupId", groupID).putExtra("DeviceId", mDevId));
                break;
            case R.id.llMore:
                startActivity(new Intent(this, DeviceEditAct.class).putExtra("DeviceId", deviceBean.getDevId())
                        .putExtra("IsGroup", isGroup).putExtra("GroupId", groupID)
                        .putExtra("isShare", getIntent().getBooleanExtra("isShare", false)));
                break;
            default:
                for (int i = 0; i < SWITCHES.length; i++) {
                    if (view.getId() == SWITCHES[i]) {
                        BtnSoundPlayUtils.play(deviceBean);
                        Map<String, Object> map = new HashMap<>();
                        // Flips one channel from its cached value; a missing or non-Boolean value
                        // counts as off, so true is sent. The ids are distinct, so only one pass
                        // of the loop matches.
                        map.put(dp(i), !Boolean.TRUE.equals(deviceBean.getDps().get(dp(i))));
                        publishDpValue(map);
                    }
                }
                break;
        }
    }

    /**
     * All channels go off when any is on, else all go on, in one publish.
     */
    private void powerAll() {
        boolean anyOn = false;
        for (int i = 0; i < ROWS.length; i++) {
            // For example, channels {on, off, off} give anyOn true and all are sent false;
            // channels that are all off are all sent true.
            anyOn |= Boolean.TRUE.equals(deviceBean.getDps().get(dp(i)));
        }
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < ROWS.length; i++) {
            // Only channels with a Boolean dp are put, so hidden rows get nothing.
            if (deviceBean.getDps().get(dp(i)) instanceof Boolean) {
                map.put(dp(i), !anyOn);
            }
        }
        publishDpValue(map);
    }

    /**
     * The rows change when the device reports the new values back.
     */
    private void publishDpValue(Map<String, Object> map) {
        // Either callback stops the dialog; success only means the publish went out, not that the
        // device has changed.
        loadingDialog.show();
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                stopLoading();
                ToastUtils.showMsg(errorMessage);
            }

            @Override
            public void onSuccess() {
                stopLoading();
            }
        };
        if (isGroup) {
            // Uses the group instance made in registerGroup; the device path uses the cached bean
            // instead.
            PublishDPManager.getInstance().publishGroupFunctionDP(iTuyaGroup, map, groupID, callback);
        } else {
            DeviceControlUtils.publishDps(deviceBean, map, callback);
        }
    }

    private void startRename(int index) {
        TextView tv = findViewById(NAMES[index]);
        EditText et = findViewById(EDITS[index]);
        // Editing starts from the name that is shown, which may be one loaded from the cloud.
        et.setText(tv.getText());
        tv.setVisibility(View.GONE);
        et.setVisibility(View.VISIBLE);
        et.requestFocus();
        // Puts the cursor after the last character.
        et.setSelection(et.getText().length());
        SoftInputUtils.showInputSoft(et, this);
    }

    /**
     * A non-empty name is sent to the cloud and shown; an empty one keeps the old name.
     */
    private void finishRename(int index) {
        TextView tv = findViewById(NAMES[index]);
        EditText et = findViewById(EDITS[index]);
        String name = ViewUtil.getViewText(et);
        // Only an edit that is showing ends a rename; a focus change while it is hidden does
        // nothing.
        if (et.getVisibility() != View.VISIBLE) {
            return;
        }
        et.setVisibility(View.GONE);
        tv.setVisibility(View.VISIBLE);
        // An empty or unchanged name sends nothing to the cloud.
        if (TextUtils.isEmpty(name) || name.equals(tv.getText().toString())) {
            return;
        }
        // The label changes before the cloud answers; a failure only shows the error message.
        tv.setText(name);
        mSocketBusiness.updateDpName(mDevId, dp(index), name, new Business.ResultListener<Object>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Object o, String apiName) {
                ToastUtils.showMsg(bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Object o, String apiName) {
            }
        });
    }

    /**
     * The channel names that the user gave, from the device's dp names.
     */
    private void requestDpName() {
        mSocketBusiness.getDeviceInfo(mDevId, new Business.ResultListener<Object>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Object o, String apiName) {
                ToastUtils.showMsg(bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Object o, String apiName) {
                // The response is a fastjson array; each element is turned back into a JSON string
                // so that Gson can map it to a DPBean.
                JSONArray jsonArray = (JSONArray) o;
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.size(); i++) {
                    DPBean dpBean = gson.fromJson(jsonArray.getJSONObject(i).toJSONString(), DPBean.class);
                    // dpId 1 to 3 map to rows 0 to 2, so dpId 2 renames NAMES[1]; other ids, null
                    // beans and empty names are skipped.
                    int index = dpBean == null ? -1 : dpBean.getDpId() - 1;
                    if (index >= 0 && index < NAMES.length && !TextUtils.isEmpty(dpBean.getName())) {
                        ((TextView) findViewById(NAMES[index])).setText(dpBean.getName());
                    }
                }
            }
        });
    }

    /**
     * On and online draws a channel on; the bar below is dimmed when every channel is off.
     */
    private void refresh() {
        boolean anyOn = false;
        for (int i = 0; i < SWITCHES.length; i++) {
            // A channel is drawn on only when the device is online and its dp is TRUE, so an
            // offline device shows every channel off.
            boolean on = deviceBean.getIsOnline() && Boolean.TRUE.equals(deviceBean.getDps().get(dp(i)));
            anyOn |= on;
            ((ImageView) findViewById(SWITCHES[i])).setImageResource(on ? R.drawable.socket_on : R.drawable.socket_off);
            findViewById(NAMES[i]).setAlpha(on ? 1f : 0.5f);
        }
        // The bottom bar is dimmed only when no channel is drawn on.
        findViewById(R.id.bottomGroup).setAlpha(anyOn ? 1f : 0.5f);
    }

    /**
     * Only dps already known are taken from a report.
     */
    private void setNewDPValue(String dpStr) {
        try {
            JSONObject datapoints = new JSONObject(dpStr);
            // Walks the known keys, not the report: a report {"1": false, "9": 1} updates only
            // "1".
            for (String dpId : deviceBean.getDps().keySet()) {
                if (datapoints.has(dpId)) {
                    deviceBean.getDps().put(dpId, datapoints.get(dpId));
                }
            }
            refresh();
        } catch (JSONException e) {
            // A malformed report is ignored and the rows keep their last state.
            e.printStackTrace();
        }
    }

    private void register() {
        mDeviceService = TuyaHomeSdk.newDeviceInstance(mDevId);
        mDeviceService.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                setNewDPValue(dpStr);
            }

            @Override
            public void onRemoved(String devId) {
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                // refresh reads the online flag from the bean, so the flag is stored there first.
                deviceBean.setIsOnline(online);
                refresh();
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                // Updates the title for this device; -1 means there is no group.
                DataUtil.updateDeviceTitle(devId, titleText, -1);
            }
        });
    }

    private void registerGroup() {
        iTuyaGroup = TuyaHomeSdk.newGroupInstance(groupID);
        iTuyaGroup.registerGroupListener(new IGroupListener() {
            @Override
            public void onDpUpdate(long groupId, String dpStr) {
                setNewDPValue(dpStr);
            }

            @Override
            public void onGroupInfoUpdate(long groupId) {
                // Updates the title by group id; no device id is given.
                DataUtil.updateDeviceTitle(null, titleText, groupId);
            }

            @Override
            public void onGroupRemoved(long groupId) {
            }

            @Override
            public void onDpCodeUpdate(long groupId, Map<String, Object> dpCodes) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only the instance for the mode chosen in initView exists, hence each null check.
        if (mDeviceService != null) {
            mDeviceService.unRegisterDevListener();
            mDeviceService.onDestroy();
        }
        if (iTuyaGroup != null) {
            iTuyaGroup.unRegisterGroupListener();
            iTuyaGroup.onDestroy();
        }
        super.onDestroy();
    }
}

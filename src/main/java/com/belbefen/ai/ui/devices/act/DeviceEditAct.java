/*
 * Shows the settings screen for one device or device group and runs its management actions through
 * the home SDK. initView reads the device bean and intent extras. bindData and a home-manager
 * check then decide which rows appear, so shared items, groups and plain devices each get a
 * different layout. Row clicks either open other screens or build a confirmation dialog in
 * shoeDialog, whose status code picks the next step: firmware update, factory reset, removing a
 * share, or removal after a scene lookup that may delete a scene first. For single devices, a
 * separate request chain asks whether offline reminders are supported, loads the switch state into
 * the toggle and sends toggle changes back to the server.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.DeviceOfflineReminderSwitchStatus;
import com.belbefen.ai.bean.OfflineReminder;
import com.belbefen.ai.bean.RemoveDeviceOrGroup;
import com.belbefen.ai.http.SocketBusiness;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.utils.AIDataManager;
import com.belbefen.ai.utils.AIUtil;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.DevicesAdapterHelper;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.views.MsgDialog;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.OTAErrorMessageBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the toggle's own check listener; onCheckedChanged only acts when the view id is
 * R.id.toggleButton.
 */
public class DeviceEditAct extends BaseCompatActivity implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "DeviceEditAct";
    /**
     * Divider that becomes visible together with the offline reminder row, once the server reports
     * that the device supports reminders.
     */
    @BindView(R.id.view)
    View view;

    /**
     * Starts hidden and is shown only by deviceSupportsOfflineReminders.
     */
    @BindView(R.id.offlineNotificationLayout)
    LinearLayout offlineNotificationLayout;
    /**
     * Its checked state is loaded from the switch-status reply, and every change is sent back
     * through updateDeviceOfflineReminderStatus.
     */
    @BindView(R.id.toggleButton)
    ToggleButton toggleButton;

    @BindView(R.id.tvDeviceName)
    TextView tvDeviceName;
    @BindView(R.id.tvRoomName)
    TextView tvRoomName;

    @BindView(R.id.ivIcon)
    ImageView ivIcon;

    @BindView(R.id.llUpdate)
    LinearLayout llUpdate;
    @BindView(R.id.llFeedBack)
    LinearLayout llFeedBack;
    @BindView(R.id.llGroup)
    LinearLayout llGroup;
    @BindView(R.id.llSharing)
    LinearLayout llSharing;
    /**
     * Made invisible for shared devices in initView.
     */
    @BindView(R.id.rightArrowsImageView)
    ImageView rightArrowsImageView;
    @BindView(R.id.llInfo)
    LinearLayout llInfo;
    /**
     * Its label is set in bindData to the shared-device or dismiss-group string, and it is hidden
     * entirely for users who are not home managers.
     */
    @BindView(R.id.btnRemove)
    Button btnRemove;
    /**
     * Created only in checkUpdate. updateDevice reuses this instance, and onDestroy releases it.
     */
    private ITuyaOta iTuyaOta;
    /**
     * Provided by getDeviceBean; when it is null, initView leaves for the main screen before any
     * binding.
     */
    private DeviceBean deviceBean;
    /**
     * Looked up from groupID. The remove dialog uses it to test for a shared group, and
     * removeShareGroup uses it for the group id.
     */
    private GroupBean groupBean;
    /**
     * Comes from the "DeviceId" extra. OTA, scene matching and the reminder requests use it, while
     * other calls use deviceBean.getDevId().
     */
    private String mDevId = "";
    private boolean isGroup;
    /**
     * Defaults to -1 when the "GroupId" extra is missing; removeGroup does nothing in that case.
     */
    private long groupID;
    /**
     * Holds the dialog built most recently. The click handlers dismiss through this field, so it
     * must point at the dialog that is on screen.
     */
    private MsgDialog msgDialog;
    /**
     * Message text for the "latest version" and "new version" dialogs. It keeps its previous value
     * when an OTA check produces no text.
     */
    private String mDescribe = " ";

    /**
     * Its text is replaced with the group-edit hint when the screen shows an unshared group.
     */
    @BindView(R.id.tvGroupLeftHint)
    TextView tvGroupLeftHint;

    /**
     * Divider views are hidden alongside their rows so that no stray separators remain.
     */
    @BindView(R.id.llInfoDriver)
    View llInfoDriver;
    @BindView(R.id.llFeedBackDriver)
    View llFeedBackDriver;
    @BindView(R.id.llSharingDriver)
    View llSharingDriver;
    @BindView(R.id.llGroupDriver)
    View llGroupDriver;

    @Override
    public int getLayoutId() {
        return R.layout.act_device_edit;
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        // Without a device bean there is nothing to show, so the user is sent to the main activity
        // and the rest of setup is skipped.
        deviceBean = getDeviceBean();
        if (deviceBean == null) {
            AppUtil.startMainAct(this);
            return;
        }
        // The group flag and group id come from the caller. Group lookups use -1 when no id was
        // passed.
        isGroup = getIntent().getBooleanExtra("IsGroup", false);
        groupID = getIntent().getLongExtra("GroupId", -1L);
        groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupID);
        mDevId = getIntent().getStringExtra("DeviceId");
        bindData();
        DevicesAdapterHelper.setDeviceImage(deviceBean, isGroup, ivIcon);
        // Users who are not home managers lose the remove, group, sharing and reminder rows.
        // Clicks that remain still check the role again in onClick.
        if (!AIDataManager.getInstance().userIsHomeManager(TuyaHomeSdk.getUserInstance().getUser().getUid())) {
            btnRemove.setVisibility(View.GONE);
            llGroup.setVisibility(View.GONE);
            llGroupDriver.setVisibility(View.GONE);
            llSharing.setVisibility(View.GONE);
            llSharingDriver.setVisibility(View.GONE);
            findViewById(R.id.llRepeat).setVisibility(View.GONE);
        }

        //** 组不需要设置断联通知  */
        if (isGroup) {
            findViewById(R.id.llRepeat).setVisibility(View.GONE);
        } else {
            //**  检查设备是否支持设备断联通知*/
            checkDeviceSupportsOfflineReminders();
        }
        // Shared devices show no arrow, which matches onClick ignoring the name row for shared
        // devices.
        if (deviceBean.isShare) {
            rightArrowsImageView.setVisibility(View.INVISIBLE);
        }
        // Attached after the layout has been bound, so the listener is in place when the
        // asynchronous reminder status later sets the toggle.
        toggleButton.setOnCheckedChangeListener(this);
    }

    /**
     * Fills in the name and room text, then applies one of three layouts: shared device or group,
     * unshared group, or unshared device.
     */
    private void bindData() {
        if (deviceBean != null) {
            tvDeviceName.setText(deviceBean.getName());
            // A "RoomName" extra takes priority. Otherwise the room is looked up by group id or
            // device id, and shared devices hide the centre block instead.
            String roomStr = getIntent().getStringExtra("RoomName");
            if (roomStr == null) {
                if (isGroup) {
                    String name = DataUtil.getGroupRoomName(groupID, this);
                    tvRoomName.setText("room:" + name);
                } else {
                    if (deviceBean.isShare) {
                        findViewById(R.id.llCenterPart).setVisibility(View.GONE);
                    } else {
                        String name = DataUtil.devicesId2RoomName(deviceBean.getDevId());
                        tvRoomName.setText("room:" + name);
                    }
                }
            } else {
                tvRoomName.setText("room:" + roomStr);
            }
        }
        // A shared item hides every row except its name and the remove button, which now removes
        // the share instead of deleting.
        if (deviceBean != null && deviceBean.isShare) {
            btnRemove.setText(R.string.remove_share_device);
            llFeedBack.setVisibility(View.GONE);
            llUpdate.setVisibility(View.GONE);
            llSharing.setVisibility(View.GONE);
            findViewById(R.id.llRepeat).setVisibility(View.GONE);
            llSharingDriver.setVisibility(View.GONE);
            llGroupDriver.setVisibility(View.GONE);
            llInfoDriver.setVisibility(View.GONE);
            llFeedBackDriver.setVisibility(View.GONE);
            llGroup.setVisibility(View.GONE);
            if (!isGroup) {
                // Asynchronous lookup of who shared the device. On success the room line becomes
                // "shared_by:remark name"; on error the room text stays as it was.
                TuyaHomeSdk.getDeviceShareInstance().queryShareDevFromInfo(deviceBean.getDevId(), new ITuyaResultCallback<SharedUserInfoBean>() {
                    @Override
                    public void onSuccess(SharedUserInfoBean sharedUserBean) {
                        tvRoomName.setText(getString(R.string.shared_by) + ":" + (sharedUserBean != null ? ("" + sharedUserBean.getRemarkName()) : ""));
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {

                    }
                });
            } else {
                // Shared groups get their owner from the app's own socket request instead. The
                // result is parsed as JSON, and its "name" field fills the room line.
                SocketBusiness socketBusiness = new SocketBusiness();
                socketBusiness.getShareOwner(groupID, new Business.ResultListener<Object>() {
                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                        try {
                            // If the reply is not valid JSON, the exception is printed and the
                            // room line keeps its earlier text.
                            JSONObject jsonObject = new JSONObject(businessResponse.getResult());
                            tvRoomName.setText(getString(R.string.shared_by) + ":" + (businessResponse.getResult() != null ? ("" + jsonObject.getString("name")) : ""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(BusinessResponse bizResponse, Object o, String s) {

                    }
                });
            }

            llInfo.setVisibility(View.GONE);
            findViewById(R.id.btnReset).setVisibility(View.GONE);
        } else {
            // Unshared groups swap the device rows for the group-manage and group-share rows, and
            // the remove button becomes "dismiss group".
            if (isGroup) {
                btnRemove.setText(R.string.dismiss_group);
                tvGroupLeftHint.setText(getString(R.string.group_devices_edit));
                findViewById(R.id.ll_groupManage).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_groupShare).setVisibility(View.VISIBLE);
                findViewById(R.id.v_line1).setVisibility(View.GONE);
                findViewById(R.id.v_line2).setVisibility(View.VISIBLE);
                llGroup.setVisibility(View.GONE);
                llSharing.setVisibility(View.GONE);
                llSharingDriver.setVisibility(View.GONE);
                llInfo.setVisibility(View.GONE);
                llFeedBack.setVisibility(View.GONE);
                llUpdate.setVisibility(View.GONE);
                llGroupDriver.setVisibility(View.GONE);
                llInfoDriver.setVisibility(View.GONE);
                llFeedBackDriver.setVisibility(View.GONE);
            } else {
                // Unshared single devices are the only case that turns sharing on explicitly.
                llSharing.setVisibility(View.VISIBLE);
                llSharingDriver.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Dispatches row and button clicks by view id. Remove and reset only open a confirmation
     * dialog, and the work happens in that dialog's confirm button.
     */
    @OnClick({R.id.ll_groupShare, R.id.ll_groupManage, R.id.llInfo, R.id.llUpdate, R.id.btnReset, R.id.llGroup, R.id.llSharing, R.id.btnRemove, R.id.llDeviceName})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llDeviceName:
                // Renaming requires the home-manager role and an unshared device. The edit screen
                // is opened with request code 100, which onActivityResult handles.
                if (!AIDataManager.getInstance().userIsHomeManager(TuyaHomeSdk.getUserInstance().getUser().getUid())) {
                    AIUtil.getInstance().showNotHomeManagerDialog(this.getClass().getSimpleName(), this);
                    return;
                }
                if (deviceBean == null || deviceBean.isShare) {
                    return;
                }
                //编辑设备名称和位置
                startActivityForResult(new Intent(DeviceEditAct.this, ConnectedSuccessfulAct.class)
                        .putExtra("DeviceId", deviceBean.getDevId()).putExtra("moreType", true)
                        .putExtra("GroupId", groupID).putExtra("IsGroup", isGroup)
                        .putExtra("title", isGroup ? "Modify Group" : "Modify Device"), 100);
                break;
            // Both group rows open the same group editor, seeded with the device's product id,
            // name and id plus the current group id.
            case R.id.llGroup:
            case R.id.ll_groupManage:
                startActivity(new Intent(DeviceEditAct.this, CreateGroupAct.class)
                        .putExtra("productId", deviceBean.getProductId())
                        .putExtra("groupName", deviceBean.getName())
                        .putExtra("GroupId", groupID)
                        .putExtra("DeviceId", deviceBean.getDevId()));
                break;
            // 400 is a local code for the factory-reset confirmation dialog, not an upgrade
            // status.
            case R.id.btnReset:
                shoeDialog(400);
                break;
            case R.id.llInfo:
                startActivity(new Intent(DeviceEditAct.this, DeviceInfoAct.class).putExtra("DeviceId", deviceBean.getDevId()));
                break;
            case R.id.llSharing:
            case R.id.ll_groupShare:
                startActivity(new Intent(DeviceEditAct.this, DeviceSharingAct.class).putExtra("DeviceId", deviceBean.getDevId())
                        .putExtra("IsGroup", isGroup).putExtra("GroupId", groupID));
                break;
            // 300 is a local code for the remove confirmation dialog.
            case R.id.btnRemove:
                shoeDialog(300);
                break;
            case R.id.llUpdate:
                // Firmware checks are limited to home managers; other users see the not-manager
                // dialog instead.
                if (AIDataManager.getInstance().userIsHomeManager(TuyaHomeSdk.getUserInstance().getUser().getUid())) {
                    checkUpdate();
                } else {
                    AIUtil.getInstance().showNotHomeManagerDialog(this.getClass().getSimpleName(), this);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every toggle change shows the loading dialog and sends the new state to the server; the
        // update callback closes the dialog.
        switch (buttonView.getId()) {
            case R.id.toggleButton:
                showLoading();
                updateDeviceOfflineReminderStatus(isChecked);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the rename screen (request 100) that carries data updates
        // the labels.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            setName(data.getStringExtra("deviceName"), data.getStringExtra("RoomName"));
        }
    }

    /**
     * Replaces both labels with the values returned by the edit screen, using the same "room:"
     * prefix as bindData.
     */
    private void setName(String deviceName, String roomName) {
        tvDeviceName.setText(deviceName);
        tvRoomName.setText("room:" + roomName);
    }

    /**
     * Runs only after the reset dialog (400) is confirmed. On success it asks the home list to
     * refresh and returns to the main screen, and on error it only closes the loading dialog.
     */
    private void resetFactory() {
        loadingDialog.show();
        TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId()).resetFactory(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                stopLoading();
            }

            @Override
            public void onSuccess() {
                sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                startActivity(new Intent(DeviceEditAct.this, MainAct.class));
                stopLoading();
            }
        });
    }

    /**
     * Check for firmware updates
     */
    private void checkUpdate() {
        // Creates a new OTA instance for mDevId and keeps it in iTuyaOta, so that updateDevice can
        // later start the upgrade on the same instance.
        loadingDialog.show();
        iTuyaOta = TuyaHomeSdk.newOTAInstance(mDevId);
        iTuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {
                stopLoading();
                if (list != null && !list.isEmpty()) {
                    // Builds the message from each entry. Status 0 adds type plus current version
                    // and two spaces, status 1 adds type plus new version, and entries with an
                    // empty part are skipped. For example, (0,"A","1") and (1,"B","2") give "A1
                    // B2".
                    StringBuilder upgradeDesMsg = new StringBuilder();
                    for (UpgradeInfoBean upgradeInfoBean : list) {
                        int status = upgradeInfoBean.getUpgradeStatus();
                        String type = upgradeInfoBean.getTypeDesc();
                        String currentVersion = upgradeInfoBean.getCurrentVersion();
                        String version = upgradeInfoBean.getVersion();
                        if (status == 0) {
                            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(currentVersion)) {
                                upgradeDesMsg.append(type).append(currentVersion).append("  ");
                            }
                        } else if (1 == status) {
                            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(version)) {
                                upgradeDesMsg.append(type).append(version);
                            }
                        }
                    }
                    // An empty result leaves mDescribe unchanged, so the dialog shows either its
                    // initial single space or text from an earlier check.
                    if (!TextUtils.isEmpty(upgradeDesMsg.toString())) {
                        mDescribe = upgradeDesMsg.toString();
                    }
                }
                if (list != null && !list.isEmpty()) {
                    // The dialog is chosen from the upgrade status of the last entry in the list,
                    // unless any entry has an update available, which then offers the update.
                    int status = list.get(list.size() - 1).getUpgradeStatus();
                    for (UpgradeInfoBean upgradeInfoBean : list) {
                        if (upgradeInfoBean.getUpgradeStatus() == 1) {
                            status = 1;
                            break;
                        }
                    }
                    // For example, statuses [0, 2] show the "upgrading" dialog, [2, 1] show the
                    // update offer, and a status without a case in shoeDialog shows nothing. An
                    // empty or null list shows no dialog.
                    shoeDialog(status);
                }
            }

            @Override
            public void onFailure(String code, String error) {
                stopLoading();
            }
        });
    }

    /**
     * Builds one dialog by code and shows it. Codes 0, 1 and 2 come from OTA upgrade statuses,
     * while 300 (remove) and 400 (reset) are local codes.
     */
    private void shoeDialog(int status) {
        switch (status) {
            // Informational only: the confirm button just dismisses.
            case 0:
                msgDialog = new MsgDialog.Builder(this).isCancelable(true)
                        .titleStr(getString(R.string.is_latest_version))
                        .msgStr(mDescribe)
                        .rightBtnStt(getResources().getString(R.string.confirm))
                        .rightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                msgDialog.dismiss();
                            }
                        })
                        .create();
                break;
            case 1:
                //发现新版本
                msgDialog = new MsgDialog.Builder(this).isCancelable(true)
                        .titleStr(getResources().getString(R.string.discover_new_versions))
                        .msgStr(mDescribe)
                        .leftBtnStt(getResources().getString(R.string.cancel))
                        .rightBtnStt(getResources().getString(R.string.update))
                        .leftClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                msgDialog.dismiss();
                            }
                        })
                        .rightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                updateDevice();
                                msgDialog.dismiss();
                            }
                        })
                        .create();
                break;
            // Status 2 has no message and only a confirm button that dismisses.
            case 2:
                msgDialog = new MsgDialog.Builder(this).isCancelable(true)
                        .titleStr(getResources().getString(R.string.upgrading))
                        .rightBtnStt(getResources().getString(R.string.confirm))
                        .rightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                msgDialog.dismiss();
                            }
                        })
                        .create();
                break;
            // Confirmation for removal; its title depends on whether this screen is for a group.
            case 300:
                msgDialog = new MsgDialog.Builder(this).isCancelable(true)
                        .titleStr(getString(isGroup ? R.string.delete_group_hint : R.string.delete_device_hint))
                        .leftBtnStt(getResources().getString(R.string.cancel))
                        .rightBtnStt(getResources().getString(R.string.confirm))
                        .leftClick(view -> msgDialog.dismiss())
                        .rightClick(view -> {
                            // Shared items only drop the share. Owned items go through the scene
                            // check first, so that a scene whose only action targets this item is
                            // deleted before the item.
                            if (isGroup && groupBean.isShare() || deviceBean.isShare) {
                                removeShare();
                            } else {
                                getTuyaSceneList();
                            }
                            msgDialog.dismiss();
                        }).create();
                break;
            // Confirmation for the factory reset.
            case 400:
                msgDialog = new MsgDialog.Builder(this).isCancelable(true)
                        .titleStr(getResources().getString(R.string.restore_setting))
                        .leftBtnStt(getResources().getString(R.string.cancel))
                        .rightBtnStt(getResources().getString(R.string.confirm))
                        .leftClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                msgDialog.dismiss();
                            }
                        })
                        .rightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                resetFactory();
                                msgDialog.dismiss();
                            }
                        })
                        .create();
                break;
            // Unknown codes return before show, so a stale msgDialog is never shown again.
            default:
                return;
        }
        // This shows the dialog built above. A status with no matching case returns without
        // showing any dialog.
        msgDialog.show();
    }

    /**
     * Routes share removal by the group flag; both paths go to the main screen on success.
     */
    private void removeShare() {
        LogUtil.e(TAG, "RemoveShare");
        if (isGroup) {
            LogUtil.e(TAG, "IsGroup");
            removeShareGroup();
        } else {
            LogUtil.e(TAG, "IsDevice");
            removeShareDevice();
        }
    }

    /**
     * 删除设备分享
     */
    private void removeShareDevice() {
        // Removes a share received for this device. It does not open the loading dialog itself;
        // success refreshes the home list and returns to the main screen, and error shows the SDK
        // message.
        TuyaHomeSdk.getDeviceShareInstance().removeReceivedDevShare(deviceBean.getDevId(), new IResultCallback() {
            @Override
            public void onSuccess() {
                sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                startActivity(new Intent(DeviceEditAct.this, MainAct.class));
                stopLoading();
            }

            @Override
            public void onError(String code, String error) {
                stopLoading();
                ToastUtils.showMsg(error);
            }
        });
    }

    /**
     * 删除群组分享
     */
    private void removeShareGroup() {
        // Removes a group share through a named API call with the group id and resource type
        // "device_group". Success refreshes and returns to the main screen; failure toasts the
        // server message.
        LogUtil.e(TAG, "RemoveShareGroup: " + new Gson().toJson(groupBean.getId()));
        showLoading();
        Map<String, Object> request = new HashMap<>(2);
        request.put("resId", groupBean.getId());
        request.put("resType", "device_group");
        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.sharing.sharer.remove.res", "1.0", request, Object.class, new ITuyaDataCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.e(TAG, "删除分享群组成功了");
                sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                startActivity(new Intent(DeviceEditAct.this, MainAct.class));
                stopLoading();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtil.e(TAG, "删除分享群组失败了");
                stopLoading();
                ToastUtils.showMsg(errorMessage);
            }
        });
    }


    /**
     * Reached only from the status-1 dialog, which only checkUpdate produces, so iTuyaOta has
     * already been created. The loading text starts at "0%" and follows the progress callbacks.
     */
    private void updateDevice() {
        loadingDialog.builder.cancel(true);
        loadingDialog.show("0%");
        // The listener is set before startOta so that progress and result events from the start
        // reach it. Timeout, status-change and text-failure events are ignored.
        iTuyaOta.setOtaListener(new IOtaListener() {
            @Override
            public void onSuccess(int type) {
                loadingDialog.builder.cancel(false);
                stopLoading();
                ToastUtils.showMsg(getResources().getString(R.string.update_complete));
            }

            @Override
            public void onFailure(int type, String code, String error) {
                stopLoading();
                ToastUtils.showMsg(error);
            }

            @Override
            public void onFailureWithText(int type, String code, OTAErrorMessageBean bean) {

            }

            @Override
            public void onProgress(int type, int progress) {
                // Each progress event rewrites the loading text; for example, 45 shows "45%".
                loadingDialog.show(progress + "%");
            }

            @Override
            public void onStatusChanged(int type, int status) {

            }

            @Override
            public void onTimeout(int type) {

            }
        });
        iTuyaOta.startOta();
    }

    @Override
    protected void onDestroy() {
        // Releases the OTA instance only if a check created one, and clears the AIUtil state under
        // the same class-name key used for the not-manager dialog.
        super.onDestroy();
        if (iTuyaOta != null) {
            iTuyaOta.onDestroy();
        }
        AIUtil.getInstance().onDestroy(this.getClass().getSimpleName());
    }

    @Override
    public String setTitle() {
        return "";
    }

    /**
     * First step of removing an owned item: load the scenes of the home stored under "SelHomeID"
     * (default -1) and decide in mITuyaResultCallback.
     */
    private void getTuyaSceneList() {
        loadingDialog.show();
        long homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1L);
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(homeId, this.mITuyaResultCallback);
    }

    /**
     * Scene-list result handler. Success passes the list on for matching; on error, removal
     * continues without touching any scene.
     */
    private ITuyaResultCallback<List<SceneBean>> mITuyaResultCallback = new ITuyaResultCallback<List<SceneBean>>() {
        @Override
        public void onSuccess(List<SceneBean> result) {
            stopLoading();
            onGetSceneListSuccess(result);
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            stopLoading();
            if (isGroup) {
                removeGroup();
            } else {
                removeDevice();
            }
        }
    };

    /**
     * Finds the first scene whose action list has exactly one task, and that task targets this
     * group or device. That scene is deleted before removal; otherwise removal runs directly.
     */
    private void onGetSceneListSuccess(List<SceneBean> result) {
        // With no scenes there is nothing to clean up, so removal runs at once.
        if (result == null || result.isEmpty()) {
            if (isGroup) {
                removeGroup();
            } else {
                removeDevice();
            }
            return;
        }
        boolean haveTheSceneNeedToDelete = false;
        int groupOrDeviceSceneCount = 0;
        final int listSize = result.size();
        String sceneId = null;
        // Null scenes, scenes without actions and null tasks are skipped. A scene with two actions
        // where one targets this device does not count, because it still has other work.
        for (int i = 0; i < listSize; i++) {
            final SceneBean sceneBean = result.get(i);
            if (null == sceneBean) {
                continue;
            }
            List<SceneTask> tasks = sceneBean.getActions();
            if (tasks == null || tasks.isEmpty()) {
                continue;
            }
            int s = tasks.size();
            for (int j = 0; j < s; j++) {
                SceneTask task = tasks.get(j);
                if (null == task) {
                    continue;
                }
                String entityID = task.getEntityId();
                // Groups match on the group id as a string; devices match on mDevId.
                if (isGroup && entityID.equals(String.valueOf(groupID))) {
                    //是群组而且当前的执行Action只有被选择的群组
                    if (1 == s) {
                        //只有被选择的群组的任务
                        haveTheSceneNeedToDelete = true;
                        groupOrDeviceSceneCount = s;
                        sceneId = sceneBean.getId();
                        break;
                    }
                } else if (!isGroup && entityID.equals(mDevId)) {
                    //是设备而且当前的执行Action只有被选择的设备
                    if (1 == s) {
                        //只有被选择的设备的任务
                        haveTheSceneNeedToDelete = true;
                        groupOrDeviceSceneCount = s;
                        sceneId = sceneBean.getId();
                        break;
                    }
                }
            }
            // Ends the outer loop after the first match, so at most one scene is deleted.
            if (haveTheSceneNeedToDelete) {
                break;
            }
        }
        // groupOrDeviceSceneCount is only ever set to 1, so this is true exactly when a matching
        // scene with a non-empty id was found.
        if (1 == groupOrDeviceSceneCount && !TextUtils.isEmpty(sceneId)) {
            //整个场景只有要删除的群组或设备
            deleteScene(sceneId);
        } else {
            if (isGroup) {
                removeGroup();
            } else {
                removeDevice();
            }
        }
    }

    /**
     * Deletes the single-action scene and then removes the item whether or not the deletion
     * succeeded.
     */
    private void deleteScene(String sceneId) {
        loadingDialog.show();
        TuyaHomeSdk.newSceneInstance(sceneId).deleteScene(new IResultCallback() {
            @Override
            public void onSuccess() {
                showLoading();
                if (isGroup) {
                    removeGroup();
                } else {
                    removeDevice();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                stopLoading();
                if (isGroup) {
                    removeGroup();
                } else {
                    removeDevice();
                }
            }
        });
    }

    /**
     * Dismisses the group. A groupID of -1 means no group was passed, and the method returns
     * without a request. On success it posts RemoveDeviceOrGroup, refreshes the home list and
     * opens the main screen.
     */
    private void removeGroup() {
        if (groupID == -1) {
            return;
        }
        loadingDialog.show();
        TuyaHomeSdk.newGroupInstance(groupID).dismissGroup(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.showMsg(code + error);
                stopLoading();
            }

            @Override
            public void onSuccess() {
                stopLoading();
                EventBus.getDefault().post(new RemoveDeviceOrGroup());
                sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                startActivity(new Intent(DeviceEditAct.this, MainAct.class));
            }
        });
    }

    /**
     * Removes the device from the home. On success it posts RemoveDeviceOrGroup, refreshes the
     * home list and opens the main screen; on error it shows code and message joined together.
     */
    private void removeDevice() {
        loadingDialog.show();
        TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId()).removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                stopLoading();
                ToastUtils.showMsg(code + error);
            }

            @Override
            public void onSuccess() {
                stopLoading();
                EventBus.getDefault().post(new RemoveDeviceOrGroup());
                sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                startActivity(new Intent(DeviceEditAct.this, MainAct.class));
            }
        });
    }

    //**Check if connectivity alerts are supported*/
    private void checkDeviceSupportsOfflineReminders() {
        // First step of the reminder chain, run only for single devices. It asks the server for
        // this device's configuration, and mOfflineReminderCallback decides whether to show the
        // row.
        Map<String, Object> request = new HashMap<>(2);
        request.put("entityType", "1");
        request.put("entityId", mDevId);
        showLoading();
        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.linkage.dynamic.configuration", "1.0", request, OfflineReminder.class, mOfflineReminderCallback);
    }

    private ITuyaDataCallback<OfflineReminder> mOfflineReminderCallback = new ITuyaDataCallback<OfflineReminder>() {
        @Override
        public void onSuccess(OfflineReminder offlineReminder) {
            // The reminder row is revealed only when the server reports support. The loading
            // dialog is closed here in every case.
            stopLoading();
            if (offlineReminder != null && offlineReminder.isOfflineReminder()) {
                deviceSupportsOfflineReminders();
            }
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            stopLoading();
        }
    };


    /**
     * Shows the reminder row and its divider, then opens the loading dialog again for the status
     * query that follows.
     */
    private void deviceSupportsOfflineReminders() {
        offlineNotificationLayout.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        showLoading();
        queryDeviceOfflineReminderSwitchStatus();
    }

    /**
     * Asks for the current reminder switch state of mDevId. The reply arrives as a raw JSON string
     * and is parsed in mDeviceOfflineReminderSwitchStatusCallback.
     */
    private void queryDeviceOfflineReminderSwitchStatus() {
        Map<String, Object> request = new HashMap<>(2);
        request.put("functionType", "2");
        request.put("devId", mDevId);
        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.linkage.quick.function.list", "1.0", request, String.class, mDeviceOfflineReminderSwitchStatusCallback);
    }

    /**
     * Parses the reply with Gson as a list of switch statuses and uses only the first entry to set
     * the toggle.
     */
    private ITuyaDataCallback<String> mDeviceOfflineReminderSwitchStatusCallback = new ITuyaDataCallback<String>() {
        @Override
        public void onSuccess(String json) {
            stopLoading();
            Type type = new TypeToken<List<DeviceOfflineReminderSwitchStatus>>() {
            }.getType();

            List<DeviceOfflineReminderSwitchStatus> readingStatuses = new Gson().fromJson(json, type);
            // A null or empty list leaves the toggle in its unchecked layout state.
            if (readingStatuses == null || readingStatuses.isEmpty()) return;
            DeviceOfflineReminderSwitchStatus deviceOfflineReminderSwitchStatus = readingStatuses.get(0);
            toggleButton.setChecked(deviceOfflineReminderSwitchStatus.isEnabled());
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            stopLoading();
        }
    };

    /**
     * Sends the new enabled state for mDevId; the reply only closes the loading dialog opened in
     * onCheckedChanged.
     */
    private void updateDeviceOfflineReminderStatus(boolean status) {
        Map<String, Object> request = new HashMap<>(4);
        request.put("enable", status);
        request.put("devId", mDevId);
        request.put("dpId", "0");
        request.put("functionType", "2");
        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.linkage.quick.function.switch", "1.0", request, Boolean.class, mUpdateDeviceOfflineReminderStatusCallback);
    }

    /**
     * Both outcomes only close the loading dialog; neither the returned flag nor the error text is
     * used.
     */
    private ITuyaDataCallback<Boolean> mUpdateDeviceOfflineReminderStatusCallback = new ITuyaDataCallback<Boolean>() {
        @Override
        public void onSuccess(Boolean isSuccess) {
            stopLoading();
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            stopLoading();
        }
    };

}

/*
 * Shows the settings list for one device or group and carries out the edits that list offers.
 * initView reads the group extras and loads the device through getDeviceBean, returning to the
 * main screen when there is none. initData then builds editBeanList rows through setData and wires
 * a click handler that either opens another screen with shared extras or starts a rename, firmware
 * check or confirmation dialog. An RxBus string subscription keeps rows in step with changes
 * reported elsewhere and is disposed in onDestroy along with the OTA instance. Firmware work runs
 * checkUpdate, then shoeDialog, then updateDevice, which relies on the iTuyaOta instance that
 * checkUpdate created.
 */
package com.belbefen.ai.ui.devices.act;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.DeviceEditBean;
import com.belbefen.ai.ui.devices.adapter.DeviceEditAdapter;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.ui.user.act.SmartIntegrationsAct;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.RxBus;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.WindowUtils;
import com.belbefen.ai.views.MsgDialog;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.OTAErrorMessageBean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class NewDeviceEditAct extends BaseCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnRemove)
    Button btnRemove;

    /**
     * Loaded once in initView. Clicks, renames and removals all read it, so code after initView
     * assumes it is non-null, and a successful rename writes the new name back into it.
     */
    private DeviceBean deviceBean;
    /**
     * Created by checkUpdate for the current device id. updateDevice attaches its listener to this
     * same instance and starts the update, and onDestroy releases it only if it was created.
     */
    private ITuyaOta iTuyaOta;
    private MsgDialog msgDialog;
    private DeviceEditAdapter deviceEditAdapter;
    /**
     * Starts true and is cleared when the firmware row is tapped. While it is true, a successful
     * OTA lookup only shows the no-new-version toast and does not scan the results.
     */
    private boolean isInit = true;
    /**
     * Backing list of the adapter. Row order follows the setData calls in initData, and the name
     * row is added first, so it sits at index 0; rename and setName rely on that.
     */
    private List<DeviceEditBean> editBeanList = new ArrayList<>();
    private Disposable disposable;
    /**
     * Defaults to -1 when the GroupId extra is absent, and removeGroup skips dismissal for that
     * value.
     */
    private long groupID;
    /**
     * Chooses group rename and group dismissal over the per-device calls.
     */
    private boolean isGroup;
    private GroupBean groupBean;

    @Override
    public int getLayoutId() {
        return R.layout.act_new_device_edit;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        isGroup = getIntent().getBooleanExtra("IsGroup", false);
        groupID = getIntent().getLongExtra("GroupId",-1);
        groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupID);
        deviceBean = getDeviceBean();
        // Without a device no rows can be built, so the screen hands off to the main activity and
        // returns before initData or the RxBus subscription run.
        if (deviceBean == null) {
            AppUtil.startMainAct(this);
            return;
        }
        // Only the label changes here: the button still opens shoeDialog(300), whose confirm
        // handler routes shared devices to removeShare.
        if (deviceBean.isShare) {
            btnRemove.setText(R.string.remove_share_device);
        }

        // Runs before the subscription so that the rows and deviceEditAdapter exist before any
        // RxBus event handler touches them.
        initData();

        disposable = RxBus.getInstance().register(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The detection row shows the opposite of the cached dp "134" value: a cached
                // false shows on and a cached true shows off. The row is only touched when the
                // device has that dp.
                if (s.equals("motion_detection_switch")){
                    for (int i = 0; i < editBeanList.size(); i++) {
                        if (editBeanList.get(i).getKey().equals("detection")&&deviceBean.getDps().containsKey("134")){
                            editBeanList.get(i).setValue(!(boolean) deviceBean.getDps().get("134")? getString(R.string.on) : getString(R.string.off));
                            deviceEditAdapter.notifyDataSetChanged();
                        }
                    }
                }else if (s.equals("decibel_detection")){
                    // Same inversion for dp "139" and the tracking row, with the key check done
                    // once outside the loop.
                    if (deviceBean.getDps().containsKey("139")) {
                        for (int i = 0; i < editBeanList.size(); i++) {
                            if (editBeanList.get(i).getKey().equals("tracking")) {
                                editBeanList.get(i).setValue(!(boolean) deviceBean.getDps().get("139") ? getString(R.string.on) : getString(R.string.off));
                                deviceEditAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }else if (s.equals("speak")){
                    // Only speech_way is re-read here. For example, speech_way 1 shows two-way
                    // talk even when video_volumn is non-zero, whereas initData would show one-way
                    // for that pair.
                    for (int i = 0; i < editBeanList.size(); i++) {
                        if (editBeanList.get(i).getKey().equals("setting")){
                            DeviceEditBean deviceEditBean = editBeanList.get(i);
                            deviceEditBean.setValue(SharedPreferencesHelper.getInstance().getInt("speech_way", 0) == 1? getString(R.string.two_way_talk) : getString(R.string.one_way_talk));
                            deviceEditAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * Appends rows in display order. Each row carries a key that the click handler switches on, a
     * label, a value shown beside it, and an isPartLast flag that marks the final row of a
     * section.
     */
    private void initData() {
        //设备名称
        setData(false, "name", getString(R.string.device_name), deviceBean.getName(), false);
        //分享设备
        if (!deviceBean.isShare) {
            setData(false, "share", getString(R.string.share_devices), "", false);
        }
        //设备信息
        setData(false, "info", getString(R.string.device_info), "", false);
        //使用Echo功能
        setData(false, "echo", getString(R.string.use_echo), "", true);
        // A header row with an empty key and empty labels separates the sections.
        setData(true, "", "", "", false);
        //双向音
        setData(false, "setting", getString(R.string.speech_method), getString(SharedPreferencesHelper.getInstance().getInt("speech_way", 0) == 1 && SharedPreferencesHelper.getInstance().getInt("video_volumn", 0) == 0 ? R.string.two_way_talk : R.string.one_way_talk), false);
        //动态检测
        setData(false, "detection", getString(R.string.motion_detection), (boolean) deviceBean.getDps().get("134") ? getString(R.string.on) : getString(R.string.off), false);
        //声音检测
        if (deviceBean.getDps().containsKey("139")) {
            setData(false, "tracking", getString(R.string.decibel_detection), (boolean) deviceBean.getDps().get("139") ? getString(R.string.on) : getString(R.string.off), true);
        }
        //卡设置
        setData(false, "card", getString(R.string.card_setting), "", false);
        setData(true, "", "", "", false);
        //反馈
        setData(false, "feedback", getString(R.string.feedback), "", false);
        //检查升级
        setData(false, "firmware", getString(R.string.check_for_firmware_update), "", false);
        //恢复出厂设置
        if (!deviceBean.isShare) {
            setData(false, "reset", getString(R.string.restore_manufacurer), "", true);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        deviceEditAdapter = new DeviceEditAdapter(editBeanList);
        recyclerView.setAdapter(deviceEditAdapter);
        deviceEditAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every target screen gets the same three extras: the device name under groupName,
                // the group id (-1 when there is none) and the device id.
                Intent intent = new Intent();
                intent.putExtra("groupName", deviceBean.getName())
                        .putExtra("GroupId", groupID)
                        .putExtra("DeviceId", deviceBean.getDevId());
                // Dispatch uses the row key rather than the position, so rows that initData
                // skipped do not shift the targets.
                switch (editBeanList.get(position).getKey()) {
                    case "name":
                        // Renaming is limited to owned devices; tapping the name row of a shared
                        // device does nothing.
                        if (deviceBean == null || deviceBean.isShare) {
                            return;
                        }
                        showDeviceNameDialog(deviceBean.getName());
                        return;
                    case "share":
                        intent.setClass(NewDeviceEditAct.this, DeviceSharingAct.class);
                        break;
                    case "info":
                        intent.setClass(NewDeviceEditAct.this, DeviceInfoAct.class);
                        break;
                    case "echo":
                        intent.setClass(NewDeviceEditAct.this, SmartIntegrationsAct.class);
                        intent.putExtra("isCamera", true);
                        break;
                    case "detection":
                        intent.setClass(NewDeviceEditAct.this, MotionDetectionAct.class);
                        intent.putExtra("scheduleDpId", "134");
                        break;
                    case "tracking":
                        intent.setClass(NewDeviceEditAct.this, DecibelDetectionAct.class);
                        intent.putExtra("scheduleDpId", "139");
                        break;
                    case "setting":
                        intent.setClass(NewDeviceEditAct.this, SpeechMethodAct.class);
                        break;
                    case "firmware":
                        // Clearing isInit lets checkUpdate scan the OTA results. The intent is
                        // nulled so no screen opens; the outcome arrives later through the OTA
                        // callback.
                        isInit = false;
                        checkUpdate();
                        intent = null;
                        break;
                    case "reset":
                        shoeDialog(400);
                        intent = null;
                        break;
                    case "feedback":
                        // Feedback opens MainAct with the push flag set, in addition to the shared
                        // extras.
                        intent.setClass(NewDeviceEditAct.this, MainAct.class);
                        intent.putExtra("push", true);
                        break;
                    case "card":
                        intent.setClass(NewDeviceEditAct.this, MemoryCardAct.class);
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Reuses the change-home-name layout, prefilled with the current name. Save passes the text to
     * reNameDevice and closes the dialog whatever the result; cancel just closes it.
     */
    private void showDeviceNameDialog(String name) {
        AlertDialog builderDialog = new AlertDialog.Builder(this, R.style.loading_dialog_style).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_homename, null);
        builderDialog.setView(view);
        EditText etHomeName = view.findViewById(R.id.etHomeName);
        etHomeName.setHint(getString(R.string.device_name));
        etHomeName.setText(name);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.nick_name));
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builderDialog.dismiss();
            }
        });
        view.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reNameDevice(etHomeName.getText().toString());
                builderDialog.dismiss();
            }
        });

        // Width is set after show() and replaces the dialog width with the full window width from
        // WindowUtils.
        builderDialog.show();
        WindowManager.LayoutParams attributes = builderDialog.getWindow().getAttributes();
        attributes.width = WindowUtils.getWindowWidthHeight(this).widthPixels;
        builderDialog.getWindow().setAttributes(attributes);
    }

    /**
     * Empty names stop with a toast before any network call. isGroup picks group or device rename.
     * On success, row 0, deviceBean and RxBus listeners all receive the new name; on error, the
     * SDK message is toasted.
     */
    private void reNameDevice(final String deviceName) {
        if (TextUtils.isEmpty(deviceName)) {
            ToastUtils.showMsg(this.getString(R.string.device_name_not_null));
            return;
        }
        if (isGroup){
            TuyaHomeSdk.newGroupInstance(groupID).renameGroup(deviceName, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    stopLoading();
                    ToastUtils.showMsg(error);
                }

                @Override
                public void onSuccess() {
                    stopLoading();
                    editBeanList.get(0).setValue(deviceName);
                    deviceEditAdapter.notifyItemChanged(0);
                    deviceBean.setName(deviceName);
                    // Other subscribers get a prefixed string; renaming to "Porch" posts
                    // "deviceName:Porch".
                    RxBus.getInstance().post("deviceName:" + deviceName);
                }
            });
        }else {
            TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId()).renameDevice(deviceName, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    stopLoading();
                    ToastUtils.showMsg(error);
                }

                @Override
                public void onSuccess() {
                    stopLoading();
                    editBeanList.get(0).setValue(deviceName);
                    deviceEditAdapter.notifyItemChanged(0);
                    deviceBean.setName(deviceName);
                    RxBus.getInstance().post("deviceName:" + deviceName);
                }
            });
        }

    }

    /**
     * Needs iTuyaOta from checkUpdate. The loading dialog opens at "0%" and is rewritten on each
     * progress callback. Only onSuccess, onFailure and onProgress change the UI.
     */
    private void updateDevice() {
        loadingDialog.builder.cancel(true);
        loadingDialog.show("0%");
        iTuyaOta.setOtaListener(new IOtaListener() {
            @Override
            public void onFailureWithText(int type, String code, OTAErrorMessageBean error) {

            }

            @Override
            public void onSuccess(int type) {
                // The builder flag is switched back to false before the loading dialog is stopped,
                // reversing the true set when the update began.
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
            public void onProgress(int type, int progress) {
                // A progress of 42 redraws the dialog text as "42%".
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

    /**
     * 检查升级
     */
    private void checkUpdate() {
        //检查
        loadingDialog.show();
        // A fresh OTA instance is created on each check and replaces any earlier one in the field,
        // which updateDevice and onDestroy then use.
        iTuyaOta = TuyaHomeSdk.newOTAInstance(deviceBean.getDevId());
        iTuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeanList) {
                stopLoading();
                // Defaults to 0, so an empty result list or a list with no upgradable entry leads
                // to the latest-version dialog.
                int status = 0;
                //0是无新版本，1是存在新版本
                if (isInit) {
                    ToastUtils.showMsg(R.string.no_new_version);
                } else {
                    // Any entry with upgrade status 1 is enough. For example, statuses [0, 1] give
                    // status 1 and the new-version dialog.
                    for (UpgradeInfoBean info : upgradeInfoBeanList) {
                        if (info.getUpgradeStatus() == 1) {
                            status = 1;
                            break;
                        }
                    }
                    shoeDialog(status);
                }
            }

            @Override
            public void onFailure(String code, String error) {
                stopLoading();
                // A failed lookup is reported the same way as having no update; the error text is
                // not shown.
                ToastUtils.showMsg(R.string.no_new_version);
            }
        });

    }

    /**
     * Builds one row bean, starting from the header flag and an empty string, and appends it to
     * editBeanList. Order of calls is display order.
     */
    private void setData(boolean isHeader, String key, String one, String two, boolean isPartLast) {
        DeviceEditBean factImgBean = new DeviceEditBean(isHeader, "");
        factImgBean.setKey(key);
        factImgBean.setName(one);
        factImgBean.setValue(two);
        factImgBean.setPartLast(isPartLast);
        editBeanList.add(factImgBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 100, RESULT_OK and non-null data updates the name row,
        // from its "deviceName" extra.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            setName(data.getStringExtra("deviceName"));
        }
    }

    /**
     * Writes to index 0 because the name row is always added first, then refreshes only that row.
     */
    private void setName(String value) {
        editBeanList.get(0).setValue(value);
        deviceEditAdapter.notifyItemChanged(0);
    }

    @Override
    public String setTitle() {
        return this.getString(R.string.more);
    }

    /**
     * Removal always goes through the confirmation dialog; the choice between group, share or
     * device removal is made in its confirm handler.
     */
    @OnClick(R.id.btnRemove)
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnRemove) {//删除设备
            shoeDialog(300);
        }
    }

    /**
     * Status picks the dialog: 0 latest version, 1 new version found, 2 upgrading, 300 remove, 400
     * factory reset. checkUpdate passes 0 or 1, the remove button 300 and the reset row 400. Each
     * case builds a new dialog into msgDialog, which the button handlers dismiss.
     */
    private void shoeDialog(int status) {
        switch (status) {
            case 0:
                msgDialog = new MsgDialog.Builder(this)
                        .isCancelable(true)
                        .titleStr(this.getString(R.string.is_latest_version))
                        .rightBtnStt(getResources().getString(R.string.confirm))
                        .rightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                msgDialog.dismiss();
                            }
                        }).create();
                break;
            case 1:
                msgDialog = new MsgDialog.Builder(this)
                        .isCancelable(true)
                        .titleStr(getResources().getString(R.string.discover_new_versions))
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
                                // The update starts before the dialog closes; updateDevice uses
                                // the iTuyaOta from the check that produced this dialog.
                                updateDevice();
                                msgDialog.dismiss();
                            }
                        })
                        .create();
                break;
            case 2:
                msgDialog = new MsgDialog.Builder(this)
                        .isCancelable(true)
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
            case 300://删除设备
                msgDialog = new MsgDialog.Builder(this)
                        .isCancelable(true)
                        .titleStr(isGroup ? getString(R.string.delete_group_hint) :getString(R.string.delete_device_hint))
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
                                // Groups are dissolved; a single device either drops its received
                                // share or is removed outright, depending on isShare.
                                if (isGroup){
                                    removeGroup();
                                }else {
                                    if (deviceBean.isShare) {
                                        removeShare();
                                    } else {
                                        removeDevice();
                                    }
                                }
                                msgDialog.dismiss();
                            }
                        })
                        .create();
                break;
            case 400://恢复出厂设置
                msgDialog = new MsgDialog.Builder(this)
                        .isCancelable(true)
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
        }

        msgDialog.show();
    }

    /**
     * 移除分享设备
     */
    private void removeShare() {
        // No loading dialog is opened here; on success the home list is told to refresh and
        // MainAct is started, and on error only the loading state is cleared.
        TuyaHomeSdk.getDeviceShareInstance().removeReceivedDevShare(deviceBean.getDevId(), new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                stopLoading();
            }

            @Override
            public void onSuccess() {
                // The refresh broadcast goes out before MainAct starts, so listeners can reload
                // the home list without the removed device.
                sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                startActivity(new Intent(NewDeviceEditAct.this, MainAct.class));
                stopLoading();
            }
        });
    }

    private void removeGroup(){
        // A missing GroupId extra leaves groupID at -1, in which case nothing happens and no
        // loading dialog opens.
        if (groupID != -1){
            loadingDialog.show();
            TuyaHomeSdk.newGroupInstance(groupID).dismissGroup(new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    // Code and message are joined without a separator, so code "1001" with message
                    // "fail" reads "1001fail".
                    ToastUtils.showMsg(code+error);
                    stopLoading();
                }

                @Override
                public void onSuccess() {
                    stopLoading();
                    sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                    startActivity(new Intent(NewDeviceEditAct.this, MainAct.class));
                }
            });
        }
    }

    /**
     * 恢复出厂设置
     */
    private void resetFactory() {
        loadingDialog.show();
        // Shows loading and asks the SDK to reset the device. Success refreshes the home list and
        // returns to MainAct; failure only clears loading.
        TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId()).resetFactory(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                stopLoading();
            }

            @Override
            public void onSuccess() {
                sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                startActivity(new Intent(NewDeviceEditAct.this, MainAct.class));
                stopLoading();
            }
        });
    }

    /**
     * 移除设备
     */
    private void removeDevice() {
        // Shows loading, then removes a received share or the device itself depending on isShare.
        // Both paths end in the same refresh broadcast and MainAct start on success.
        loadingDialog.show();
        if (deviceBean.isShare) {
            TuyaHomeSdk.getDeviceShareInstance().removeReceivedDevShare(deviceBean.getDevId(), new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    stopLoading();
                }

                @Override
                public void onSuccess() {
                    sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                    startActivity(new Intent(NewDeviceEditAct.this, MainAct.class));
                    stopLoading();
                }
            });
        } else {
            TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId()).removeDevice(new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    stopLoading();
                }

                @Override
                public void onSuccess() {
                    sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                    startActivity(new Intent(NewDeviceEditAct.this, MainAct.class));
                    stopLoading();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null){
            disposable.dispose();
        }
        if (iTuyaOta != null) {
            iTuyaOta.onDestroy();
        }
    }
}

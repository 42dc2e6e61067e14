/*
 * Shows a device's or a group's saved color scenes in a two-column grid and lets the user apply,
 * rename, delete or add them. initView picks the target from the intent extras and builds the
 * adapter over the shared list. onResume clears that list and calls getCustomerColor, which
 * refills it from the server in sections. Taps go through sendDPValue, which sends nothing while
 * the switch dp is off, and publishDpValue then routes the dps to the group or to the single
 * device. The chosen scene's id is kept in shared preferences per product id, so it can be
 * selected again after each reload.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.MySmartBulbBean;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.bean.SmartBulbBean;
import com.belbefen.ai.ui.devices.adapter.SmartBulbAdapter;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.DeviceControlUtils;
import com.belbefen.ai.utils.PublishDPManager;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.ViewUtil;
import com.belbefen.ai.utils.WindowUtils;
import com.belbefen.ai.utils.popupwindow.AIDataFactory;
import com.belbefen.ai.widget.GridColorItemDecoration;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list field is passed to the adapter once in initView and is afterwards cleared and refilled
 * in place by the click handlers and the server callbacks.
 */
public class SmartBulbAct extends BaseCompatActivity {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tvRight)
    TextView tvRight;

    /**
     * Holds either the SDK's cached bean for the DeviceId extra or, for a group, a bean assembled
     * in initView. When it is null, initView sends the user to the main screen.
     */
    private DeviceBean deviceBean;
    private String devId;
    /**
     * Set only when a group dp is published; onDestroy unregisters its listener.
     */
    private ITuyaGroup iTuyaGroup;
    /**
     * -1 when the intent has no GroupId extra.
     */
    private long groupID;
    private boolean isGroup;
    private GroupBean groupBean;
    /**
     * Holds header rows, scene rows and one trailing add row per color section, in the order
     * getCustomerColor builds them.
     */
    private List<MySmartBulbBean> list;
    private SmartBulbAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_smart_buld;
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getText(R.string.edit));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null) {
                    return;
                }
                // Toggles the adapter's delete mode; the label reads done while the delete icons
                // are shown.
                adapter.setShowDelete(!adapter.isShowDelete());
                tvRight.setText(adapter.isShowDelete() ? R.string.done : R.string.edit);
            }
        });


        // Both the device and the group are looked up first; the IsGroup extra read afterwards
        // decides which of them is used.
        devId = getIntent().getStringExtra("DeviceId");
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        groupID = getIntent().getLongExtra("GroupId", -1);
        groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupID);
        isGroup = getIntent().getBooleanExtra("IsGroup", false);
        if (isGroup) {
            // For a group, the new bean copies the group's name, dps and product id so the rest of
            // the screen can treat it as one device. It is marked online if any member is online.
            deviceBean = new DeviceBean();
            if (groupBean == null) {
                AppUtil.startMainAct(this);
                return;
            }
            deviceBean.setName(groupBean.getName());
            deviceBean.setDps(groupBean.getDps());
            deviceBean.setProductId(groupBean.getProductId());
            for (DeviceBean bean : groupBean.getDeviceBeans()) {
                if (bean.getIsOnline()) {
                    deviceBean.setIsOnline(bean.getIsOnline());
                }
            }
        }
        // Catches an unknown DeviceId as well as a missing group. Returning here leaves the
        // adapter null, and getCustomerColor checks for that.
        if (deviceBean == null) {
            AppUtil.startMainAct(this);
            return;
        }
        rcv.setLayoutManager(new GridLayoutManager(this, 2));
        list = new ArrayList<>();


        adapter = new SmartBulbAdapter(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The add row is recognised by the name add on its bean; header rows have no bean,
                // so the null check keeps them out. Other rows toggle their scene and store it as
                // the selected one.
                if (list.get(position).t != null && list.get(position).t.getName() != null && list.get(position).t.getName().equals("add")) {
                    startCustomAct(list.get(position).getType());
                } else {
                    sendDPValue(position, false);
                    // The tapped scene is stored per product id and re-applied when the list
                    // reloads.
                    saveSelectedScene(position);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_add) {
                    if (list.get(position).t.getName() != null && list.get(position).t.getName().equals("add")) {
                        startCustomAct(list.get(position).getType());
                    }
                } else {
                    if (view.getId() == R.id.iv_delete) {
                        if (position > list.size() - 1) {
                            return;
                        }
                        // Default scenes can't be deleted; they also can't be renamed below.
                        if (list.get(position).t.isDefaultScene()) {
                            return;
                        }
                        deleteCustomer(position);
                    } else if (view.getId() == R.id.ivSwitch) {
                        sendDPValue(position, false);
                        saveSelectedScene(position);
                        return;
                    } else if (view.getId() == R.id.tvName) {
                        if (list.get(position).t.isDefaultScene()) {
                            return;
                        }
                        showColorNameDialog(position);
                    } else {
                        // Any other child view selects the scene and applies it with isDelete
                        // true, so tapping it never toggles the scene off. For custom scenes it
                        // then opens the editor.
                        saveSelectedScene(position);
                        sendDPValue(position, true);
                        if (list.get(position).t.isDefaultScene()) {
                            return;
                        }
                        Object dp2Value = list.get(position).t.getData().getDps().get("2");
                        String customName = list.get(position).t.getData().getName();
                        String customId = list.get(position).t.getId();
                        // The color data comes from the dp that matches the mode in dp 2: scene_2
                        // reads dp 8, scene_1 reads dp 7, and scene_4 reads dp 10. Any other mode,
                        // including colour or none, reads dp 5.
                        String colorBulbDpData = (dp2Value == null || !dp2Value.equals("scene_2")) ? (dp2Value == null || !dp2Value.equals("scene_1")) ? (dp2Value == null || !dp2Value.equals("scene_4")) ? (String) list.get(position).t.getData().getDps().get("5") : (String) list.get(position).t.getData().getDps().get("10") : (String) list.get(position).t.getData().getDps().get("7") : (String) list.get(position).t.getData().getDps().get("8");

                        String titleName = null;
                        if (getIntent().getStringExtra("titleName") != null) {
                            titleName = getIntent().getStringExtra("titleName");
                        }
                        // position and customId let the editor update this scene, and dpId comes
                        // from getSceneDPId. For a scene whose dp 2 is colour, colorBulbDpData is
                        // read from dp 5 while dpId is 7.
                        startActivity(new Intent(getApplicationContext(), SmartLightAct.class)
                                .putExtra("showColorGrid", list.get(position).getType())
                                .putExtra("DeviceId", devId)
                                .putExtra("IsGroup", isGroup)
                                .putExtra("position", position)
                                .putExtra("GroupId", groupID)
                                .putExtra("titleName", titleName)
                                .putExtra("list", (Serializable) list)
                                .putExtra("isCustomerColor", dp2Value != null && dp2Value.equals("colour"))
                                .putExtra("dpId", getSceneDPId(position))
                                .putExtra("colorBulbDpData", colorBulbDpData)
                                .putExtra("customName", customName)
                                .putExtra("customId", customId)
                        );
                    }
                }
            }
        });

        // Adds a spacing decoration to the grid with the values 5 and 5.
        rcv.addItemDecoration(new GridColorItemDecoration(this, 5, 5));

        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) rcv.getItemAnimator();
        // With change animations off, the notifyDataSetChanged calls made on each selection redraw
        // the cells without a crossfade.
        itemAnimator.setSupportsChangeAnimations(false);
        // Stable ids have to be set before setAdapter, because RecyclerView throws once the
        // adapter has observers.
        adapter.setHasStableIds(true);
        rcv.setNestedScrollingEnabled(false);
        rcv.setAdapter(adapter);
    }

    /**
     * Reuses the home-name dialog layout with the custom color title and hint, filled in with the
     * scene's current name.
     */
    private void showColorNameDialog(int position) {
        // 首先，创建一个 AlertDialog.Builder 实例，并向构造函数中传递当前的上下文。
        AlertDialog.Builder builderBuilder = new AlertDialog.Builder(this, R.style.loading_dialog_style);
        AlertDialog builderDialog = builderBuilder.create();
        View builderView = LayoutInflater.from(this).inflate(R.layout.dialog_change_homename, null);
        builderDialog.setView(builderView);
        EditText etHomeName = builderView.findViewById(R.id.etHomeName);
        etHomeName.setHint(getResources().getString(R.string.customer_color_name_hint));
        if (list.get(position) != null && list.get(position).t.getData().getName() != null) {
            etHomeName.setText(list.get(position).t.getData().getName());
        }
        ((TextView) builderView.findViewById(R.id.tvTitle)).setText(getResources().getString(R.string.customer_color_title));
        builderView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消
                builderDialog.dismiss();
            }
        });
        builderView.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text shows a prompt and keeps the dialog open.
                if (TextUtils.isEmpty(ViewUtil.getViewText(etHomeName))) {
                    ToastUtils.showMsg(getResources().getString(R.string.enter_customer_color_name));
                    return;
                }
                // 保存
                uploadCustomerColorData(ViewUtil.getViewText(etHomeName), list.get(position).t.getData(), list.get(position).t.getId());
                builderDialog.dismiss();
            }
        });
        builderDialog.show();
        // 整个windows的宽度
        WindowManager.LayoutParams lp = builderDialog.getWindow().getAttributes();
        // Stretches the dialog to the full screen width in pixels.
        lp.width = WindowUtils.getWindowWidthHeight(this).widthPixels; // 设置宽度
        builderDialog.getWindow().setAttributes(lp);
    }

    /**
     * Opens the editor in add mode for one section. Type 3 targets dp 8 and every other type
     * targets dp 7, while types 1 and 2 count as custom color. The editor starts from a fixed
     * color string.
     */
    private void startCustomAct(int showGrid) {
        String dpId = "7";
        if (showGrid == 3) {
            dpId = "8";
        }
        String titleName = null;
        if (getIntent().getStringExtra("titleName") != null) {
            titleName = getIntent().getStringExtra("titleName");
        }
        startActivity(new Intent(getApplicationContext(), SmartLightAct.class)
                .putExtra("showColorGrid", showGrid)
                .putExtra("DeviceId", devId)
                .putExtra("IsGroup", isGroup)
                .putExtra("GroupId", groupID)
                .putExtra("titleName", titleName)
                .putExtra("dpId", dpId)
                .putExtra("add", true)
                .putExtra("list", (Serializable) list)
                .putExtra("isCustomerColor", showGrid == 1 || showGrid == 2)
                .putExtra("colorBulbDpData", "cdff3101cd5000")
        );
    }

    /**
     * For a group, scenes are stored under the first member's device id, the same id
     * getCustomerColor reads from. The name is set on the scene's ColorData object before it is
     * serialized. On success, the list is cleared and rebuilt from the server.
     */
    public void uploadCustomerColorData(String name, SmartBulbBean.ColorData colorData, String id) {
        String devId = deviceBean.getDevId();
        if (isGroup && groupBean != null && groupBean.getDeviceBeans() != null && !groupBean.getDeviceBeans().isEmpty()) {
            devId = groupBean.getDeviceBeans().get(0).getDevId();
        }
        colorData.setName(name);
        String data = new Gson().toJson(colorData);
        loadingDialog.show();
        AIDataFactory.uploadCustomer(data, devId, id, new Response.ResponseCallBack<Response>() {
            @Override
            public void onSuccess(Response data) {
                stopLoading();
                list.clear();
                getCustomerColor();
            }

            @Override
            public void onError(Throwable throwable) {
                stopLoading();
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloads each time the screen returns, for example after the editor adds or changes a
        // scene. list is null here only when initView returned early.
        super.onResume();
        if (list != null) {
            list.clear();
        } else {
            list = new ArrayList<MySmartBulbBean>();
        }
        getCustomerColor();

    }

    /**
     * Remembers the scene at position by its id, as its place in the list moves when scenes are
     * added or deleted; -1 or a header forgets it.
     */
    private void saveSelectedScene(int position) {
        // Passing -1 stores null, and selectedScenePosition then returns -1.
        String id = position < 0 || list.get(position).t == null ? null : list.get(position).t.getId();
        SharedPreferencesHelper.getInstance().putString(deviceBean.getProductId() + "_scene", id);
    }

    /**
     * The position of the remembered scene in the list, or -1.
     */
    private int selectedScenePosition() {
        // With no stored id the loop doesn't run, and the result is -1.
        String id = SharedPreferencesHelper.getInstance().getString(deviceBean.getProductId() + "_scene", null);
        for (int i = 0; id != null && i < list.size(); i++) {
            if (list.get(i).t != null && id.equals(list.get(i).t.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Does nothing while the switch dp is off. It also ignores out-of-range positions, headers,
     * rows without a scene and the add row. Tapping the selected scene again with isDelete false
     * sends white on dp 2 and clears the selection. Otherwise the scene's dps map is published and
     * the scene becomes selected, so isDelete true always applies the scene.
     */
    public void sendDPValue(int position, boolean isDelete) {
        if (deviceBean == null) {
            return;
        }
        // A switch dp of 0 or below falls back to dp 1.
        int dpId = deviceBean.getSwitchDp() <= 0 ? 1 : deviceBean.getSwitchDp();
        Object isOpen = deviceBean.getDps() == null ? null : deviceBean.getDps().get(String.valueOf(dpId));
        // A missing switch value counts as off.
        if (!Boolean.TRUE.equals(isOpen)) {
            return;
        }
        if (position < 0) {
            return;
        }
        if (adapter.getData().size() == 0) {
            return;
        }
        if (adapter.getData().size() <= position) {
            return;
        }
        if (adapter.getData().get(position).t == null) {
            return;
        }
        if (adapter.getData().get(position).isHeader) {
            return;
        }
        if (adapter.getData().get(position).t.getName() != null && adapter.getData().get(position).t.getName().equals("add")) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        if (adapter.getSelectPosition() != -1 && adapter.getSelectPosition() == position && !isDelete) {
            map.put("2", "white");
            adapter.setSelectedItem(-1);
            adapter.notifyDataSetChanged();
        } else {
            map = adapter.getData().get(position).t.getData().getDps();
            adapter.setSelectedItem(position);
            adapter.notifyDataSetChanged();
        }
        publishDpValue(map);
    }

    /**
     * For a group the scenes are fetched with the first member's id. If the group has no members,
     * the DeviceId extra is used instead.
     */
    public void getCustomerColor() {
        String devId = this.devId;
        if (isGroup) {
            if (groupBean != null && groupBean.getDeviceBeans() != null && !groupBean.getDeviceBeans().isEmpty()) {
                devId = groupBean.getDeviceBeans().get(0).getDevId();
            }
        }
        loadingDialog.show();
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        AIDataFactory.getCustomerColor(devId, new Response.ResponseCallBack<Response>() {
            @Override
            public void onSuccess(Response data) {
                stopLoading();
                // Maps each section title to its rows. ArrayMap iterates in hash order rather than
                // insertion order, so only the holiday section, inserted at index 0, has a fixed
                // place.
                ArrayMap<String, List<MySmartBulbBean>> datamap = new ArrayMap<>();
                if (list == null || adapter == null) {
                    return;
                }
                list.clear();
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                // Gson has already parsed the response into maps, so each scene is a
                // LinkedTreeMap. Its data field is a JSON string that is parsed a second time into
                // ColorData.
                List<LinkedTreeMap> sceneList = (List<LinkedTreeMap>) data.getData();
                if (sceneList == null || sceneList.size() <= 0) return;
                for (LinkedTreeMap scene : sceneList) {
                    SmartBulbBean sceneBean = new SmartBulbBean();
                    sceneBean.setData(new Gson().fromJson((String) scene.get("data"), SmartBulbBean.ColorData.class));
                    sceneBean.setDevId((String) scene.get("devId"));
                    // Gson parses untyped numbers as Double, so a category of 1 becomes the string
                    // 1.0; bundleData compares against that.
                    sceneBean.setCategory(String.valueOf(scene.get("category")));
                    sceneBean.setId(String.valueOf(scene.get("id")));
                    sceneBean.setDefaultScene((Boolean) scene.get("defaultScene"));
                    bundleData(datamap, sceneBean);
                }
                // Each color section gets an add row, typed like its section and placed after its
                // scenes. The holiday section gets no add row and goes to the front.
                for (String key : datamap.keySet()) {
                    SmartBulbBean bean = new SmartBulbBean("add", -1, -1);
                    MySmartBulbBean mData = new MySmartBulbBean(bean);
                    mData.header = key;
                    if ("Static Color".equals(key)) {
                        mData.setType(0);
                        datamap.get(key).add(mData);
                        list.addAll(datamap.get(key));
                    } else if ("Dynamic Color Jump".equals(key)) {
                        mData.setType(1);
                        datamap.get(key).add(mData);
                        list.addAll(datamap.get(key));
                    } else if ("Dynamic Color Gradual".equals(key)) {
                        mData.setType(2);
                        datamap.get(key).add(mData);
                        list.addAll(datamap.get(key));
                    } else {
                        mData.setType(-1);
                        list.addAll(0, datamap.get(key));
                    }
                }
                adapter.notifyDataSetChanged();
                if (deviceBean == null) {
                    return;
                }
                // With the bulb on and no isFirstWhite extra, the remembered scene is applied
                // again with isDelete true, so it is sent rather than toggled off. A scene that is
                // gone gives -1, which sendDPValue ignores, and setSelectedItem(-1) clears the
                // highlight.
                boolean isOpen = deviceBean.getDps() != null && Boolean.TRUE.equals(deviceBean.getDps().get(String.valueOf(deviceBean.getSwitchDp() <= 0 ? 1 : deviceBean.getSwitchDp())));
                if (isOpen && !getIntent().getBooleanExtra("isFirstWhite", false)) {
                    int selectPostion = selectedScenePosition();
                    sendDPValue(selectPostion, true);
                    adapter.setSelectedItem(selectedScenePosition());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Only restores the highlight. Since onResume and the upload path clear the list
                // before reloading, the lookup then finds -1.
                if (deviceBean == null) {
                    return;
                }
                stopLoading();
                int dPID = deviceBean.getSwitchDp() <= 0 ? 1 : deviceBean.getSwitchDp();
                Object isOpen = deviceBean.getDps() == null ? null : deviceBean.getDps().get(String.valueOf(dPID));
                if (Boolean.TRUE.equals(isOpen) && !getIntent().getBooleanExtra("isFirstWhite", false)) {
                    adapter.setSelectedItem(selectedScenePosition());
                }
            }
        });

    }

    /**
     * Category 1.0 goes to Holiday Scene. Otherwise a dp 5 entry means Static Color, dp 2 set to
     * scene_2 means Dynamic Color Jump, and anything else means Dynamic Color Gradual. Example:
     * category 2.0 with dps {2: scene_1} has no dp 5 and is not scene_2, so it lands in Dynamic
     * Color Gradual with type 2.
     */
    private void bundleData(ArrayMap<String, List<MySmartBulbBean>> map, SmartBulbBean bean) {
        if (bean.getCategory().equals("1.0")) {
            createGroup("Holiday Scene", map, bean, -1);
        } else if (bean.getData().getDps().containsKey("5")) {
            createGroup("Static Color", map, bean, 0);
        } else if (bean.getData().getDps().get("2") != null && bean.getData().getDps().get("2").equals("scene_2")) {
            createGroup("Dynamic Color Jump", map, bean, 1);
        } else {
            createGroup("Dynamic Color Gradual", map, bean, 2);
        }
    }

    /**
     * The first scene in a category creates the section with its header row first, so the header
     * always leads the section's scenes.
     */
    private void createGroup(String category,
                             ArrayMap<String, List<MySmartBulbBean>> map, SmartBulbBean bean, int type) {
        if (!map.containsKey(category)) {
            List<MySmartBulbBean> categoryGroup = new ArrayList<>();
            categoryGroup.add(new MySmartBulbBean(true, category));
            map.put(category, categoryGroup);
        }
        MySmartBulbBean mData = new MySmartBulbBean(bean);
        mData.setType(type);
        map.get(category).add(mData);
    }

    @Override
    public String setTitle() {
        // Uses the titleName extra when present, otherwise the default bulb title.
        if (getIntent().getStringExtra("titleName") != null) {
            return getIntent().getStringExtra("titleName");
        } else {
            return getString(R.string.smart_bulb_title);
        }

    }

    @Override
    public void initPresenter() {

    }

    /**
     * Groups are published through a new group instance on each call, kept in iTuyaGroup. Single
     * devices go through DeviceControlUtils. Both paths hide the loading dialog and show the error
     * text on failure.
     */
    public void publishDpValue(Map<String, Object> paramDps) {
        loadingDialog.show();
        if (isGroup) {
            iTuyaGroup = TuyaHomeSdk.newGroupInstance(groupID);
            PublishDPManager.getInstance().publishGroupFunctionDP(iTuyaGroup, paramDps, groupID, new IResultCallback() {
                @Override
                public void onSuccess() {
                    stopLoading();
                }

                @Override
                public void onError(String code, String error) {
                    stopLoading();
                    ToastUtils.showMsg(error);
                }
            });
        } else {
            DeviceControlUtils.publishDps(deviceBean, paramDps, new IResultCallback() {
                @Override
                public void onSuccess() {
                    stopLoading();
                }

                @Override
                public void onError(String code, String error) {
                    stopLoading();
                    ToastUtils.showMsg(error);
                }
            });

        }
    }

    /**
     * Deletes by scene id and then reloads. The reload runs asynchronously, so the selection
     * checked next is still the one from before the delete. If the deleted row was selected, the
     * highlight and the stored id are cleared and the bulb is set to white through dp 2.
     */
    public void deleteCustomer(int position) {

        loadingDialog.show();
        AIDataFactory.deleteCustomerColor(list.get(position).t.getId(), new Response.ResponseCallBack<Response>() {
            @Override
            public void onSuccess(Response data) {
                stopLoading();
                list.clear();

                getCustomerColor();
                if (adapter == null) {
                    return;
                }
                if (adapter.getSelectPosition() != -1 && adapter.getSelectPosition() == position) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("2", "white");
                    adapter.setSelectedItem(-1);
                    saveSelectedScene(-1);
                    adapter.notifyDataSetChanged();
                    publishDpValue(map);
                }

            }

            @Override
            public void onError(Throwable throwable) {
                stopLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance from the last group publish is unregistered.
        if (iTuyaGroup != null) {
            iTuyaGroup.unRegisterGroupListener();
        }
    }


    /**
     * colour and scene_1 map to dp 7, and scene_4 maps to dp 10. Anything else, including no value
     * or scene_2, maps to dp 8.
     */
    private String getSceneDPId(int position) {
        Object isCustomerColor = list.get(position).t.getData().getDps().get("2");
        String dpId = "8";
        if (isCustomerColor != null && (isCustomerColor.equals("colour") || isCustomerColor.equals("scene_1"))) {
            dpId = "7";
        } else if (isCustomerColor != null && isCustomerColor.equals("scene_4")) {
            dpId = "10";
        }
        return dpId;
    }

}

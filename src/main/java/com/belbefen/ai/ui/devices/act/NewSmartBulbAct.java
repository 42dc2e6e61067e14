/*
 * Shows a bulb's or group's saved color scenes in a two-column grid of headed sections, where the
 * user can apply, rename, delete or add scenes. onResume calls getCustomerColor, which fetches the
 * scenes, sorts them into sections through bundleData and createGroup, and then reapplies the last
 * chosen row stored in SharedPreferences under the product id. Taps go through sendDPValue, which
 * toggles the selection and passes a dp map to publishDpValue for either the group or the single
 * device. The stored choice is a row index in list, so deleteCustomer shifts it when rows above it
 * vanish.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.belbefen.ai.devices.BaseDeviceModel;
import com.belbefen.ai.devices.DeviceFactory;
import com.belbefen.ai.ui.devices.adapter.NewSmartBulbAdapter;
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

public class NewSmartBulbAct extends BaseCompatActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tvRight)
    TextView tvRight;
    private NewSmartBulbAdapter adapter;
    private DeviceBean deviceBean;
    private boolean isGroup;
    private long groupID;
    private GroupBean groupBean;
    private ITuyaGroup iTuyaGroup;
    private BaseDeviceModel baseDeviceModel;
    /**
     * Handed to the adapter's constructor and rebuilt in place by getCustomerColor; also sent
     * whole to NewSmartLightAct as a Serializable extra.
     */
    private List<MySmartBulbBean> list;
    private String devId;

    @Override
    public int getLayoutId() {
        return R.layout.act_smart_buld;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getText(R.string.edit));
        // Flips the adapter's delete mode and relabels the button to match; it does nothing while
        // adapter is null.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter != null) {
                    adapter.setShowDelete(!adapter.isShowDelete());
                    tvRight.setText(adapter.isShowDelete() ? R.string.done : R.string.edit);
                }
            }
        });
        devId = getIntent().getStringExtra("DeviceId");
        deviceBean = getDeviceBean();
        // Stays -1 when the extra is absent.
        groupID = getIntent().getLongExtra("GroupId", -1);
        groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupID);
        isGroup = getIntent().getBooleanExtra("IsGroup", false);
        // Returning here leaves adapter null, which the edit button and getCustomerColor both
        // check for.
        if (deviceBean == null) {
            AppUtil.startMainAct(this);
            return;
        }
        baseDeviceModel = (BaseDeviceModel) DeviceFactory.createDeviceModel(deviceBean, isGroup, groupID);
        rcv.setLayoutManager(new GridLayoutManager(this, 2));
        list = new ArrayList<>();
        adapter = new NewSmartBulbAdapter(list);
        adapter.setDeviceModel(baseDeviceModel);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows carry no bean, so tapping one does nothing.
                if (list.get(position).t == null) {
                    return;
                }
                if (list.get(position).t.getName() != null && list.get(position).t.getName().equals("add")) {
                    startCustomAct(list.get(position).getType());
                } else {
                    // sendDPValue turns off a row that is already selected, so the choice stored
                    // afterwards depends on the state before the call. Example: row 3 is selected
                    // and row 3 is tapped; white is sent, the selection becomes -1, and -1 is
                    // stored.
                    boolean wasSelected = NewSmartBulbAct.this.adapter.getSelectPosition() == position;
                    sendDPValue(position, false);
                    boolean turnedOff = wasSelected && NewSmartBulbAct.this.adapter.getSelectPosition() == -1;
                    SharedPreferencesHelper.getInstance().putInt(deviceBean.getProductId(), turnedOff ? -1 : position);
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
                } else if (view.getId() == R.id.iv_delete) {
                    // Default scenes cannot be deleted.
                    if (position > list.size() - 1) {
                        return;
                    }
                    if (list.get(position).t.isDefaultScene()) {
                        return;
                    }
                    deleteCustomer(position);
                } else if (view.getId() == R.id.ivSwitch) {
                    sendDPValue(position, false);
                    // Stores the position even when the toggle has just cleared the selection.
                    SharedPreferencesHelper.getInstance().putInt(deviceBean.getProductId(), position);
                } else if (view.getId() == R.id.tvName) {
                    if (!list.get(position).t.isDefaultScene()) {
                        showColorNameDialog(position);
                    }

                } else {
                    // Applies the row with isSwitch true, which always selects it and never
                    // toggles it off, and then opens the editor only for non-default rows whose
                    // scene dp is "scene".
                    SharedPreferencesHelper.getInstance().putInt(deviceBean.getProductId(), position);
                    sendDPValue(position, true);
                    if (list.get(position).t.isDefaultScene()) {
                        return;
                    }
                    Object sceneDps = list.get(position).t.getData().getDps().get(baseDeviceModel.getSceneDP());
                    String name = list.get(position).t.getData().getName();
                    String id = list.get(position).t.getId();
                    if (sceneDps != null && sceneDps.equals("scene")) {
                        String colorBulbDpData = (String) list.get(position).t.getData().getDps().get(baseDeviceModel.getSceneValueDP());
                        String titleName;
                        if (getIntent().getStringExtra("titleName") != null) {
                            titleName = getIntent().getStringExtra("titleName");
                        } else {
                            titleName = null;
                        }

                        // Unlike startCustomAct, this passes the row position, name and id, so the
                        // editor works on an existing scene.
                        startActivity(new Intent(getApplicationContext(), NewSmartLightAct.class)
                                .putExtra("showColorGrid", list.get(position).getType())
                                .putExtra("DeviceId", devId)
                                .putExtra("IsGroup", isGroup)
                                .putExtra("position", position)
                                .putExtra("GroupId", groupID)
                                .putExtra("titleName", titleName)
                                .putExtra("list", (Serializable) list)
                                .putExtra("colorBulbDpData", colorBulbDpData)
                                .putExtra("customName", name)
                                .putExtra("customId", id));
                    }
                }
            }
        });
        rcv.addItemDecoration(new GridColorItemDecoration(this, 5, 5));
        DefaultItemAnimator animator = (DefaultItemAnimator) rcv.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        adapter.setHasStableIds(true);
        rcv.setNestedScrollingEnabled(false);
        rcv.setAdapter(adapter);

    }

    /**
     * A rename dialog prefilled with the current name. Saving rejects empty text and uploads the
     * row's existing ColorData under its existing id.
     */
    private void showColorNameDialog(int i) {
        final AlertDialog builderDialog = new AlertDialog.Builder(this, R.style.loading_dialog_style).create();
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_homename, null);
        builderDialog.setView(view);
        final EditText etHomeName = view.findViewById(R.id.etHomeName);
        etHomeName.setHint(getResources().getString(R.string.customer_color_name_hint));
        if (list.get(i) != null){
            if (list.get(i).t.getData().getName() != null){
                etHomeName.setText(list.get(i).t.getData().getName());
            }
        }
        ((TextView) view.findViewById(R.id.tvTitle)).setText(getResources().getString(R.string.customer_color_title));
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builderDialog.dismiss();
            }
        });
        view.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(ViewUtil.getViewText(etHomeName))) {
                    ToastUtils.showMsg(getResources().getString(R.string.enter_customer_color_name));
                } else {
                    uploadCustomerColorData(ViewUtil.getViewText(etHomeName), list.get(i).t.getData(),list.get(i).t.getId());
                    builderDialog.dismiss();
                }
            }
        });
        builderDialog.show();
        // The window attributes are set after show(), which widens the dialog to the full screen
        // width.
        Window dialogWindow = builderDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowUtils.getWindowWidthHeight(this).widthPixels;
        builderDialog.getWindow().setAttributes(lp);
    }

    /**
     * Opens the editor in create mode: "add" is true and no scene id or position is passed.
     */
    private void startCustomAct(int colorType) {
        String titleName;
        if (getIntent().getStringExtra("titleName") != null) {
            titleName = getIntent().getStringExtra("titleName");
        } else {
            titleName = null;
        }
        startActivity(new Intent(getApplicationContext(), NewSmartLightAct.class)
                .putExtra("showColorGrid", colorType)
                .putExtra("DeviceId", devId)
                .putExtra("IsGroup", isGroup)
                .putExtra("GroupId", groupID)
                .putExtra("titleName", titleName)
                .putExtra("add", true)
                .putExtra("list", (Serializable) list));
    }

    /**
     * For a group the scenes are stored under the first member device's id, the same id
     * getCustomerColor reads from. setName changes the ColorData object taken from the list row,
     * and that object is then serialized to JSON for the upload.
     */
    public void uploadCustomerColorData(String customName, SmartBulbBean.ColorData colorData,String colorId) {
        String devId = deviceBean.getDevId();
        if (isGroup && groupBean != null && groupBean.getDeviceBeans() != null && !groupBean.getDeviceBeans().isEmpty()) {
            devId = groupBean.getDeviceBeans().get(0).getDevId();
        }
        colorData.setName(customName);
        String colorDps = new Gson().toJson(colorData);
        loadingDialog.show();
        AIDataFactory.uploadCustomer(colorDps, devId, colorId, new Response.ResponseCallBack<Response>() {
            @Override
            public void onSuccess(Response o) {
                stopLoading();
                // A successful upload reloads the whole list rather than patching the single row.
                list.clear();
                getCustomerColor();
            }

            @Override
            public void onError(Throwable ex) {
                stopLoading();
            }
        });
    }

    /**
     * Reloads on every resume, so changes made in NewSmartLightAct show up when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (list != null) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }
        getCustomerColor();
    }

    /**
     * When isSwitch is false, selecting the row that is already selected turns it off by sending
     * "white" on the scene dp. Otherwise the row's full dps map is sent and the row becomes
     * selected.
     */
    public void sendDPValue(int dpPosition, boolean isSwitch) {
        if (deviceBean == null) {
            return;
        }
        if (!baseDeviceModel.isSwitch()) {
            return;
        }
        // Negative positions, including the -1 "nothing chosen" value, are rejected, as are
        // out-of-range rows, header rows and "add" tiles, so none of them publish anything.
        if (dpPosition < 0 || adapter.getData().size() == 0 || adapter.getData().size() <= dpPosition || adapter.getData().get(dpPosition).t == null || adapter.getData().get(dpPosition).isHeader || (adapter.getData().get(dpPosition).t.getName() != null && adapter.getData().get(dpPosition).t.getName().equals("add"))) {
            return;
        }
        Map<String, Object> dpValues = new HashMap<>();
        if (adapter.getSelectPosition() != -1 && adapter.getSelectPosition() == dpPosition && !isSwitch) {
            dpValues.put(baseDeviceModel.getSceneDP(), "white");
            adapter.setSelectedItem(-1);
            adapter.notifyDataSetChanged();
        } else {
            // Publishes the row's own dps map object, not a copy.
            dpValues = adapter.getData().get(dpPosition).t.getData().getDps();
            adapter.setSelectedItem(dpPosition);
            adapter.notifyDataSetChanged();
        }
        publishDpValue(dpValues);
    }

    public void getCustomerColor() {
        showLoading();
        // For a group, the first member device's id is used, the same id uploads use.
        String gid = devId;
        if (isGroup) {
            if (groupBean != null && groupBean.getDeviceBeans() != null && !groupBean.getDeviceBeans().isEmpty()) {
                gid = groupBean.getDeviceBeans().get(0).getDevId();
            }
        }
        if (adapter == null)
            return;
        adapter.notifyDataSetChanged();
        AIDataFactory.getCustomerColor(gid, new Response.ResponseCallBack<Response>() {
            @Override
            public void onSuccess(Response o) {
                stopLoading();
                // Groups the rows by section header name. android.util.ArrayMap iterates keys in
                // hash order, not insertion order.
                ArrayMap<String, List<MySmartBulbBean>> groupArrayMap = new ArrayMap<>();
                if (list == null || adapter == null) {
                    return;
                }
                list.clear();
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                List listResponse = (List) o.getData();
                if (listResponse == null || listResponse.size() <= 0) {
                    return;
                }
                // Gson reads untyped JSON objects as LinkedTreeMap. The "data" field holds a JSON
                // string, so it is parsed a second time into ColorData.
                for (LinkedTreeMap itemMap : (List<LinkedTreeMap>) listResponse) {
                    SmartBulbBean bulb = new SmartBulbBean();
                    bulb.setData(new Gson().fromJson((String) itemMap.get("data"), SmartBulbBean.ColorData.class));
                    bulb.setDevId((String) itemMap.get("devId"));
                    // Gson turns untyped JSON numbers into Double, so a category of 1 becomes
                    // "1.0"; bundleData compares against that string.
                    bulb.setCategory(String.valueOf(itemMap.get("category")));
                    bulb.setId(String.valueOf(itemMap.get("id")));
                    bulb.setDefaultScene((Boolean) itemMap.get("defaultScene"));
                    bundleData(groupArrayMap, bulb);
                }

                // Each of the three color sections gets a trailing "add" tile that carries its
                // color type. Holiday Scene gets none and is inserted at index 0, so it comes
                // first whatever order the map returns.
                for (String groupName : groupArrayMap.keySet()) {
                    SmartBulbBean bulb = new SmartBulbBean("add", -1, -1);
                    MySmartBulbBean addItem = new MySmartBulbBean(bulb);
                    addItem.header = groupName;
                    if ("Static Color".equals(groupName)) {
                        addItem.setType(0);
                        groupArrayMap.get(groupName).add(addItem);
                        list.addAll(groupArrayMap.get(groupName));
                    } else if ("Dynamic Color Jump".equals(groupName)) {
                        addItem.setType(1);
                        groupArrayMap.get(groupName).add(addItem);
                        list.addAll(groupArrayMap.get(groupName));
                    } else if ("Dynamic Color Gradual".equals(groupName)) {
                        addItem.setType(2);
                        groupArrayMap.get(groupName).add(addItem);
                        list.addAll(groupArrayMap.get(groupName));
                    } else {
                        addItem.setType(-1);
                        list.addAll(0, groupArrayMap.get(groupName));
                    }
                }
                adapter.notifyDataSetChanged();
                if (deviceBean == null) {
                    return;
                }
                if (deviceBean.getDps() == null) {
                    return;
                }
                if (baseDeviceModel.isSwitch()) {
                    // When the isFirstWhite extra is set, the stored choice is neither resent nor
                    // highlighted.
                    if (getIntent().getBooleanExtra("isFirstWhite", false)) {
                        return;
                    }
                    // A stored -1 is rejected inside sendDPValue, so nothing is published in that
                    // case.
                    sendDPValue(SharedPreferencesHelper.getInstance().getInt(deviceBean.getProductId(), -1), true);
                    adapter.setSelectedItem(SharedPreferencesHelper.getInstance().getInt(deviceBean.getProductId(), -1));
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (deviceBean == null) {
                    return;
                }
                stopLoading();
                if (baseDeviceModel.isSwitch()) {
                    if (getIntent().getBooleanExtra("isFirstWhite", false)) {
                        return;
                    }
                    // On failure the saved choice is only highlighted, not published.
                    adapter.setSelectedItem(SharedPreferencesHelper.getInstance().getInt(deviceBean.getProductId(), -1));
                }
            }
        });
    }

    /**
     * Category "1.0" goes to Holiday Scene. Otherwise characters 6 and 7 of the scene value string
     * choose the section: "00" is Static, "01" is Jump, and anything else, including a missing
     * scene dp, is Gradual. When the scene dp is present, the value string must be at least 8
     * characters long, or substring throws.
     */
    private void bundleData(ArrayMap<String, List<MySmartBulbBean>> map, SmartBulbBean itemBean) {
        if (itemBean.getCategory().equals("1.0")) {
            createGroup("Holiday Scene", map, itemBean, -1);

        } else {
            String sceneDps = (String) itemBean.getData().getDps().get(baseDeviceModel.getSceneDP());
            String colorBulbDpData = (String) itemBean.getData().getDps().get(baseDeviceModel.getSceneValueDP());
            if (sceneDps != null && colorBulbDpData != null && colorBulbDpData.substring(6, 8).equals("00")) {
                createGroup("Static Color", map, itemBean, 0);
            } else if (sceneDps != null && colorBulbDpData != null && colorBulbDpData.substring(6, 8).equals("01")) {
                createGroup("Dynamic Color Jump", map, itemBean, 1);
            } else {
                createGroup("Dynamic Color Gradual", map, itemBean, 2);
            }
        }
    }

    /**
     * 根据HeaderName 创建ArrayMap，
     */
    private void createGroup(String defaultHeaderName, ArrayMap<String, List<MySmartBulbBean>> groupValueArrayMap, SmartBulbBean itemBean, int type) {
        // The first bean in each section creates that section's list with a header row;
        // rowsRemovedWith relies on this.
        if (!groupValueArrayMap.containsKey(defaultHeaderName)) {
            List<MySmartBulbBean> alarmList = new ArrayList<>();
            alarmList.add(new MySmartBulbBean(true, defaultHeaderName));
            groupValueArrayMap.put(defaultHeaderName, alarmList);
        }
        MySmartBulbBean bean = new MySmartBulbBean(itemBean);
        bean.setType(type);
        groupValueArrayMap.get(defaultHeaderName).add(bean);
    }

    @Override
    public String setTitle() {
        // Uses the titleName extra when present, otherwise the default bulb title.
        if (getIntent().getStringExtra("titleName") != null) {
            return getIntent().getStringExtra("titleName");
        }
        return getString(R.string.smart_bulb_title);
    }

    public void publishDpValue(Map<String, Object> map) {
        loadingDialog.show();
        if (isGroup) {
            // For groups a new group instance is created on every publish and kept in the field.
            iTuyaGroup = TuyaHomeSdk.newGroupInstance(groupID);
            PublishDPManager.getInstance().publishGroupFunctionDP(iTuyaGroup, map, groupID, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    stopLoading();
                    // Both error paths show the second string as a toast.
                    ToastUtils.showMsg(s1);
                }

                @Override
                public void onSuccess() {
                    stopLoading();
                }
            });
        } else {
            DeviceControlUtils.publishDps(deviceBean, map, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    stopLoading();
                    ToastUtils.showMsg(s1);
                }

                @Override
                public void onSuccess() {
                    stopLoading();
                }
            });
        }
    }

    /**
     * Counts how many rows disappear after a delete, because the refetch drops a section once it
     * is empty. A row that does not follow a header costs 1. The first row of a section followed
     * by another scene costs 1. Followed by the "add" tile it costs 3: header, row and tile.
     * Followed by a header or the end of the list it costs 2, as in Holiday Scene, which has no
     * tile. Example: [H, A, add, H2, B]; deleting row 1 returns 3, and B moves from index 4 to 1.
     */
    private int rowsRemovedWith(int position) {
        if (position < 1 || position >= list.size() || !list.get(position - 1).isHeader) {
            return 1;
        }
        int next = position + 1;
        if (next < list.size() && !list.get(next).isHeader) {
            MySmartBulbBean nextItem = list.get(next);
            if (nextItem.t == null || !"add".equals(nextItem.t.getName())) {
                return 1;
            }
            return 3;
        }
        return 2;
    }

    public void deleteCustomer(int deletePosition) {
        loadingDialog.show();
        AIDataFactory.deleteCustomerColor(list.get(deletePosition).t.getId(), new Response.ResponseCallBack<Response>() {
            @Override
            public void onSuccess(Response response) {
                stopLoading();
                // The count must be taken before list.clear(), because rowsRemovedWith reads list.
                int removedRows = rowsRemovedWith(deletePosition);
                list.clear();
                // Deleting the selected scene clears the stored choice and switches the bulb to
                // white.
                if (adapter != null && adapter.getSelectPosition() != -1 && adapter.getSelectPosition() == deletePosition) {
                    SharedPreferencesHelper.getInstance().putInt(deviceBean.getProductId(), -1);
                    Map<String, Object> dpValues = new HashMap<>();
                    dpValues.put(baseDeviceModel.getSceneDP(), "white");
                    adapter.setSelectedItem(-1);
                    adapter.notifyDataSetChanged();
                    publishDpValue(dpValues);
                }
                int storedPosition = SharedPreferencesHelper.getInstance().getInt(deviceBean.getProductId(), -1);
                // A stored choice below the deleted row is shifted up by the removed row count. A
                // value of -1, or any row at or above the deleted one, is left unchanged.
                if (storedPosition > deletePosition) {
                    SharedPreferencesHelper.getInstance().putInt(deviceBean.getProductId(), storedPosition - removedRows);
                }
                getCustomerColor();
            }

            @Override
            public void onError(Throwable throwable) {
                stopLoading();
            }
        });
    }
}

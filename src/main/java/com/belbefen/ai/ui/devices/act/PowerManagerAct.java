/*
 * Shows live readings and accumulated statistics for a device or device group, and links each
 * month to PowerChartAct. initView builds a DeviceBean from the intent, assembling it from the
 * group when IsGroup is set. initDPID then picks four dp ids by product, initDpData shows current,
 * power and voltage from the bean's dps and wires the list adapter, and requestData fetches the
 * totals that fill the list. That call order matters because each later step reads the dp ids or
 * the adapter set up before it. The shared list backs the adapter and supplies the extras for a
 * tapped row.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.PowerTotalBean;
import com.belbefen.ai.http.SocketBusiness;
import com.belbefen.ai.ui.devices.adapter.PowerTotalAdapter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class PowerManagerAct extends BaseCompatActivity {
    private SocketBusiness mSocketBusiness;
    @BindView(R.id.llMore)
    View llMore;
    /**
     * Dp ids chosen per product in initDPID; eldDpId is sent with the statistics request, and the
     * other three select readings from the bean's dps.
     */
    private String voltageDPId, currentPowerDPId, currentADPId, eldDpId;
    private GroupBean groupBean;
    private String devId;
    private DeviceBean mDeviceBean;
    private boolean isGroup;
    private long groupID;
    @BindView(R.id.tv_center)
    TextView tv_center;
    @BindView(R.id.tv_total_num)
    TextView tv_total_num;
    @BindView(R.id.tv_current_num)
    TextView tv_current_num;
    @BindView(R.id.tv_power_num)
    TextView tv_power_num;
    @BindView(R.id.tv_voltage_num)
    TextView tv_voltage_num;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;


    /**
     * Backing list of the adapter: requestData appends a header entry for each year, followed by
     * one entry for each month under it.
     */
    private List<PowerTotalBean> list = new ArrayList<>();
    private PowerTotalAdapter mAdapter;

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        llMore.setVisibility(View.GONE);

        devId = getIntent().getStringExtra("DeviceId");
        isGroup = getIntent().getBooleanExtra("IsGroup", false);
        groupID = getIntent().getLongExtra("GroupId", -1);
        mSocketBusiness = new SocketBusiness();
        if (isGroup) {
            groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupID);
            mDeviceBean = new DeviceBean();
            mDeviceBean.setName(groupBean.getName());
            mDeviceBean.setDps(groupBean.getDps());
            mDeviceBean.setProductId(groupBean.getProductId());
            mDeviceBean.setDevId(devId);
            if (groupBean.getDeviceBeans() != null && !groupBean.getDeviceBeans().isEmpty()) {
                mDeviceBean.
                        setProductBean(groupBean.getDeviceBeans().get(0).getProductBean());
            }
        } else {
            mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        }
        initDPID();
        initDpData();
        requestData();

    }

    /**
     * Handles three product cases: each of the two listed product ids gets its own set of four
     * ids, and any other product gets the fallback set. eldDpId matches the choice PowerChartAct
     * makes for the same product.
     */
    public void initDPID() {
        if (mDeviceBean.getProductId().equals("rJlyB4irkb3GyNO0")) {
            voltageDPId = "6";
            currentPowerDPId = "5";
            currentADPId = "4";
            eldDpId = "3";
        } else if (mDeviceBean.getProductId().equals("AtdMyFGIyqy8lPBZ")) {
            voltageDPId = "20";
            currentPowerDPId = "19";
            currentADPId = "18";
            eldDpId = "17";
        } else {
            voltageDPId = "9";
            currentPowerDPId = "8";
            currentADPId = "7";
            eldDpId = "6";
        }


    }


    public void initDpData() {
        mAdapter = new PowerTotalAdapter(list);
        recycle_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped row's month, enMonth and value together with the device and
                // group extras, so PowerChartAct can rebuild the same DeviceBean and title.
                startActivity(new Intent(getApplicationContext(), PowerChartAct.class).putExtra("DeviceId", mDeviceBean.getDevId()).putExtra("month", list.get(position).getMonth()).putExtra("enMonth", list.get(position).getEnMonth()).putExtra("total", list.get(position).getValue()).putExtra("IsGroup", isGroup).putExtra("GroupId", groupID));
            }
        });

        // Each reading is shown only when its dp is present; the raw integer is divided by 10, so
        // a stored 2305 is displayed as 230.5.
        if (mDeviceBean.getDps().get(currentADPId) != null) {
            Float currentA = Float.valueOf((Integer) mDeviceBean.getDps().get(currentADPId)) / 10;
            tv_current_num.setText(String.valueOf(currentA));
        }
        if (mDeviceBean.getDps().get(currentPowerDPId) != null) {
            Float currentPower = Float.valueOf((Integer) mDeviceBean.getDps().get(currentPowerDPId)) / 10;
            tv_power_num.setText(String.valueOf(currentPower));
        }
        if (mDeviceBean.getDps().get(voltageDPId) != null) {
            Float voltage = Float.valueOf((Integer) mDeviceBean.getDps().get(voltageDPId)) / 10;
            tv_voltage_num.setText(String.valueOf(voltage));
        }
    }


    @Override
    public String setTitle() {
        return getString(R.string.power_mannager);
    }


    public void requestData() {
        // A single device, or a group without members, uses the id from the intent.
        String deviceId = devId;
        // a group reports statistics through its first member device
        if (isGroup) {
            if (groupBean.getDeviceBeans() != null && !groupBean.getDeviceBeans().isEmpty()) {
                deviceId = groupBean.getDeviceBeans().get(0).getDevId();
            }
        }

        mSocketBusiness.getStatAll(deviceId, eldDpId, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Object o, String s) {

                // Any exception while reading the response, such as a missing key or an unexpected
                // type, is caught and printed, and the adapter is then not refreshed.
                try {
                    JSONObject bean = (JSONObject) o;
                    tv_center.setText((String) bean.get("thisDay"));
                    JSONObject yearsBean = bean.getJSONObject("years");
                    // Rows follow the iteration order of the parsed objects. Each year adds a
                    // header bean holding the year key, then one row per month key, with that key
                    // used as both month and enMonth and its value string as the total.
                    for (String key : yearsBean.keySet()) {
                        PowerTotalBean yearBean = new PowerTotalBean(true, key);
                        list.add(yearBean);

                        JSONObject monthBean = yearsBean.getJSONObject(key);
                        for (String key2 : monthBean.keySet()) {
                            String value2 = monthBean.getString(key2);
                            PowerTotalBean detailsBean = new PowerTotalBean(false, "");
                            detailsBean.setMonth(key2);
                            detailsBean.setValue(value2);
                            detailsBean.setEnMonth(key2);
                            list.add(detailsBean);
                        }

                    }
                    // The adapter is refreshed once, after all rows have been appended.
                    mAdapter.notifyDataSetChanged();
                    tv_total_num.setText((String) bean.get("sum"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String s) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_power_mannager;
    }

    @Override
    public void initPresenter() {

    }

}

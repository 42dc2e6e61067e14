/*
 * Shows a device's SD card status and sizes as a list, and lets the user ask the device to format
 * the card. initView reads dp 110 for the status and dp 109 for the sizes, turns each into a row
 * through setData into editBeanList, and then hands that list to the adapter. The format button
 * opens a confirmation dialog whose confirm button publishes dp 111 as true. One msgDialog field
 * holds whichever dialog was shown last, and onDestroy closes it.
 */
package com.belbefen.ai.ui.devices.act;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.DeviceEditBean;
import com.belbefen.ai.ui.devices.adapter.DeviceEditAdapter;
import com.belbefen.ai.utils.DeviceControlUtils;
import com.belbefen.ai.views.MsgDialog;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 存储卡
 */
public class MemoryCardAct extends BaseCompatActivity {

    private DeviceBean deviceBean;
    private MsgDialog msgDialog;
    private DeviceEditAdapter deviceEditAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<DeviceEditBean> editBeanList =new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.act_memory_sdcard;
    }

    @Override
    public void initView() {
        deviceBean = getDeviceBean();
        setImmersiveStatusBar(false,setStatusColor());
        // String.valueOf turns a missing dp into the text "null", which matches no branch below
        // and leaves the status text empty.
        String dps110 = String.valueOf(deviceBean.getDps().get("110"));
        String sdcard_status = "";
        if (dps110.equals("1")){
            sdcard_status=getString(R.string.normality);
        }else if (dps110.equals("2")){
            sdcard_status=getString(R.string.exception);
        }else if (dps110.equals("3")){
            sdcard_status=getString(R.string.not_enough_storage);
        }else if (dps110.equals("4")){
            sdcard_status=getString(R.string.formatting);
        }else if (dps110.equals("5")){
            sdcard_status=getString(R.string.no_sd_card);
            // Only the no-card status opens a dialog; its confirm button closes this screen as
            // well.
            showMsg();
        }
        float used = 0;
        float free = 0;
        float total = 0;
        // dp 109 is read as three numbers "total|used|free"; the pipe is escaped because split
        // takes a regex.
        String dps109 = String.valueOf(deviceBean.getDps().get("109"));
        try {
            String[] split = dps109.split("\\|");
            // Each number is divided by 1024 twice and labelled GB below, e.g. 31457280 becomes
            // 30.0. A missing dp gives "null", parsing throws NumberFormatException, and the sizes
            // stay 0.
            total = Integer.parseInt(split[0]) / 1024f /1024f;
            used = Integer.parseInt(split[1])/ 1024f / 1024f;
            free = Integer.parseInt(split[2]) / 1024f / 1024f;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Math.round(x*100)/100f keeps two decimals, e.g. 29.876 becomes 2988/100 = 29.88.
        setData(false,"total_storage",getString(R.string.sd_card_storage), (Math.round(total*100)/100f)+"GB",false);
        setData(false,"use_storage",getString(R.string.used_storage), (Math.round(used*100)/100f)+"GB",false);
        setData(false,"remainder_storage",getString(R.string.remainder_storage), (Math.round(free*100)/100f)+"GB",false);
        setData(false,"sdcard_status",getString(R.string.sd_card_status), sdcard_status,false);
        // The adapter is built after the four setData calls, so the rows show in that order:
        // total, used, remaining, status.
        deviceEditAdapter = new DeviceEditAdapter(editBeanList);
        deviceEditAdapter.setHiddenArrow(true);
        recyclerView.setAdapter(deviceEditAdapter);
        findViewById(R.id.btnFormat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFormatMsg();
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public String setTitle() {
        return getString(R.string.memory_card);
    }

    /**
     * The left button gets a label but no click handler here; only the right button dismisses and
     * finishes the activity.
     */
    private void showMsg() {
        msgDialog = new MsgDialog.Builder(this)
                .isCancelable(true)
                .titleStr(getString(R.string.no_sd_card_detected))
                .rightBtnStt(getResources().getString(R.string.confirm))
                .rightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgDialog.dismiss();
                        finish();
                    }
                })
                .leftBtnStt(getString(R.string.cancel))
                .create();
        msgDialog.show();
    }
    /**
     * Unlike showMsg, this dialog sets no left button; the format request is sent only from the
     * right button.
     */
    private void showFormatMsg() {
        msgDialog = new MsgDialog.Builder(this)
                .isCancelable(true)
                .titleStr(getString(R.string.format_tips))
                .rightBtnStt(getResources().getString(R.string.confirm))
                .rightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgDialog.dismiss();
                        format();
                    }
                })
                .create();
        msgDialog.show();
    }

    /**
     * The outcome is only logged; the list on screen is not refreshed after a format request.
     */
    private void format() {
        Map<String, Object> publishDps = new HashMap<>();
        publishDps.put("111",true);
        DeviceControlUtils.publishDps(deviceBean,publishDps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.d("xf",code+">>>"+error);
            }

            @Override
            public void onSuccess() {
                Log.d("xf","onSuccess");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (msgDialog != null && msgDialog.isShowing())
            msgDialog.dismiss();
    }
    /**
     * binding goes to the bean's constructor with an empty string, and has_more_btn is stored
     * through setPartLast; each call appends one row to editBeanList.
     */
    private void setData(boolean binding, String key, String name, String value, boolean has_more_btn) {
        DeviceEditBean deviceEditBean = new DeviceEditBean(binding,"");
        deviceEditBean.setKey(key);
        deviceEditBean.setName(name);
        deviceEditBean.setValue(value);
        deviceEditBean.setPartLast(has_more_btn);
        editBeanList.add(deviceEditBean);
    }
}

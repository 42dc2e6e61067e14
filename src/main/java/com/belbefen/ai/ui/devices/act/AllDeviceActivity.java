/*
 * Shows a list of devices found by a scan, received as a JSON extra, and starts network setup for
 * one of them. initData parses the list and marks the first entry selected. It then fetches each
 * device's name and icon one at a time through chained cloud requests before attaching the
 * adapter. The add button checks the admin flag of the saved home, requests an activator token,
 * then opens InputSsidPasswordActivity with the full list, the selected device and the token. A
 * later intent carrying one device removes it by uuid and reselects the first remaining entry.
 * mScanDeviceList is the state that every step reads or edits.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.BleDeviceInfo;
import com.belbefen.ai.bean.ScanDevice;
import com.belbefen.ai.ui.devices.adapter.ScanDeviceListAdapter;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.views.LoadingDialog;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AllDeviceActivity extends AppCompatActivity {
    private static final String TAG = "AllDeviceActivity";
    @BindView(R.id.listView)
    public ListView mListView;
    @BindView(R.id.addButton)
    public Button mAddButton;
    private ScanDeviceListAdapter mAdapter;
    /**
     * The same list is given to the adapter and serialized for the next screen; removeDevice edits
     * it in place before the adapter is notified.
     */
    private List<ScanDevice> mScanDeviceList;
    /**
     * Stays false unless the saved home is found and reports admin; while false the add button
     * only shows the permission dialog.
     */
    private boolean mAdmin;
    /**
     * Index of the next device whose name is fetched; it advances only after a successful lookup
     * and nothing in this class resets it.
     */
    private int mPosition;
    /**
     * Written by the token callback just before startActivity() reads it.
     */
    private String mToken;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_device);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mLoadingDialog = new LoadingDialog.Builder(this).create();
    }

    /**
     * Empty or missing "ScanDeviceList" leaves the list empty and the adapter unset, so
     * onNewIntent skips the adapter refresh in that case.
     */
    private void initData() {
        mScanDeviceList = new ArrayList<>();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String scanDeviceList = intent.getStringExtra("ScanDeviceList");
        if (TextUtils.isEmpty(scanDeviceList)) {
            return;
        }
        List<ScanDeviceBean> list = new Gson().fromJson(scanDeviceList, new TypeToken<List<ScanDeviceBean>>() {
        }.getType());
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ScanDevice scanDevice = new ScanDevice();
            // Only the first scanned device starts selected, so getSelectedScanDevice picks it
            // unless something else changes the flags.
            scanDevice.setSelected(i == 0);
            scanDevice.setScanDeviceBean(list.get(i));
            mScanDeviceList.add(scanDevice);
        }
        // When the list is non-empty the adapter is set only after every name lookup finishes or
        // one fails, so the list view stays empty until then.
        if (!mScanDeviceList.isEmpty()) {
            getMultipleDeviceName();
        } else {
            initAdapter();
        }
        // -1 is the fallback when no home id was saved; if no home bean matches, mAdmin keeps its
        // false default.
        long homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1L);
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        if (homeBean != null) {
            mAdmin = homeBean.isAdmin();
        }
    }

    private void initAdapter() {
        mAdapter = new ScanDeviceListAdapter(this, mScanDeviceList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Expects one device as JSON under "ScanDevice", the same key startActivity() writes; an
        // intent without it changes nothing.
        String scanDeviceStr = intent.getStringExtra("ScanDevice");
        if (TextUtils.isEmpty(scanDeviceStr)) {
            return;
        }
        ScanDeviceBean bean = new Gson().fromJson(scanDeviceStr, ScanDeviceBean.class);
        // Deletes every entry with that uuid, then reselects the first remaining one.
        removeDevice(bean);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both ids are tested separately, but a view has one id, so at most one branch runs.
     */
    @OnClick({R.id.backImageView, R.id.addButton})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backImageView) {
            onBackPressed();
        }
        if (id == R.id.addButton) {
            if (mAdmin) {
                getActivatorToken();
            } else {
                showNoPermissionDialog();
            }
        }
    }

    /**
     * Fetches names one after another: each success bumps mPosition and calls back here. With 3
     * devices, lookups run for positions 0, 1 and 2, and the fourth call, with mPosition 3 equal
     * to size, builds the adapter.
     */
    private void getMultipleDeviceName() {
        int size = mScanDeviceList.size();
        if (mPosition < size) {
            ScanDevice scanDevice = mScanDeviceList.get(mPosition);
            getDeviceName(scanDevice);
        } else {
            LogUtil.e(TAG, "mScanDeviceList: " + new Gson().toJson(mScanDeviceList));
            initAdapter();
        }
    }

    /**
     * Requests product info by uuid and productId; the loading dialog is shown for each request
     * and dismissed in either callback.
     */
    private void getDeviceName(ScanDevice device) {
        showLoading();
        ScanDeviceBean scanDeviceBean = device.getScanDeviceBean();
        Map<String, Object> postData = new HashMap<>(2);
        postData.put("uuid", scanDeviceBean.getUuid());
        postData.put("productId", scanDeviceBean.getProductId());
        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.product.info.get", "1.0", postData, BleDeviceInfo.class, new ITuyaDataCallback<BleDeviceInfo>() {
            @Override
            public void onSuccess(BleDeviceInfo result) {
                stopLoading();
                String name = result.getName();
                String icon = result.getIcon();
                // A null or empty name or icon is stored as an empty string rather than null.
                device.setName(TextUtils.isEmpty(name) ? "" : name);
                device.setIcon(TextUtils.isEmpty(icon) ? "" : icon);
                mPosition++;
                getMultipleDeviceName();
            }

            // On error mPosition does not advance and the chain stops; the adapter is built with
            // the names fetched so far.
            @Override
            public void onError(String errorCode, String errorMessage) {
                stopLoading();
                LogUtil.e(TAG, "getDeviceName error: " + errorCode + " " + errorMessage);
                initAdapter();
            }
        });
    }

    /**
     * Uses the same saved home id as initData; the result arrives in mTuyaActivatorGetToken.
     */
    private void getActivatorToken() {
        showLoading();
        long homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1L);
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(homeId, mTuyaActivatorGetToken);
    }

    private ITuyaActivatorGetToken mTuyaActivatorGetToken = new ITuyaActivatorGetToken() {
        @Override
        public void onSuccess(String result) {
            stopLoading();
            mToken = result;
            startActivity();
        }

        @Override
        public void onFailure(String errorCode, String errorMsg) {
            stopLoading();
        }
    };

    /**
     * Returns without navigating when no entry is selected, for example after every device has
     * been removed.
     */
    private void startActivity() {
        ScanDeviceBean scanDeviceBean = getSelectedScanDevice();
        if (scanDeviceBean == null) {
            return;
        }
        // The whole list, with names, icons and selection flags, is passed on as JSON along with
        // the chosen bean.
        String allDeviceString = new Gson().toJson(mScanDeviceList);
        String scanDeviceString = new Gson().toJson(scanDeviceBean);
        Intent intent = new Intent(this, InputSsidPasswordActivity.class);
        intent.putExtra("ScanDeviceList", allDeviceString);
        intent.putExtra("ScanDevice", scanDeviceString);
        intent.putExtra("token", mToken);
        startActivity(intent);
    }

    /**
     * Returns the bean of the first selected entry, or null when none is selected or the list is
     * empty.
     */
    private ScanDeviceBean getSelectedScanDevice() {
        ScanDeviceBean scanDeviceBean = null;
        for (ScanDevice scanDevice : mScanDeviceList) {
            if (scanDevice.getSelected()) {
                scanDeviceBean = scanDevice.getScanDeviceBean();
                break;
            }
        }
        return scanDeviceBean;
    }

    private void removeDevice(ScanDeviceBean bean) {
        Iterator<ScanDevice> iterable = mScanDeviceList.iterator();
        while (iterable.hasNext()) {
            ScanDevice scanDevice = iterable.next();
            if (scanDevice.getScanDeviceBean().getUuid().equals(bean.getUuid())) {
                iterable.remove();
            }
        }
        // Leaves exactly the first survivor selected: with A selected, B and C, removing A makes B
        // selected and C stays unselected.
        for (int i = 0; i < mScanDeviceList.size(); i++) {
            mScanDeviceList.get(i).setSelected(i == 0);
        }
    }

    private void showNoPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String message = getString(R.string.scene_cannot_operate_title) + getString(R.string.scene_cannot_operate_content);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.confirm), null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The check keeps the dialog from being shown twice when a request starts while it is already
     * visible.
     */
    public void showLoading() {
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Skips dismissal while the activity is finishing.
     */
    public void stopLoading() {
        if (!isFinishing() && mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}

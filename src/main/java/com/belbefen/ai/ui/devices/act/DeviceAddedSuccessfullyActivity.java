/*
 * Names a device passed in as JSON and places it in a room. It shows the device name for editing
 * and a three-column grid of the rooms of the home stored under "SelHomeID", with the first room
 * preselected. On Next, the selected room is taken, the device is renamed and then added to that
 * room. The user is then sent to MainAct if the scan list held one device, or to AllDeviceActivity
 * with this screen's extras if it held more. Each step starts only in the previous step's success
 * callback, and failures after the room list end the chain without a message.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbefen.ai.R;
import com.belbefen.ai.ui.devices.adapter.SelectedRoomAdapter;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.utils.OtherUtil;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.SpacesItemDecoration;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * @Description: 设备添加成功页面
 */
public class DeviceAddedSuccessfullyActivity extends AppCompatActivity {

    @BindView(R.id.etDeviceName)
    EditText mDeviceNameEditText;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.nextButton)
    Button mNextButton;

    @BindView(R.id.tvIndex)
    TextView mIndexTextView;

    private SelectedRoomAdapter mAdapter;
    private List<ScanDeviceBean> mScanDeviceList;
    private DeviceBean mDevice;
    private long mHomeId;
    private List<RoomBean> mHomeRoomList;
    private RoomBean mRoom;

    /*-------------------------------网络回调-----------------------------------*/

    private ITuyaGetRoomListCallback mITuyaGetRoomListCallback = new ITuyaGetRoomListCallback() {
        // Shows Next only once there are rooms to choose from, and marks index 0 as selected and
        // every other room as unselected before the grid is built.
        @Override
        public void onSuccess(List<RoomBean> homeRoomList) {
            mNextButton.setVisibility(View.VISIBLE);

            mHomeRoomList = homeRoomList;
            for (int i = 0; i < mHomeRoomList.size(); i++) {
                RoomBean roomBean = mHomeRoomList.get(i);
                boolean sel = (i == 0);
                roomBean.setSel(sel);
            }

            setAdapter();
        }

        // If loading fails, the Next button stays hidden and the error is shown to the user.
        @Override
        public void onError(String errorCode, String error) {
            Toast.makeText(DeviceAddedSuccessfullyActivity.this, error, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_added_successfully);
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }


    /*-------------------------------初始化-----------------------------------*/

    private void initView() {
        mIndexTextView.setText(String.valueOf(1));

        GridLayoutManager gridLayoutManager = new GridLayoutManager( this, 3);
        SpacesItemDecoration decoration = new SpacesItemDecoration(6, 6);

        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(decoration);
    }

    /**
     * Reads two JSON extras with Gson: "ScanDeviceList" as a list of ScanDeviceBean and "Device"
     * as a DeviceBean; an absent or empty string leaves the field null.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        String scanListJson = intent.getStringExtra("ScanDeviceList");
        if (!TextUtils.isEmpty(scanListJson)) {
            mScanDeviceList = new Gson().fromJson(scanListJson, new TypeToken<List<ScanDeviceBean>>() {
            }.getType());
        }

        String deviceJson = intent.getStringExtra("Device");
        if (!TextUtils.isEmpty(deviceJson)) {
            mDevice = new Gson().fromJson(deviceJson, DeviceBean.class);
        }

        // Without a device the name box stays empty and the home id is never read, so mHomeId
        // stays 0 for the room query.
        if (mDevice == null) {
            return;
        }

        String deviceName = mDevice.getName();
        mDeviceNameEditText.setText(TextUtils.isEmpty(deviceName) ? "" : deviceName);

        // -1 when no home has been stored.
        mHomeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1L);
    }

    private void initEvent() {
        // The only network call made on opening; its callback fills the grid.
        TuyaHomeSdk.newHomeInstance(mHomeId).queryRoomList(mITuyaGetRoomListCallback);
    }



    /*---------------------------事件------------------------------*/

    private void setAdapter() {
        mAdapter = new SelectedRoomAdapter(this, mHomeRoomList);

        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick({ R.id.backImageView, R.id.nextButton })
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.nextButton:
                // getSelectedRoom reads the isSel flags on mHomeRoomList, the same list the
                // adapter was given; with no room flagged, nothing happens.
                mRoom = getSelectedRoom();
                if (mRoom == null) {
                    return;
                }

                modifyDeviceName();
                break;
            case R.id.backImageView:
                onBackPressed();
                break;
        }
    }

    /**
     * Returns the first room flagged as selected, or null if none is.
     */
    private RoomBean getSelectedRoom() {
        for (RoomBean roomBean : mHomeRoomList) {
           if(roomBean.isSel()){
                return roomBean;
           }
        }

        return null;
    }

    private void modifyDeviceName() {
        String deviceName = mDeviceNameEditText.getText().toString( );
        // An empty name ends the flow here, without renaming or moving the device.
        if (TextUtils.isEmpty(deviceName)) {
            return;
        }

        // The rename comes first; adding the device to the room runs only if it succeeds, and
        // errors are ignored.
        TuyaHomeSdk.newDeviceInstance(mDevice.getDevId()).renameDevice(deviceName, new IResultCallback() {
            @Override
            public void onSuccess() {
                addDeviceToRoom();
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }

    private void addDeviceToRoom() {
        TuyaHomeSdk.newRoomInstance(mRoom.getRoomId()).addDevice(mDevice.getDevId(), new IResultCallback() {
            @Override
            public void onSuccess() {
                isItTheLastDevice();
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }

    private void isItTheLastDevice() {
        // A missing or empty scan list leaves the user on this page after a successful add.
        if (mScanDeviceList == null || mScanDeviceList.isEmpty()) {
            return;
        }

        // Example: one scanned device goes straight to MainAct with "refreshDevice" true; three go
        // to AllDeviceActivity.
        if (1 == mScanDeviceList.size()) {
            startMainActivity();
        } else {
            startAllDeviceActivity();
        }
    }

    private void startMainActivity() {
        Intent intent = new Intent( this, MainAct.class);
        intent.putExtra("refreshDevice", true);
        startActivity(intent);
    }

    private void startAllDeviceActivity() {
        Intent intent = new Intent(this, AllDeviceActivity.class);

        Intent preIntent = getIntent();
        // Copies every extra of this activity's intent, including ScanDeviceList and Device, to
        // the next one.
        intent.putExtras(preIntent);
        startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each press, the keyboard is hidden when OtherUtil.isShouldHideInput approves for the
        // focused view and event, and then the event is dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (OtherUtil.isShouldHideInput(v, ev)) {
                OtherUtil.hideSoftInput(this);
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other touch actions go to the window first and reach onTouchEvent only if no view
        // consumed them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
}

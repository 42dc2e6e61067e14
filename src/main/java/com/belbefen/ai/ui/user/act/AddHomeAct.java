/*
 * Collects a home name, a location and a set of room names, then asks the Tuya home manager to
 * create the home. initView seeds latitude, longitude and city name from LocationUtil. A tap on
 * the location row opens MapActivity for request 400, and onActivityResult replaces all three
 * values together. Saving checks the name, shows the loading dialog and calls createHome with the
 * rooms checked in ChoiceRoomAdapter. Success goes to onHomeCreated, which a subclass may
 * override, and an error shows the SDK message as a toast.
 */
package com.belbefen.ai.ui.user.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.devices.act.MapActivity;
import com.belbefen.ai.ui.user.adapter.ChoiceRoomAdapter;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.LocationUtil;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.ViewUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

/**
 * Creates a home from its name, its location (the phone's, or one picked on the map) and the
 * checked rooms, then returns RESULT_OK.
 */
public class AddHomeAct extends BaseCompatActivity {
    /**
     * Protected so that a subclass can prefill the name once super.initView() has looked the field
     * up.
     */
    protected EditText etHomeName;
    private TextView tvLocation;
    private ChoiceRoomAdapter adapter;
    /**
     * Location sent with the home; kept in step with geoName and the label, first from
     * LocationUtil and then from the map result.
     */
    private double lat;
    private double lon;
    private String geoName;

    @Override
    public int getLayoutId() {
        return R.layout.act_add_home;
    }

    @Override
    public String setTitle() {
        return "Add home";
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        etHomeName = findViewById(R.id.etHomeName);
        tvLocation = findViewById(R.id.tvLocation);
        TextView tvRight = findViewById(R.id.tvRight);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.save);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createHome();
            }
        });
        // The starting location is whatever LocationUtil holds when the screen opens; it is not
        // refreshed afterwards.
        LocationUtil locationUtil = LocationUtil.getInstance();
        lat = locationUtil.lat;
        lon = locationUtil.lon;
        geoName = locationUtil.createCity();
        tvLocation.setText(geoName);
        findViewById(R.id.llLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 400 returns "name", "lat" and "lon", as for HomeSettingAct.
                startActivityForResult(new Intent(AddHomeAct.this, MapActivity.class).putExtra("lat", lat).putExtra("lon", lon).putExtra("name", geoName), 400);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChoiceRoomAdapter(DataUtil.defaultRooms(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data replaces the location; a missing lat or lon extra
        // reads as 0.
        if (requestCode == 400 && resultCode == RESULT_OK && data != null) {
            geoName = data.getStringExtra("name");
            lat = data.getDoubleExtra("lat", 0);
            lon = data.getDoubleExtra("lon", 0);
            tvLocation.setText(geoName);
        }
    }

    /**
     * An empty name stops here with a toast before any network call; otherwise the loading dialog
     * stays up until one of the two callbacks stops it.
     */
    private void createHome() {
        String name = ViewUtil.getViewText(etHomeName);
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showMsg(R.string.input_name);
            return;
        }
        loadingDialog.show();
        // createHome takes longitude before latitude.
        TuyaHomeSdk.getHomeManagerInstance().createHome(name, lon, lat, geoName, adapter.getSelRooms(), new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                stopLoading();
                onHomeCreated();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                stopLoading();
                ToastUtils.showMsg(errorMsg);
            }
        });
    }

    /**
     * Hook run after a successful create; the default reports RESULT_OK and closes, and a subclass
     * can send the user elsewhere instead.
     */
    protected void onHomeCreated() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void initPresenter() {

    }
}

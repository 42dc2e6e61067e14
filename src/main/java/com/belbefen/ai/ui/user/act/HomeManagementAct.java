/*
 * Lists the user's homes from the home SDK and opens either the settings of a tapped home or the
 * add-home screen, both for a result with request code 100. On Android 5.0 and later, each screen
 * opens only after location permission is granted, and a denial does nothing. A child returning
 * RESULT_OK reloads the list and sets refreshCode to 200, which is passed back to the caller when
 * leaving.
 */
package com.belbefen.ai.ui.user.act;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.permission.Acp;
import com.belbefen.ai.permission.AcpListener;
import com.belbefen.ai.permission.AcpOptions;
import com.belbefen.ai.ui.user.adapter.HomeManagementAdapter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeManagementAct extends BaseCompatActivity {


    @BindView(R.id.btnAddFamily)
    Button btnAddFamily;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    @Override
    public String setTitle() {
        return getString(R.string.home_management);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_home_management;
    }

    private List<HomeBean> homeList;
    private HomeManagementAdapter adapter;
    /**
     * Stays 0 until a child screen returns RESULT_OK.
     */
    private int refreshCode;//家庭列表有变动时为200，返回时作为结果码
    @Override
    public void initView() {
        setImmersiveStatusBar(false,setStatusColor());
        rcv.setLayoutManager(new LinearLayoutManager(this));
        homeList = new ArrayList<>();
        adapter = new HomeManagementAdapter(homeList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The home ID is read from the row at the tapped position and passed on as
                // SelHomeID.
                permission(homeList.get(position).getHomeId());
            }
        });
        rcv.setAdapter(adapter);
        getHomes();
    }

    private void permission(long homeId){
        Intent intent = new Intent(this,HomeSettingAct.class).putExtra("SelHomeID",homeId);
        // Fine and coarse location are requested together; HomeSettingAct opens only in onGranted.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            Acp.getInstance(this).request(new AcpOptions.Builder()
                    .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).build(), new AcpListener() {
                @Override
                public void onGranted() {
                    startActivityForResult(intent, 100);
                }

                @Override
                public void onDenied(List<String> permissions) {
                }
            });
        }else{
            startActivityForResult(intent, 100);
        }
    }
    @OnClick({R.id.btnAddFamily,R.id.ivBack})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btnAddFamily:
                permission();
                break;
            case R.id.ivBack:
                // The back icon sets a result only after a change; otherwise the caller gets the
                // default result.
                if (refreshCode==200) setResult(refreshCode);
                finish();
                break;
        }
    }
    private void permission(){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            Acp.getInstance(this).request(new AcpOptions.Builder()
                    .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).build(), new AcpListener() {
                @Override
                public void onGranted() {
                    startActivityForResult(new Intent(HomeManagementAct.this, AddHomeAct.class), 100);
                }

                @Override
                public void onDenied(List<String> permissions) {
                }
            });
        }
        else{
            startActivityForResult(new Intent(this, AddHomeAct.class), 100);
        }
    }

    /**
     * On KitKat and later, the location mode setting decides, and a missing setting counts as off.
     * Earlier versions count location as on when any provider is listed as allowed.
     */
    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }else{
            String locationProviders = Settings.Secure.getString(getContentResolver(),Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so both the settings screen and the add-home screen
        // trigger a reload.
        if (resultCode==RESULT_OK) {
            getHomes();
            refreshCode = 200;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key always sets refreshCode as the result, which is 0, the value of
        // RESULT_CANCELED, when nothing changed. Only the first key-down event is handled here;
        // repeated events fall through to the default handling.
        if (event.getRepeatCount()==0&&KeyEvent.KEYCODE_BACK==keyCode){
            setResult(refreshCode);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    private void getHomes(){
        // The loading dialog is dismissed on both success and error; on error the current list is
        // kept.
        loadingDialog.show();
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                // The list is replaced in place because the adapter holds this same list object.
                homeList.clear();
                homeList.addAll(homeBeans);
                adapter.notifyDataSetChanged();
                stopLoading();
            }

            @Override
            public void onError(String errorCode, String error) {
                stopLoading();
            }
        });
    }
    @Override
    public void initPresenter() {

    }

}

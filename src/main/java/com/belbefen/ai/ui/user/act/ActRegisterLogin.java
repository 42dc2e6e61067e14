/*
 * Serves as the entry screen that opens the login, registration or privacy-policy screens, and it
 * also caches the user's city and country in shared preferences. Half a second after initView it
 * requests coarse and fine location permissions through Acp. On grant it works out a fallback
 * cityName from LocationUtil or a default string, and it starts a LocationService only when no
 * "city" is stored yet. The location listener writes "city" and "country" from the first fix, or
 * cityName and a default country on failure, then stops the service. Pressing back twice within
 * one second exits the app.
 */
package com.belbefen.ai.ui.user.act;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.belbefen.ai.R;
import com.belbefen.ai.baidu.LocationService;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.permission.Acp;
import com.belbefen.ai.permission.AcpListener;
import com.belbefen.ai.permission.AcpOptions;
import com.belbefen.ai.ui.devices.act.WebViewAct;
import com.belbefen.ai.utils.AppManager;
import com.belbefen.ai.utils.LocationUtil;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.ToastUtils;

import java.util.List;

public class ActRegisterLogin extends BaseCompatActivity {

    /**
     * Both location permissions are passed to Acp as one set in initView.
     */
    protected String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private LocationService locationService;
    /**
     * Holds the time of the last back press that showed the exit toast; it starts at 0, so the
     * first press always shows the toast rather than exiting.
     */
    private long currentTime;

    private LocationUtil locationUtil;
    /**
     * Holds the fallback city, set in the permission callbacks and written to preferences by
     * mListener when a fix fails.
     */
    private String cityName;


    @Override
    public int getLayoutId() {
        return R.layout.act_register_login;
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, R.color.transparent);
        // The Handler is bound to the looper of the thread that calls initView, and the permission
        // request runs 500 ms later on that looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Acp.getInstance(ActRegisterLogin.this).request(new AcpOptions.Builder().setPermissions(permissions).build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        locationUtil = LocationUtil.getInstance();
                        // When isOpenLocation() is not positive, no address lookup happens and
                        // cityName falls through to the default below.
                        if (locationUtil.isOpenLocation() > 0) {
                            // Only the locality of the first address in the list is used; a null
                            // or empty list leaves cityName unchanged.
                            if (locationUtil.getAddress(ActRegisterLogin.this) != null && !locationUtil.getAddress(ActRegisterLogin.this).isEmpty()) {
                                cityName = ((Address) locationUtil.getAddress(ActRegisterLogin.this).get(0)).getLocality();
                            }
                        }
                        // getLocality can return null, so the default city name covers both null
                        // and empty results.
                        if (cityName == null || TextUtils.isEmpty(cityName)) {
                            cityName = getString(R.string.default_city_name);
                        }
                        // Once a fix has stored "city", later launches skip the location service
                        // and keep the cached value.
                        if (TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("city", ""))) {
                            startLocation();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // On denial only cityName is set; no location request is made and
                        // preferences are not touched.
                        cityName = getString(R.string.default_city_name);
                    }
                });
            }
        }, 500);
    }

    /**
     * The listener is registered before start() so that it receives the first result; the
     * application context keeps the service from holding this activity.
     */
    private void startLocation() {
        locationService = new LocationService(getApplicationContext());
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix or a server-error type takes the else branch, which stores cityName (for
            // example the locality found in onGranted) and the default country string.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                String city = location.getCity();
                String country = location.getCountry();
                if (TextUtils.isEmpty(city)) {
                    city = getString(R.string.default_city_name);
                }
                SharedPreferencesHelper.getInstance().putString("city", city);
                // country is stored as the fix returns it, even when empty, unlike city.
                SharedPreferencesHelper.getInstance().putString("country", country);
            } else {
                SharedPreferencesHelper.getInstance().putString("city", cityName);
                SharedPreferencesHelper.getInstance().putString("country", getString(R.string.default_country));
            }
            // Stopping after the first callback makes this a one-shot lookup.
            if (locationService != null) {
                locationService.stop();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the service when the activity ends before any fix has arrived.
        if (locationService != null) {
            locationService.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeat events while the key is held.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Example: a press at 5000 ms shows the toast and records 5000; a press at 5600 gives
            // 600 < 1000 and exits; a press at 6200 instead gives 1200, so the toast shows again
            // and the time resets.
            if (System.currentTimeMillis() - currentTime < 1000) {
                AppManager.getInstance().appExit(ActRegisterLogin.this);
                return true;
            } else {
                ToastUtils.showMsg(getString(R.string.press_exit));
                currentTime = System.currentTimeMillis();
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.btnRegister, R.id.btnLogin, R.id.tv_privacy})
    public void onClick(View view) {
        // The click listeners for these ids are installed by ActRegisterLogin_ViewBinding.
        switch (view.getId()) {
            case R.id.btnLogin:
                startActivity(new Intent(this, NewLoginAct.class));
                break;
            case R.id.btnRegister:
                startActivity(new Intent(this, ActRegister.class));
                break;
            case R.id.tv_privacy:
                //隐私协议
                Intent intent = new Intent(this,WebViewAct.class);
                // WebViewAct receives the page address and the localized title as intent extras.
                intent.putExtra("url","https://vendor.example/policies/privacy-policy");
                intent.putExtra("title", getString(R.string.plusMinus_privacy));
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}

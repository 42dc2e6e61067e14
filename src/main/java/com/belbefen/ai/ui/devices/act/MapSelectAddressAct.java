/*
 * Confirms an address. It reads a name and coordinates from the intent and, on confirm, returns a
 * cleaned name with those coordinates as an activity result; if the cleaned name is empty it shows
 * a failure toast instead. initView also starts a location service, which onStop stops. A
 * map-ready callback is kept as a field that draws a marker at latLng.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.belbefen.ai.R;
import com.belbefen.ai.baidu.LocationService;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 选择地址
 */
public class MapSelectAddressAct extends BaseCompatActivity {

    /**
     * Created only in initView with the default option and no listener registered here; it is
     * stopped in onStop.
     */
    private LocationService locationService;
    private LatLng latLng;

    private String name;

    /**
     * Draws the pin at latLng, so latLng must already be set when this callback runs. The marker
     * title is fixed text.
     */
    protected OnMapReadyCallback onMapReadyCallback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_openmap_mark);
            googleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(bitmap)
                    .title("Marker in Googleplex"));
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.act_select_address_map;
    }

    @Override
    public void initView() {
        initLocation();
        // On a new instance latLng is not yet assigned at this point, because that happens below,
        // so the service is started.
        if (latLng == null) {
            locationService = new LocationService(getApplicationContext());
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
            locationService.start();
        }
        // The name has no default and may be null, while the coordinates fall back to the default
        // values below.
        name = getIntent().getStringExtra("name");
        double lat = getIntent().getDoubleExtra("lat", 39.914935);
        double lon = getIntent().getDoubleExtra("lon", 116.405419);
        latLng = new LatLng(lat, lon);
    }

    @Override
    public void initPresenter() {

    }

    private void initLocation() {
    }

    @Override
    protected void onStop() {
        // The service is stopped here and not restarted in onResume, so no further fixes are
        // requested after the screen leaves the foreground.
        if (locationService != null) {
            locationService.stop();
        }
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private String subStringName() {
        // A null or empty name gives null, which onClick treats as a failed selection.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Pattern p = Pattern.compile("[a-zA-z]");
        StringBuilder stringBuilder = new StringBuilder();
        Matcher m = p.matcher(name);
        // Example: "Paris 75" contains letters, so the loop keeps P, a, r, i, s and returns
        // "Paris". A name with no match, such as one in Chinese characters, is returned unchanged.
        if (m.find()) {
            // keep only the Latin letters of the name
            char[] ch = name.toCharArray();
            for (int i = 0; i < ch.length; i++) {
                if (ch[i] >= 97 && ch[i] <= 122 || ch[i] >= 65 && ch[i] <= 90) {
                    stringBuilder.append(ch[i]);
                }
            }
        } else {
            stringBuilder.append(name);
        }
        return stringBuilder.toString();
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            finish();
        } else if (id == R.id.confirm) {
            // The cleaned text is stored back into name, so a second confirm cleans it again; for
            // text that is already letters only, the result is the same.
            if (TextUtils.isEmpty(name = subStringName())) {
                ToastUtils.showMsg(R.string.select_address_failed);
            } else {
                // latLng is assigned only in initView, so the coordinates returned are those from
                // the intent or the defaults.
                setResult(RESULT_OK, new Intent()
                        .putExtra("name", name)
                        .putExtra("lon", latLng.longitude)
                        .putExtra("lat", latLng.latitude));
                finish();
            }
        }
    }


}

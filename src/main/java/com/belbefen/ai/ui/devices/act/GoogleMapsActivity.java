/*
 * Lets the user pick the centre and radius of an arrive-or-leave geofence on a Google map and
 * turns them into a scene condition. onCreate reads the direction and any starting point from the
 * intent, wires the radius bar and asks for the map. onMapReady then centres on the given point
 * or, failing that, on the device's last known location. Every centring, whether from the start, a
 * tap or a radius change, goes through moveToLatLng, which redraws one circle and one marker and
 * refreshes the address label by geocoding on a background thread. mLatLng, mAddress and mRadius
 * are the shared state that save packs into a SceneCondition for AutomationSettingAct.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.MySelectConditionsBean;
import com.belbefen.ai.ui.user.act.AutomationSettingAct;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.condition.GeoType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The place of an arrive or leave condition ("GeoType"): a tap on the map sets the centre (at
 * first the one passed as "latitude"/"longitude", else the last known location), the bar sets the
 * radius, and Save hands the geofence condition to the automation screen.
 */
public class GoogleMapsActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener {
    /**
     * The radius bar runs from MIN_RADIUS to MIN_RADIUS + its max, in metres.
     */
    private static final int MIN_RADIUS = 100;
    /**
     * Set as the entity type on both the SceneCondition and its ConditionListBean in save.
     */
    private static final int ENTITY_TYPE_GEOFENCE = 10;

    /**
     * Null until onMapReady. moveToLatLng uses it unchecked, so the radius listener tests it
     * first, and every other caller runs only after the map is ready.
     */
    private GoogleMap mGoogleMap;
    /**
     * Only ENTER or EXIT; it picks the title, the saved action string and the "enter"/"exit" value
     * in the expression.
     */
    private GeoType mGeoType;
    /**
     * The chosen centre; null until one is passed in or picked, and save does nothing while it is
     * null.
     */
    private LatLng mLatLng;
    /**
     * The label text: the formatted coordinates at first, then the geocoded line. save uses it as
     * geotitle, entity name and bean name.
     */
    private String mAddress;
    /**
     * Radius in metres; the starting 200 puts the bar at progress 100.
     */
    private int mRadius = 200;
    private TextView tvAddress;
    private TextView tvRadius;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_google_maps);
        Object geoType = getIntent().getSerializableExtra("GeoType");
        // Any other value, including a missing extra, gives ENTER.
        mGeoType = geoType == GeoType.EXIT ? GeoType.EXIT : GeoType.ENTER;
        double latitude = getIntent().getDoubleExtra(AutomationSettingAct.LATITUDE, 0);
        double longitude = getIntent().getDoubleExtra(AutomationSettingAct.LONGITUDE, 0);
        // A point exactly at 0, 0 counts as none, so the map then starts from the last known
        // location instead.
        if (latitude != 0 || longitude != 0) {
            mLatLng = new LatLng(latitude, longitude);
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(mGeoType == GeoType.EXIT ? R.string.leave : R.string.arrive);
        tvAddress = findViewById(R.id.tv_address);
        tvRadius = findViewById(R.id.tv_radius);
        SeekBar sbRadius = findViewById(R.id.sb_radius);
        // With MIN_RADIUS at 100 this bounds the radius to 100..1000 m: progress 0 gives 100,
        // progress 900 gives 1000.
        sbRadius.setMax(900);
        sbRadius.setProgress(mRadius - MIN_RADIUS);
        tvRadius.setText(mRadius + " m");
        sbRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mRadius = MIN_RADIUS + progress;
                tvRadius.setText(mRadius + " m");
                // Redraws the circle at the new radius. The point is unchanged and mAddress is
                // already set, so moveToLatLng skips a new geocode.
                if (mLatLng != null && mGoogleMap != null) {
                    moveToLatLng(mLatLng);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.backImageView).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.saveTextView).setOnClickListener(v -> save());
        // getMapAsync calls onMapReady once the map exists; without the fragment the map never
        // loads and mGoogleMap stays null.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.setOnMapClickListener(this);
        if (mLatLng != null) {
            moveToLatLng(mLatLng);
        } else {
            // The lookup answers asynchronously and may give null, in which case nothing is
            // centred and mLatLng stays null until a tap.
            LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                    .addOnSuccessListener(location -> {
                        if (location != null) {
                            moveToLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
                        }
                    });
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        moveToLatLng(latLng);
    }

    private void moveToLatLng(LatLng latLng) {
        // Geocodes only for a new point, or for the first draw of a point passed in through the
        // intent, where mLatLng already equals latLng but mAddress is still null.
        if (!latLng.equals(mLatLng) || mAddress == null) {
            // The coordinates show until the geocoder, off the main thread, answers for this point.
            mAddress = String.format(Locale.US, "%.5f, %.5f", latLng.latitude, latLng.longitude);
            tvAddress.setText(mAddress);
            new Thread(() -> {
                String address = getAddress(latLng);
                runOnUiThread(() -> {
                    // A tap on another point before the lookup returns changes mLatLng, so this
                    // stale answer is dropped rather than overwriting the newer label.
                    if (latLng.equals(mLatLng)) {
                        mAddress = address;
                        tvAddress.setText(address);
                    }
                });
            }).start();
        }
        // Assigned only after the comparison above, which needs the previous centre.
        mLatLng = latLng;
        // Removes the previous circle and marker so one of each is shown.
        mGoogleMap.clear();
        mGoogleMap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(mRadius)
                .strokeWidth(0)
                .fillColor(ContextCompat.getColor(this, R.color.color_1A7182FF)));
        mGoogleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_mark)));
        // Animates to zoom 16 over 1000 ms with no completion callback.
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f), 1000, null);
    }

    /**
     * The first address line of the point, or its coordinates when the geocoder knows none.
     */
    private String getAddress(LatLng latLng) {
        try {
            // Geocoder.getFromLocation blocks on a lookup, which is why moveToLatLng calls this on
            // a worker thread; at most one result is asked for.
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Same format as the placeholder in moveToLatLng, so a failed lookup leaves the label as
        // it was.
        return String.format(Locale.US, "%.5f, %.5f", latLng.latitude, latLng.longitude);
    }

    /**
     * Builds the condition in the form the automation screen reads back: expr [["$action", "==",
     * "enter"|"exit"]], the centre under its LATITUDE/LONGITUDE keys.
     */
    private void save() {
        // Nothing is saved before a point exists, and the screen stays open.
        if (mLatLng == null) {
            return;
        }
        String action = getString(mGeoType == GeoType.EXIT ? R.string.leave : R.string.arrive);
        // For instance the location string, a colon, then the arrive or leave string.
        String display = getString(R.string.location) + ":" + action;
        Map<String, Double> center = new HashMap<>();
        center.put(AutomationSettingAct.LATITUDE, mLatLng.latitude);
        center.put(AutomationSettingAct.LONGITUDE, mLatLng.longitude);
        ConditionExtraInfoBean extraInfo = new ConditionExtraInfoBean();
        extraInfo.setGeotitle(mAddress);
        extraInfo.setCenter(center);
        extraInfo.setRadius(mRadius);
        List<Object> expr = new ArrayList<>();
        // The outer list holds one condition triple, compared against "exit" or "enter".
        expr.add(Arrays.asList("$action", "==", mGeoType == GeoType.EXIT ? "exit" : "enter"));
        SceneCondition condition = new SceneCondition();
        condition.setEntityType(ENTITY_TYPE_GEOFENCE);
        condition.setEntityName(mAddress);
        condition.setExpr(expr);
        condition.setExprDisplay(display);
        condition.setExtraInfo(extraInfo);
        ConditionListBean listBean = new ConditionListBean();
        listBean.setEntityType(ENTITY_TYPE_GEOFENCE);
        listBean.setEntityName(getString(R.string.location));
        listBean.setName(action);
        MySelectConditionsBean bean = new MySelectConditionsBean(listBean);
        bean.setCondition(condition);
        bean.setName(mAddress);
        bean.setValueName(action);
        // The bean goes to AutomationSettingAct as a new start under "mySelectConditionBean"
        // rather than as a result, and this screen then finishes.
        startActivity(new Intent(this, AutomationSettingAct.class).putExtra("mySelectConditionBean", bean));
        finish();
    }
}

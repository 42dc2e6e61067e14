/*
 * Map screen, marked deprecated, for choosing an address. It adds a SupportMapFragment to the
 * container and shows a marker at the intent's coordinates. A map tap, or an optional Baidu
 * location fix, moves the marker and looks up a city name for that point. Each pick follows the
 * same steps: redraw the marker, set name through LocationUtil, then store latLng. Confirm returns
 * name and latLng as an activity result only when name is not empty.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.belbefen.ai.R;
import com.belbefen.ai.baidu.LocationService;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.utils.LocationUtil;
import com.belbefen.ai.utils.OtherUtil;
import com.belbefen.ai.utils.ToastUtils;

/**
 *  选择地址
 */
@Deprecated
public class MapsActivity extends BaseCompatActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener {

    private GoogleMap mMap;

    private String name;
    private LatLng latLng;
    /**
     * Read from the intent. When true, onMapReady starts a listening location service, so the
     * device position replaces the starting point.
     */
    private boolean isLocation = false;
    private Location mLastLocation;

    private BitmapDescriptor bitmapDescriptor;
    /**
     * startLocation replaces this with a service that has mListener registered. onStart and
     * onDestroy start and stop whichever instance the field holds at that time.
     */
    private LocationService locationService;

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix or a server error is ignored. The fix moves the marker and updates latLng
            // and name.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                LatLng l = new LatLng(location.getLatitude(), location.getLongitude());
                moveToPosition(l);
                getName(l);
                // latLng is set last, after the marker and the name, so confirm pairs this fix's
                // name with its coordinates.
                latLng = l;
            }
        }


    };

    @Override
    public int getLayoutId() {
        // Window styling is applied here as a side effect of returning the layout id.
        setTranslucentStatus();//面屏幕顶沉侵式
        OtherUtil.setNavigationBarColor(this, R.color.white);

        return R.layout.act_select_address_map;
    }

    @Override
    public void initView() {
        locationService = new LocationService(getApplicationContext());
        name = getIntent().getStringExtra("name");
        isLocation = getIntent().getBooleanExtra("isLocation", false);
        SupportMapFragment mapFragment = new SupportMapFragment();
        // The fragment is added in code, not found in the layout; getMapAsync below delivers
        // onMapReady once it is ready.
        getSupportFragmentManager().beginTransaction().add(R.id.container, mapFragment).commit();


        // Without extras, the default coordinates below are used.
        double lat = getIntent().getDoubleExtra("lat", 40.716922);
        double lng = getIntent().getDoubleExtra("lon", -73.984551);
        latLng = new LatLng(lat, lng);
        mapFragment.getMapAsync(this);
    }


    @Override
    public void initPresenter() {


    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (TextUtils.isEmpty(name)) {
            // An empty name becomes "", so confirm keeps failing until a tap or a location fix
            // sets a non-empty name.
            name = "";
        }
        mMap = googleMap;
        // The icon is created once the map is ready and the Maps factory is usable. moveToPosition
        // needs both this icon and mMap, so it must not run earlier.
        bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_openmap_mark);

        moveToPosition(latLng);
        mMap.setOnMapClickListener(this);

        if (isLocation) {
            // The listener is registered only here, after mMap exists, so any fix it delivers can
            // redraw the marker.
            startLocation();
        }
    }

    private void startLocation() {
        locationService = new LocationService(getApplicationContext());
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.cancel) {
            finish();
        } else if (i == R.id.confirm) {
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showMsg(R.string.select_address_failed);
            } else {
                setResult(RESULT_OK, new Intent()
                        .putExtra("name", name)
                        .putExtra("lon", latLng.longitude)
                        .putExtra("lat", latLng.latitude));
                finish();
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // start runs on every onStart, but stop runs only in onDestroy, so the service keeps
        // running while the screen is in the background.
        if (locationService != null)
            locationService.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationService != null) {
            locationService.stop();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The marker, name and latLng are updated together for the tapped point, so the result
        // pairs that name with its coordinates.
        moveToPosition(latLng);
        getName(latLng);
        this.latLng = latLng;
    }

    private void getName(LatLng latLng) {
        // name is replaced even when the lookup gives null or empty text, and confirm then rejects
        // it.
        name = LocationUtil.getInstance().location2City(latLng.latitude, latLng.longitude);
    }

    /**
     * 移动至位置
     */
    private void moveToPosition(LatLng latLng) {
        // clear drops the previous marker, so only the latest point is shown; the camera then
        // jumps to zoom 12 without animation.
        mMap.clear();
        mMap.addMarker(new MarkerOptions().position(latLng)
                .icon(bitmapDescriptor));

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12f));
    }


}

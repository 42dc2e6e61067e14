/*
 * Lets the user pick a point on a Google map and returns its coordinates and locality name as an
 * activity result. onCreate finds the map fragment, reads starting coordinates from the intent and
 * requests the map asynchronously. After onMapReady, every way of picking a point ends in
 * moveToLatLng: the intent's start point, the device's last known location, a map tap, or the
 * my-location button. That method records the point, starts a background geocoder lookup that
 * fills mCity on the main thread, and redraws one circle and one marker. Save returns whatever
 * mCity, mLatitude and mLongitude hold at that moment.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.belbefen.ai.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MapActivity extends AppCompatActivity implements  OnMapReadyCallback,
        GoogleMap.OnMapClickListener,
        GoogleMap.OnMyLocationButtonClickListener,
        OnSuccessListener<Location>,
        OnFailureListener {

    private GoogleMap mGoogleMap;
    private SupportMapFragment mSupportMapFragment;
    /**
     * Locality of the chosen point. It is written only on the main thread and reset to null each
     * time a new point is chosen.
     */
    private String mCity;
    /**
     * Coordinates of the chosen point. They start from the intent extras and are overwritten by
     * each move, and they also serve as the key for discarding geocoder answers for older points.
     */
    private double mLatitude;
    private double mLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // Binding attaches the back and save click listeners; it must follow setContentView so
        // that those ids exist.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        // If the layout holds no fragment with this id, the field is null and initEvent never
        // requests the map.
        mSupportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
    }

    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra defaults to 0, which allReady treats as having no starting point.
            mLatitude = intent.getDoubleExtra("lat", 0);
            mLongitude = intent.getDoubleExtra("lon", 0);
        }
    }

    private void initEvent() {
        if (null != mSupportMapFragment) {
            // onMapReady arrives later on the main thread. mGoogleMap stays null until then, so no
            // drawing may run before it.
            mSupportMapFragment.getMapAsync(this);
        }
    }

    @OnClick({R.id.backImageView, R.id.saveTextView})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backImageView) {
            // Back sets no result, so the caller receives RESULT_CANCELED.
            onBackPressed();
        }

        if (id == R.id.saveTextView) {
            // mCity stays null if the geocoder found no locality or has not answered yet, so the
            // result can hold a null name with valid coordinates.
            setResult(RESULT_OK, new Intent().putExtra("name", mCity).putExtra("lon", mLongitude).putExtra("lat", mLatitude));
            finish();
        }
    }

    /**
     * 谷歌地图回调
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mGoogleMap = googleMap;
        allReady();
    }

    /**
     * 地图准备完成
     */
    private void allReady() {
        // The Maps SDK throws a SecurityException here unless location permission has already been
        // granted.
        mGoogleMap.setMyLocationEnabled(true);
        mGoogleMap.setOnMapClickListener(this);
        mGoogleMap.setOnMyLocationButtonClickListener(this);
        //获取上次位置
        if (0 == mLatitude && 0 == mLongitude) {
            // Only the exact pair 0,0 counts as no start point. For example, lat 0 with lon 12.5
            // is shown as given, while 0,0 falls back to the last known location.
            getLastLocation();
        } else {
            moveToLatLng(new LatLng(mLatitude, mLongitude));
        }
    }

    /**
     * 地图点击事件
     */
    @Override
    public void onMapClick(LatLng latLng) {
        moveToLatLng(latLng);
    }

    /**
     * 地图定位按钮点击
     */
    @Override
    public boolean onMyLocationButtonClick() {
        // getMyLocation can be null before a fix exists, and locationToGeoCoordinates ignores that
        // case.
        locationToGeoCoordinates(mGoogleMap.getMyLocation());
        // Returning false lets the map run its own move to the user's position as well as the move
        // started above.
        return false;
    }

    /**
     * 获得上次位置
     */
    private void getLastLocation() {
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(MapActivity.this);
        Task<Location> locationTask = fusedLocationProviderClient.getLastLocation();
        // Both listeners run on the main thread. The task can succeed with a null location when
        // the device has none, and that null is ignored further down.
        locationTask.addOnSuccessListener(this);
        locationTask.addOnFailureListener(this);
    }

    /**
     * 获取位置成功
     */
    @Override
    public void onSuccess(Location location) {
        locationToGeoCoordinates(location);
    }

    /**
     * A failed request is dropped silently, so the map is not moved and the coordinates keep their
     * values.
     */
    @Override
    public void onFailure(Exception e) {

    }

    /**
     * 定位转地理坐标
     */
    private void locationToGeoCoordinates(Location mLocation) {
        if (null == mLocation) {
            return;
        }
        double latitude = mLocation.getLatitude();
        double longitude = mLocation.getLongitude();
        moveToLatLng(new LatLng(latitude, longitude));
    }

    /**
     * 移动位置
     */
    private void moveToLatLng(LatLng latLng) {
        // The stored coordinates are updated before anything is drawn. The name arrives later from
        // the worker thread.
        getLocationInfo(latLng);
        //地图覆盖物
        CircleOptions circleOptions = new CircleOptions()
                .center(latLng)
                .radius(180)
                .strokeWidth(0)
                .fillColor(ContextCompat.getColor(this, R.color.color_1A7182FF));
        // clear removes the previous circle and marker, so only the current point is shown. The
        // circle radius is in meters, giving a 180 m shaded area with no outline.
        mGoogleMap.clear();
        mGoogleMap.addCircle(circleOptions);
        //地图标记
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_mark));
        mGoogleMap.addMarker(markerOptions);
        // The camera zooms to level 16 over 1000 ms; the null callback means nothing runs when the
        // animation ends or is cancelled.
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f), 1000, null);
    }

    /**
     * 获取位置信息
     */
    private void getLocationInfo(LatLng latLng) {
        if (null == latLng) {
            return;
        }
        mLatitude = latLng.latitude;
        mLongitude = latLng.longitude;
        // The name of an earlier point is dropped; it stays null until this point's lookup finds
        // a locality.
        mCity = null;
        // A new thread starts on every move, so several lookups can be in flight at once and can
        // answer in any order; the coordinate check below keeps only the one for the current
        // point.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This is a blocking network lookup, so it runs off the main thread. With a
                    // max of 1, at most one address comes back.
                    List<Address> addressList = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                    if (null == addressList || addressList.isEmpty()) {
                        return;
                    }
                    Address address = addressList.get(0);
                    if (null == address) {
                        return;
                    }
                    // getLocality can be null for points outside a town.
                    String city = address.getLocality();
                    // The result goes back to the main thread, so mCity is written on the same
                    // thread that reads it in onClick.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A lookup of a point that is no longer the chosen one is dropped.
                            if (latLng.latitude == mLatitude && latLng.longitude == mLongitude) {
                                mCity = city;
                            }
                        }
                    });

                } catch (IOException e) {
                    // A failed lookup leaves mCity null for this point.
                    e.printStackTrace();
                }
            }
        }).start();
    }

}

// Stand-in for the Baidu location SDK (com.baidu.location), a device-location stand-in: LocationClient, written from the app's calls.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reports the device location to its listeners: the system property belbefen.location
 * ("latitude,longitude") when set, else the newest last known fix of Android's LocationManager.
 * With neither, the report has locType TypeServerError and no position. The city and country
 * come from Android's Geocoder when the option asks for the address.
 */
public class LocationClient {
    public static final String LOCATION_PROPERTY = "belbefen.location";
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;
    private final Runnable locate = this::locateInBackground;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        main.post(locate);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(locate);
    }

    private void locateInBackground() {
        new Thread(() -> {
            BDLocation location = locate();
            main.post(() -> {
                if (!started) {
                    return;
                }
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
                if (option.getScanSpan() >= 1000) {
                    main.postDelayed(locate, option.getScanSpan());
                } else {
                    started = false;
                }
            });
        }, "location").start();
    }

    /**
     * Unlike the Baidu SDK, which works out a position through its own location service, this stub
     * fixes no position itself. It only takes the system property or a fix the platform already
     * cached.
     */
    private BDLocation locate() {
        BDLocation location = new BDLocation();
        double[] position = fromSetting();
        if (position == null) {
            position = lastKnown();
        }
        if (position == null) {
            return location;
        }
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setLatitude(position[0]);
        location.setLongitude(position[1]);
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(position[0], position[1], 1);
                if (addresses != null && !addresses.isEmpty()) {
                    location.setCity(addresses.get(0).getLocality());
                    location.setCountry(addresses.get(0).getCountryName());
                }
            } catch (Exception e) {
                // No address for this position: city and country stay empty.
            }
        }
        return location;
    }

    private static double[] fromSetting() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lon = Double.parseDouble(parts[1].trim());
            return Math.abs(lat) <= 90 && Math.abs(lon) <= 180 ? new double[]{lat, lon} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private double[] lastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            } catch (SecurityException e) {
                // No location permission for this provider.
            }
        }
        return best == null ? null : new double[]{best.getLatitude(), best.getLongitude()};
    }
}

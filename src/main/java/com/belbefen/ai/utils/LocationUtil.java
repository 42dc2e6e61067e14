package com.belbefen.ai.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.PlusMinusApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The phone's last known position (lat, lon), which screens may also set from a map pick, and
 * the place names around it.
 */
public class LocationUtil {
    /**
     * volatile lets the double-checked lock in getInstance hand out only a fully built instance to
     * other threads.
     */
    private static volatile LocationUtil instance;
    private Context context;
    public double lat;
    public double lon;

    private LocationUtil(Context context) {
        init(context);
    }

    public static LocationUtil getInstance() {
        if (instance == null) {
            synchronized (LocationUtil.class) {
                if (instance == null) {
                    // Built once, on the first call, from the application object; later calls
                    // never re-read the position, so callers refresh it with getLastLocation.
                    instance = new LocationUtil(PlusMinusApplication.getApplication());
                }
            }
        }
        return instance;
    }

    /**
     * Takes the application context and reads the last known position.
     */
    public void init(Context context) {
        // Only the application context is kept, so this long-lived singleton holds no activity.
        this.context = context.getApplicationContext();
        getLastLocation();
    }

    /**
     * Updates lat and lon from the newest last-known fix of any provider; without one (or
     * without the location permission) they keep their values.
     */
    public void getLastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location best = null;
        // getProviders(true) lists only enabled providers; the fix with the latest getTime wins,
        // whatever its accuracy.
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // A refused permission on any provider ends the scan with lat and lon unchanged,
                // even if an earlier provider already gave a fix.
                return;
            }
        }
        if (best != null) {
            lat = best.getLatitude();
            lon = best.getLongitude();
        }
    }

    /**
     * Greater than 0 when GPS or network location is switched on.
     */
    public int isOpenLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return 0;
        }
        // Counts the enabled providers, so the result is 0, 1 or 2.
        int open = 0;
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            open++;
        }
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            open++;
        }
        return open;
    }

    /**
     * The addresses at the current position (at most one); empty when none is known.
     */
    public List<Address> getAddress(Context context) {
        return addresses(context, lat, lon);
    }

    /**
     * The city at the current position, or the default city name.
     */
    public String createCity() {
        String city = location2City(lat, lon);
        return TextUtils.isEmpty(city) ? context.getString(R.string.default_city_name) : city;
    }

    /**
     * The city (locality) at the point, or "" when it has none.
     */
    public String location2City(double latitude, double longitude) {
        List<Address> list = addresses(context, latitude, longitude);
        if (list.isEmpty() || list.get(0).getLocality() == null) {
            return "";
        }
        return list.get(0).getLocality();
    }

    private static List<Address> addresses(Context context, double latitude, double longitude) {
        if (!Geocoder.isPresent()) {
            return new ArrayList<>();
        }
        try {
            // Asks for one result and runs synchronously. Latitude outside -90..90 or longitude
            // outside -180..180 raises IllegalArgumentException, which gives an empty list like a
            // network failure.
            List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            // A null reply becomes an empty list, so callers can always call isEmpty.
            return list == null ? new ArrayList<>() : list;
        } catch (IOException | IllegalArgumentException e) {
            return new ArrayList<>();
        }
    }
}

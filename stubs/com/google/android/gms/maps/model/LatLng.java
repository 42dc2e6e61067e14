// Stand-in for the map (com.google.android.gms.maps), a maps stand-in: LatLng, written from the app's calls.
package com.google.android.gms.maps.model;

/** A point on the map, in degrees. */
public class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Unlike the library, latitude is not clamped to ±90 nor longitude wrapped to ±180.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

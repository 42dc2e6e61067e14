// Stand-in for the map (com.google.android.gms.maps), a maps stand-in: BitmapDescriptorFactory, written from the app's calls.
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}

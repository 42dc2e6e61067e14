// Stand-in for the map (com.google.android.gms.maps), a maps stand-in: BitmapDescriptor, written from the app's calls.
package com.google.android.gms.maps.model;

/** A marker's image: a drawable resource of the app. */
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}

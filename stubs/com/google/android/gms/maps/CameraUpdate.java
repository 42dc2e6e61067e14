// Stand-in for the map (com.google.android.gms.maps), a maps stand-in: CameraUpdate, written from the app's calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Where a camera move puts the map's center, and at which zoom. */
public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

// Stand-in for the map (com.google.android.gms.maps), a maps stand-in: OnMapReadyCallback, written from the app's calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

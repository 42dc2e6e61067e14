// Stand-in for the device location service (com.google.android.gms.location), a location stand-in: LocationServices, written from the app's calls.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}

// Stand-in for the vendor's cloud SDK: the geofence directions, written from the app's calls only.
package com.tuya.smart.home.sdk.bean.scene.condition;

public enum GeoType {
    ENTER, EXIT
}

// Stand-in for the vendor's cloud SDK: the Bluetooth scan kinds, written from the app's calls only.
package com.tuya.smart.android.ble.api;

public enum ScanType {
    SINGLE
}

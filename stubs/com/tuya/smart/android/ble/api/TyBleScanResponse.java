// Stand-in for the vendor's cloud SDK: a Bluetooth device found by a scan, written from the app's calls only.
package com.tuya.smart.android.ble.api;

public interface TyBleScanResponse {
    void onResult(ScanDeviceBean bean);
}

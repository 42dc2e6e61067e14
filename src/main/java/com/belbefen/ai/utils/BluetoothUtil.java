/*
 * Static helpers that check whether the device has Bluetooth, whether it supports BLE, and whether
 * Bluetooth is switched on. The support and on-state checks both rely on getBluetoothAdapter, so a
 * null adapter means "no Bluetooth" and "not enabled".
 */
package com.belbefen.ai.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class BluetoothUtil {


    /**
     * 检测设备是否支持BLE
     */
    public static boolean checkIfSupportBle(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
    /**
     * * 检测设备是否支持蓝牙
     */
    public static boolean checkIfSupportBluetooth(Context context) {
        // Support is judged only by whether an adapter can be obtained.
        return getBluetoothAdapter(context) != null;
    }


    /**
     * 检查是否开启蓝牙
     */
    public static boolean checkIfBluetoothOpen(Context context) {
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter(context);
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }
    /**
     *获取BluetoothAdapter对象
     */
    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothAdapter bluetoothAdapter;
        // From API 18 the adapter comes from the BluetoothManager system service, and earlier
        // releases use the static default adapter; either path may yield null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        } else {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return bluetoothAdapter;
    }

    private void scanBleDevice(){

    }
}

/*
 * Wraps a BluetoothAdapter to expose its scan-mode and discoverable-timeout setters;
 * getDefaultAdapter gives callers null instead of a wrapper when the device has no default
 * adapter.
 */
package com.brirevan.ultraframework.bluetooth;

import android.bluetooth.BluetoothAdapter;

public class BluetoothAdapterHelper {
    
    private final BluetoothAdapter adapter;
    
    public static BluetoothAdapterHelper getDefaultAdapter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null here means no Bluetooth adapter, so callers must null-check the result before
        // use.
        if (adapter == null) {
            return null;
        }
        return new BluetoothAdapterHelper(adapter);
    }
    
    public BluetoothAdapterHelper(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * @param mode 扫描模式，取值见BluetoothAdapter#SCAN_MODE_*
     * @param duration 时间参数
     */
    public void setScanMode(int mode, int duration) {
        adapter.setScanMode(mode, duration);
    }
    
    public void setDiscoverableTimeout(int timeout) {
        adapter.setDiscoverableTimeout(timeout);
    }
}

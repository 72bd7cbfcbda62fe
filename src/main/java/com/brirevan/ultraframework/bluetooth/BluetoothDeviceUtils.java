/*
 * Static pass-throughs to BluetoothDevice for connection state, bond removal or cancellation,
 * pairing input, alias and PIN conversion; each forwards its arguments and returns the device's
 * own result without adding checks.
 */
package com.brirevan.ultraframework.bluetooth;

import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceUtils {
    
    public static boolean isConnected(BluetoothDevice device) {
        return device.isConnected();
    }
    
    public static boolean removeBond(BluetoothDevice device) {
        return device.removeBond();
    }
    
    public static boolean cancelPairingUserInput(BluetoothDevice device) {
        return device.cancelPairingUserInput();
    }

    public static boolean cancelBondProcess(BluetoothDevice device) {
        return device.cancelBondProcess();
    }

    public static String getAliasName(BluetoothDevice device) {
        return device.getAliasName();
    }

    public static boolean setAlias(BluetoothDevice device, String alias) {
        return device.setAlias(alias);
    }

    /**
     * Calls the static BluetoothDevice method, so no device instance is needed.
     */
    public static byte[] convertPinToBytes(String pin) {
        return BluetoothDevice.convertPinToBytes(pin);
    }

    /**
     * Private constructor keeps this class a holder of static methods only.
     */
    private BluetoothDeviceUtils(){}
}

/*
 * Registers and unregisters one GattUpdateReceiver for the four GATT action strings below, with a
 * flag so each call takes effect only once. registerReceiver builds the filter through
 * makeGattUpdateIntentFilter. On Android 13 and later it passes RECEIVER_NOT_EXPORTED, so
 * broadcasts from other apps do not reach the receiver; below that, the older call takes no flag.
 * Because the application context is held, the registration is not tied to any activity and lasts
 * until unregisterReceiver ends it.
 */
package com.zenrebex.pos.library.bluetooth4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * A Bluetooth LE connection to a POS card reader. Its GATT update receiver (GattUpdateReceiver) follows the four GATT
 * broadcasts of the connection while it is registered.
 */
public class BleDevice {
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";

    private final Context context;
    private final BroadcastReceiver mGattUpdateReceiver = new GattUpdateReceiver();
    private boolean registered;

    public BleDevice(Context context) {
        this.context = context.getApplicationContext();
    }

    private static IntentFilter makeGattUpdateIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_GATT_CONNECTED);
        intentFilter.addAction(ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(ACTION_DATA_AVAILABLE);
        return intentFilter;
    }

    /** Starts following the GATT broadcasts (sent inside this app by its BLE connection). */
    public void registerReceiver() {
        // A repeated call returns here instead of registering the same receiver a second time.
        if (registered) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        }
        registered = true;
    }

    public void unregisterReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException. The
        // flag skips that case, for example a call made before registerReceiver or a second call
        // in a row.
        if (registered) {
            context.unregisterReceiver(mGattUpdateReceiver);
            registered = false;
        }
    }
}

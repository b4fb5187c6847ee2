/*
 * Logs Bluetooth LE GATT broadcast events. Each of four known action strings (connected,
 * disconnected, services discovered, data available) is mapped to a short label and written at
 * error level under the "BleDevice" tag. Any other action, including a null one, returns without
 * logging.
 */
package com.zenrebex.pos.library.bluetooth4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GattUpdateReceiver extends BroadcastReceiver {

   @Override
   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      String message;
      if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
         message = "ACTION_GATT_CONNECTED";
      } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
         message = "ACTION_GATT_DISCONNECTED";
      } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
         message = "ACTION_GATT_SERVICES_DISCOVERED";
      } else {
         if (!"com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
            return;
         }

         message = "ACTION_DATA_AVAILABLE";
      }

      Log.e("BleDevice", message);
   }
}

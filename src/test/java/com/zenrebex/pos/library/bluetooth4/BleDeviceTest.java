/*
 * Checks that a receiver registered by BleDevice writes exactly one error log entry under the tag
 * "BleDevice" for a services-discovered broadcast and none for an unrelated action, with
 * Robolectric's main looper paused.
 */
package com.zenrebex.pos.library.bluetooth4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BleDeviceTest {

    @Test
    public void gattBroadcastIsLogged() {
        Application app = RuntimeEnvironment.getApplication();
        BleDevice device = new BleDevice(app);
        // This must run before the broadcasts are sent, or the receiver sees neither and the log
        // count is zero.
        device.registerReceiver();

        app.sendBroadcast(new Intent(BleDevice.ACTION_GATT_SERVICES_DISCOVERED).setPackage(app.getPackageName()));
        app.sendBroadcast(new Intent("some.other.ACTION").setPackage(app.getPackageName()));
        // With the looper paused, sendBroadcast only queues delivery, so idling the main looper
        // delivers both broadcasts before the log is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BleDevice");
        assertEquals(1, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("ACTION_GATT_SERVICES_DISCOVERED", logs.get(0).msg);
    }
}

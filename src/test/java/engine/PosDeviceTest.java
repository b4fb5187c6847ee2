/*
 * Drives the device service through its Binder interface the way a caller would: it binds to the
 * service that DeviceServiceStandIn supplies, beeps, then searches for a magnetic card and checks
 * the PAN and expiry taken from the track that is presented. One-element arrays carry results out
 * of the anonymous callbacks, which can only capture effectively final locals.
 */
package engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.morefun.yapi.device.reader.mag.OnSearchMagCardListener;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import standin.device.DeviceServiceStandIn;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PosDeviceTest {

    @Test
    public void callerBindsDeviceServiceBeepsAndReadsCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs before anything is recorded, so the beeps() list checked below holds only this
        // test's beep.
        DeviceServiceStandIn.clear();
        // Robolectric starts no real service; this tells the shadow which component and binder to
        // hand to onServiceConnected for a matching bind.
        shadowOf(app).setComponentNameAndServiceForBindService(DeviceServiceStandIn.component(app), DeviceServiceStandIn.binder());
        DeviceServiceEngine[] engine = new DeviceServiceEngine[1];
        app.bindService(new Intent(DeviceServiceStandIn.ACTION).setPackage(app.getPackageName()), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                engine[0] = DeviceServiceEngine.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // The connection callback is posted to the paused main looper, so engine[0] stays null
        // until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(engine[0]);

        engine[0].getCard().beep(200);
        assertEquals(Collections.singletonList(200), DeviceServiceStandIn.beeps());

        Bundle[] card = new Bundle[1];
        engine[0].getMagReader().searchCard(new OnSearchMagCardListener.Stub() {
            @Override
            public void onCardRead(Bundle read) {
                card[0] = read;
            }

            @Override
            public void onError(int code, String message) {
            }
        }, 30);
        // No looper is idled before card[0] is read, so the listener must be called within
        // presentCard itself; in track text ";PAN=YYMM…" the expiry is the four digits after '=',
        // here 2912.
        DeviceServiceStandIn.presentCard(";6521601234567890=29122010000000000000?");
        assertEquals("6521601234567890", card[0].getString(OnSearchMagCardListener.PAN));
        assertEquals("2912", card[0].getString(OnSearchMagCardListener.EXPIRY));
    }
}

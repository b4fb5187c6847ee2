/*
 * Stand-in for the POS terminal's device service: the vendor's system service that a caller binds and converts with
 * engine.DeviceServiceEngine.Stub.asInterface(binder). It has a beeper (getCard(), records each beep) and a card
 * reader (getMagReader(), reads the card a person presents). No real terminal is here, so the card comes from a
 * test call (presentCard) or from the setting standin.card.track2 (a card lying in the reader), and beeps are kept
 * in a list a run can read (beeps()).
 *
 * Binding: the service is declared in the manifest with the action ACTION. Under Robolectric a run either sets
 * robolectric.bindRealServices=true, or hands the binder to bindService itself:
 *   shadowOf(app).setComponentNameAndServiceForBindService(DeviceServiceStandIn.component(app), DeviceServiceStandIn.binder())
 */
package standin.device;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.morefun.yapi.device.pinpad.PinPad;
import com.morefun.yapi.device.printer.Printer;
import com.morefun.yapi.device.printer.PrinterService;
import com.morefun.yapi.device.reader.mag.MagCardReader;
import com.morefun.yapi.device.reader.mag.OnSearchMagCardListener;
import com.morefun.yapi.emv.EmvHandler;
import com.morefun.yapi.emv.EmvService;

import java.util.ArrayList;
import java.util.List;

import beeper.aidl.Beeper;
import callback.Callback;
import crypto.Crypto;
import deviceinfo.DeviceInfo;
import emvcard.EmvCard;
import engine.DeviceServiceEngine;
import engine.OnUninstallAppListener;
import icc.IccCard;
import module.KeyManager;
import module.Module;
import rfcard.RfCard;
import scanner.Scanner;
import security.Security2;
import session.Session;
import system.SystemInfo;

public class DeviceServiceStandIn extends Service {
    /** Intent action the service answers. */
    public static final String ACTION = "com.morefun.ysdk.service";
    /** Setting (system property): track 2 (or card number) of a card lying in the reader. */
    public static final String CARD_SETTING = "standin.card.track2";

    private static final Engine ENGINE = new Engine();

    @Override
    public IBinder onBind(Intent intent) {
        return ENGINE;
    }

    /** The service's binder, the one onBind returns. */
    public static IBinder binder() {
        return ENGINE;
    }

    public static ComponentName component(Context context) {
        return new ComponentName(context, DeviceServiceStandIn.class);
    }

    /** Durations (ms) of the beeps sounded so far. */
    public static List<Integer> beeps() {
        synchronized (ENGINE) {
            return new ArrayList<>(ENGINE.beeps);
        }
    }

    /** A person presents a card (track 2 data, or a bare card number): a waiting search reads it, else the next one. */
    public static void presentCard(String track2) {
        ENGINE.reader.present(track2);
    }

    /** Forgets beeps, a presented card and a waiting search (a new run). */
    public static void clear() {
        ENGINE.reset();
    }

    static final class Engine extends DeviceServiceEngine.Stub {
        final List<Integer> beeps = new ArrayList<>();
        final CardReader reader = new CardReader();
        final Bundle config = new Bundle();
        final List<OnUninstallAppListener> listeners = new ArrayList<>();
        private final Beeper beeper = new Beeper.Stub() {
            @Override
            public void beep(int mSec) {
                synchronized (Engine.this) {
                    beeps.add(mSec);
                }
            }
        };

        @Override
        public Beeper getCard() {
            return beeper;
        }

        @Override
        public MagCardReader getMagReader() {
            return reader;
        }

        @Override
        public synchronized void reset() {
            beeps.clear();
            config.clear();
            listeners.clear();
            reader.clear();
        }

        @Override
        public synchronized Bundle getStatus() {
            Bundle status = new Bundle(config);
            status.putBoolean("cardPresent", reader.cardAvailable());
            return status;
        }

        @Override
        public synchronized void setDeviceName(String name) {
            config.putString("deviceName", name);
        }

        @Override
        public synchronized void setFlags(int flags) {
            config.putInt("flags", flags);
        }

        @Override
        public synchronized void configure(String name, String value, String extra) {
            config.putString(name, value);
        }

        @Override
        public synchronized Bundle queryInfo(String key) {
            if (!config.containsKey(key)) {
                return null;
            }
            Bundle info = new Bundle();
            info.putString(key, String.valueOf(config.get(key)));
            return info;
        }

        @Override
        public synchronized void registerListener(String packageName, OnUninstallAppListener listener) {
            if (listener != null) {
                listeners.add(listener);
            }
        }

        /** The stand-in terminal has no such module: the caller gets null (none) or -1 (not done). */
        @Override
        public int execute(Bundle param, String action) {
            return -1;
        }

        @Override
        public Callback createCallback(int type) {
            return null;
        }

        @Override
        public EmvHandler getEmv() {
            return null;
        }

        @Override
        public PinPad getPinpad() {
            return null;
        }

        @Override
        public Printer getPrinter() {
            return null;
        }

        @Override
        public DeviceInfo getDeviceInfo() {
            return null;
        }

        @Override
        public PrinterService getPrinterService() {
            return null;
        }

        @Override
        public Security2 getSecurity() {
            return null;
        }

        @Override
        public Crypto getCrypto() {
            return null;
        }

        @Override
        public Module getModule(int index) {
            return null;
        }

        @Override
        public EmvCard openEmv(Callback callback) {
            return null;
        }

        @Override
        public IccCard openIcc(Callback callback) {
            return null;
        }

        @Override
        public SystemInfo getSystem() {
            return null;
        }

        @Override
        public RfCard getRfCard() {
            return null;
        }

        @Override
        public Session openSession(Callback callback) {
            return null;
        }

        @Override
        public Scanner getScanner() {
            return null;
        }

        @Override
        public EmvService getEmvService() {
            return null;
        }

        @Override
        public KeyManager getKeyManager(String name) {
            return null;
        }
    }

    /** The card reader: a search waits for a card; the timeout answers ERROR_TIMEOUT on the main looper. */
    static final class CardReader extends MagCardReader.Stub {
        private Handler handler;
        private String presented;
        private OnSearchMagCardListener waiting;
        private Runnable timeout;

        @Override
        public void searchCard(OnSearchMagCardListener listener, int timeoutSeconds) throws RemoteException {
            String track;
            synchronized (this) {
                cancelWaiting();
                track = presented != null ? presented : System.getProperty(CARD_SETTING);
                presented = null;
                if (track == null || track.isEmpty()) {
                    waiting = listener;
                    final OnSearchMagCardListener timedOut = listener;
                    timeout = () -> {
                        synchronized (CardReader.this) {
                            if (waiting != timedOut) {
                                return;
                            }
                            waiting = null;
                        }
                        try {
                            timedOut.onError(OnSearchMagCardListener.ERROR_TIMEOUT, "No card presented");
                        } catch (RemoteException ignored) {
                            // the caller is gone
                        }
                    };
                    handler().postDelayed(timeout, timeoutSeconds * 1000L);
                    return;
                }
            }
            deliver(listener, track);
        }

        @Override
        public synchronized void stopSearch() {
            cancelWaiting();
        }

        void present(String track2) {
            OnSearchMagCardListener listener;
            synchronized (this) {
                listener = waiting;
                if (listener == null) {
                    presented = track2;
                    return;
                }
                cancelWaiting();
            }
            try {
                deliver(listener, track2);
            } catch (RemoteException ignored) {
                // the caller is gone
            }
        }

        synchronized boolean cardAvailable() {
            return presented != null || System.getProperty(CARD_SETTING) != null;
        }

        synchronized void clear() {
            cancelWaiting();
            presented = null;
        }

        private Handler handler() {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            return handler;
        }

        private void cancelWaiting() {
            if (timeout != null) {
                handler().removeCallbacks(timeout);
            }
            timeout = null;
            waiting = null;
        }

        /** Splits track 2 (";PAN=YYMMSSS...?", 'D' also separates) into the card's fields. */
        private static void deliver(OnSearchMagCardListener listener, String track) throws RemoteException {
            String t = track.trim();
            if (t.startsWith(";")) {
                t = t.substring(1);
            }
            if (t.endsWith("?")) {
                t = t.substring(0, t.length() - 1);
            }
            int sep = t.indexOf('=') >= 0 ? t.indexOf('=') : t.indexOf('D');
            String pan = sep >= 0 ? t.substring(0, sep) : t;
            String rest = sep >= 0 ? t.substring(sep + 1) : "";
            if (!pan.matches("\\d{12,19}") || (sep >= 0 && !rest.matches("\\d{7}.*"))) {
                listener.onError(OnSearchMagCardListener.ERROR_BAD_TRACK, "Card could not be read");
                return;
            }
            Bundle card = new Bundle();
            card.putString(OnSearchMagCardListener.PAN, pan);
            card.putString(OnSearchMagCardListener.TRACK2, t);
            if (sep >= 0) {
                card.putString(OnSearchMagCardListener.EXPIRY, rest.substring(0, 4));
                card.putString(OnSearchMagCardListener.SERVICE_CODE, rest.substring(4, 7));
            }
            listener.onCardRead(card);
        }
    }
}

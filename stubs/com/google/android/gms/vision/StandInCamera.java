/*
 * Stand-in for what the phone's camera has in view (no camera runs here): the text of the code held up to it.
 * A run shows a code with StandInCamera.show(text) or with the setting (system property) standin.camera.code;
 * every started CameraSource then hands a frame with it to its detector. show(null) takes the code away.
 */
package com.google.android.gms.vision;

import java.util.ArrayList;
import java.util.List;

public final class StandInCamera {
    private static String inView;
    private static final List<CameraSource> started = new ArrayList<>();

    private StandInCamera() {
    }

    /** Holds a code with this text in front of the camera. */
    public static void show(String codeText) {
        List<CameraSource> sources;
        synchronized (StandInCamera.class) {
            inView = codeText;
            sources = new ArrayList<>(started);
        }
        for (CameraSource source : sources) {
            source.frameChanged();
        }
    }

    /** The text of the code in view: the one shown, else the setting, else null. */
    static synchronized String inView() {
        return inView != null ? inView : System.getProperty("standin.camera.code");
    }

    /** The text of the code a frame shows, or null. */
    public static String codeIn(Frame frame) {
        return frame.codeInView;
    }

    static synchronized void started(CameraSource source) {
        started.add(source);
    }

    static synchronized void stopped(CameraSource source) {
        started.remove(source);
    }
}

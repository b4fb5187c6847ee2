/*
 * Stand-in for the Mobile Vision API's CameraSource (play-services-vision is not served here): once started on a
 * surface, it hands its detector a frame of what the camera has in view (StandInCamera) on its own thread, at start
 * and each time the view changes, until it is stopped or released.
 */
package com.google.android.gms.vision;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {
    private final Context context;
    private final Detector<?> detector;
    private final int previewWidth, previewHeight;
    private final boolean autoFocus;
    private Thread frames;
    private boolean running, changed;

    private CameraSource(Builder builder) {
        context = builder.context;
        detector = builder.detector;
        previewWidth = builder.previewWidth;
        previewHeight = builder.previewHeight;
        autoFocus = builder.autoFocus;
    }

    /** Opens the camera onto the surface; needs the CAMERA permission. Starting a started source does nothing. */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Camera permission is not granted");
        }
        synchronized (this) {
            if (running) {
                return this;
            }
            running = true;
            changed = true;
        }
        frames = new Thread(this::deliverFrames, "CameraSource frames");
        frames.setDaemon(true);
        frames.start();
        StandInCamera.started(this);
        return this;
    }

    public void stop() {
        StandInCamera.stopped(this);
        synchronized (this) {
            running = false;
            notifyAll();
        }
    }

    public void release() {
        stop();
    }

    synchronized void frameChanged() {
        changed = true;
        notifyAll();
    }

    private void deliverFrames() {
        while (true) {
            synchronized (this) {
                while (running && !changed) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (!running) {
                    return;
                }
                changed = false;
            }
            String code = StandInCamera.inView();
            if (code != null) {
                detector.receiveFrame(new Frame(code));
            }
        }
    }

    public static class Builder {
        private final Context context;
        private final Detector<?> detector;
        private int previewWidth = 1024, previewHeight = 768;
        private boolean autoFocus;

        public Builder(Context context, Detector<?> detector) {
            this.context = context;
            this.detector = detector;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            previewWidth = width;
            previewHeight = height;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            autoFocus = enabled;
            return this;
        }

        public CameraSource build() {
            return new CameraSource(this);
        }
    }
}

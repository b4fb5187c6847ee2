/*
 * Stand-in for the Mobile Vision API's Detector (play-services-vision is not served here): finds items in each
 * frame the camera hands it and passes them to its Processor.
 */
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {
    private Processor<T> processor;
    private boolean released;

    public abstract SparseArray<T> detect(Frame frame);

    public void setProcessor(Processor<T> processor) {
        synchronized (this) {
            this.processor = processor;
        }
    }

    public boolean isOperational() {
        return !released;
    }

    /** Detects the frame's items and hands them to the processor; a released detector takes no frames. */
    public void receiveFrame(Frame frame) {
        Processor<T> target;
        synchronized (this) {
            if (released || processor == null) {
                return;
            }
            target = processor;
        }
        target.receiveDetections(new Detections<>(detect(frame), true));
    }

    public void release() {
        Processor<T> target;
        synchronized (this) {
            released = true;
            target = processor;
            processor = null;
        }
        if (target != null) {
            target.release();
        }
    }

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> items;
        private final boolean operational;

        public Detections(SparseArray<T> items, boolean operational) {
            this.items = items;
            this.operational = operational;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }

        public boolean detectorIsOperational() {
            return operational;
        }
    }
}

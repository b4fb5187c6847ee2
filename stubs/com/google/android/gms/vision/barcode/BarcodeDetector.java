/*
 * Stand-in for the Mobile Vision API's BarcodeDetector (play-services-vision is not served here): the code in a
 * stand-in frame is a QR code whose text the frame carries, found when the detector looks for QR codes.
 */
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.StandInCamera;

public class BarcodeDetector extends Detector<Barcode> {
    private final int formats;

    private BarcodeDetector(int formats) {
        this.formats = formats;
    }

    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        String text = StandInCamera.codeIn(frame);
        if (text != null && (formats == Barcode.ALL_FORMATS || (formats & Barcode.QR_CODE) != 0)) {
            found.append(0, new Barcode(Barcode.QR_CODE, text, text, Barcode.TEXT));
        }
        return found;
    }

    public static class Builder {
        private int formats = Barcode.ALL_FORMATS;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}

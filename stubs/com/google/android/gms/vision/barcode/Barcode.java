/*
 * Stand-in for the Mobile Vision API's Barcode (play-services-vision is not served here): one code found in a frame.
 */
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int ALL_FORMATS = 0;
    public static final int QR_CODE = 256;
    public static final int TEXT = 7;

    public int format;
    public String rawValue;
    public String displayValue;
    public int valueFormat;

    Barcode(int format, String rawValue, String displayValue, int valueFormat) {
        this.format = format;
        this.rawValue = rawValue;
        this.displayValue = displayValue;
        this.valueFormat = valueFormat;
    }
}

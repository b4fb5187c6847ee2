/*
 * Stand-in for the Mobile Vision API's Frame (play-services-vision is not served here): one camera picture, which
 * here is the text of the code in view (StandInCamera), or null when none is.
 */
package com.google.android.gms.vision;

public class Frame {
    final String codeInView;

    Frame(String codeInView) {
        this.codeInView = codeInView;
    }
}

/*
 * Reads an identity QR code with the camera and copies the holder's name, address and mobile
 * number into the input fields of one of two fragments, chosen by the "from_" intent extra.
 * onCreate raises window brightness and starts a scan-line animation. Every onResume builds a
 * barcode detector and camera source and hooks both surface views to it, and onPause releases the
 * source. The detector's processor posts the first barcode's raw text to the UI thread, where
 * parseAadharXml reads the PrintLetterBarcodeData tag, fills the fields, restores brightness and
 * finishes. The back button, system back and a successful read each write savedBrightness back to
 * the window.
 */
package com.app.supermulti.Activity;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.app.supermulti.R;

import app.utils.FontUtils;

import java.io.IOException;
import java.io.StringReader;

import app.fragments.DthConnectionFragment;
import app.fragments.DthServiceFragment;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AadharScanner extends AppCompatActivity {


    /**
     * Both are found in initViews, and each one's surfaceCreated starts the shared camera source
     * on its own holder.
     */
    SurfaceView cameraSurface, frontSurface;
    /**
     * Found in onCreate before startLineAnimation runs, because the animation is started on this
     * view.
     */
    View scanLine;
    Animation lineAnimation;
    RelativeLayout backButton, dataLayout;
    /**
     * Set from the tag's attributes by parseAadharXml; any attribute the tag lacks stays null.
     */
    String personName, houseName, streetName, villageName, districtName, stateName, pinCode;
    /**
     * fullAddress comes from buildAddress, so after a parse it is at worst an empty string, never
     * null.
     */
    String mobileNumber, fullAddress;
    /**
     * Brightness to restore on leaving. onCreate replaces it with the system SCREEN_BRIGHTNESS
     * setting, and this initial value is kept only if that setting can't be read.
     */
    int savedBrightness = 3;
    /**
     * Rebuilt by setupCameraSources on every resume; the camera source feeds preview frames to the
     * detector.
     */
    private CameraSource cameraSource;
    private BarcodeDetector textDetector;

    /**
     * Slides scanLine from the top of its parent to the bottom (0 to 1.0 of the parent's height, x
     * fixed), 4000 ms per pass at even speed, then back again, with no end.
     */
    private void startLineAnimation() {

        lineAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,

                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.f);

        lineAnimation.setDuration(4000);
        lineAnimation.setRepeatCount(Animation.INFINITE);
        lineAnimation.setRepeatMode(Animation.REVERSE);
        lineAnimation.setInterpolator(new LinearInterpolator());

        lineAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the animation ends, the line's layout params gain CENTER_IN_PARENT, leaving
                // it centred in the parent.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scanLine.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                scanLine.setLayoutParams(params);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        scanLine.startAnimation(lineAnimation);
    }

    /**
     * Must run before setupCameraSources, which onResume calls after onCreate, because that method
     * adds callbacks to both surfaces.
     */
    private void initViews() {

        frontSurface = (SurfaceView) findViewById(R.id.surfaceView);
        cameraSurface = (SurfaceView) findViewById(R.id.sv);
    }

    /**
     * Builds the detector and camera source, then wires the surfaces and the processor. The camera
     * only starts once a surface is created and CAMERA permission is granted, with a 1920x1080
     * preview requested and autofocus on.
     */
    private void setupCameraSources() {
        textDetector = new BarcodeDetector.Builder(this).setBarcodeFormats(0).build();

        cameraSource = new CameraSource.Builder(this, textDetector)
                .setRequestedPreviewSize(1920, 1080).setAutoFocusEnabled(true).build();

        // Both surfaces hand their holder to the same cameraSource, and destroying either one
        // calls cameraSource.stop().
        cameraSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The camera starts only when CAMERA is granted; a failed start is printed and
                // leaves the preview blank.
                if (androidx.core.content.ContextCompat.checkSelfPermission(AadharScanner.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        cameraSource.start(cameraSurface.getHolder());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without CAMERA permission, only a request with code 201 is made; a grant
                    // rebuilds the screen (onRequestPermissionsResult).
                    ActivityCompat.requestPermissions(AadharScanner.this, new String[]{android.Manifest.permission.CAMERA}, 201);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                cameraSource.stop();
            }
        });

        frontSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {
                    // Same rule as the callback above, with the try wrapping the permission check
                    // as well.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(AadharScanner.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        cameraSource.start(frontSurface.getHolder());
                    } else {
                        ActivityCompat.requestPermissions(AadharScanner.this, new String[]{android.Manifest.permission.CAMERA}, 201);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                cameraSource.stop();
            }
        });

        // Called by the detector for processed frames; release does nothing here.
        textDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> items = detections.getDetectedItems();
                // Frames with no barcode are ignored. If several are found, only the one at index
                // 0 is used.
                if (items.size() != 0) {
                    final String xml = items.valueAt(0).rawValue;
                    // Parsing and setting the fragment fields run on the UI thread through
                    // dataLayout's post queue. A barcode whose raw text is null is dropped there.
                    dataLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (xml != null) {
                                dataLayout.removeCallbacks(null);
                                parseAadharXml(xml);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Joins the non-null parts with commas, with the pin last and no comma after it. Example:
     * house "12", street null, vtc "Ram", dist null, state "KA", pc "560001" gives
     * "12,Ram,KA,560001". With pc null the result ends "KA,", and with every part null it is "".
     */
    private String buildAddress(String houseName, String streetName, String villageName, String districtName,String stateName,String pinCode) {
        String finalAddress = "";
        if (houseName != null) {
            finalAddress = finalAddress + houseName + ",";
        }
        if (streetName != null) {
            finalAddress = finalAddress + streetName + ",";
        }
        if (villageName != null) {
            finalAddress = finalAddress + villageName + ",";
        }
        if (districtName != null) {
            finalAddress = finalAddress + districtName + ",";
        }
        if (stateName != null) {
            finalAddress = finalAddress + stateName + ",";
        }
        if (pinCode != null) {
            finalAddress = finalAddress + pinCode;
        }
        return finalAddress;
    }

    // Reads the scanned QR data and fills the fields of the screen that started this scanner
    protected void parseAadharXml(String response) {
        try {
            // Namespace processing is off, so getName gives the raw tag name and attributes are
            // looked up with a null namespace.
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

            parser.setInput(new StringReader(response));
            int eventType = parser.getEventType();

            // Walks every event to the end of the document. Only start tags are looked at, and
            // only PrintLetterBarcodeData is read, so any other XML parses with no effect.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if ("PrintLetterBarcodeData".equals(name)) {
                            personName = parser.getAttributeValue(null, "name");
                            houseName = parser.getAttributeValue(null, "house");
                            streetName = parser.getAttributeValue(null, "street");
                            villageName = parser.getAttributeValue(null, "vtc");
                            districtName = parser.getAttributeValue(null, "dist");
                            stateName = parser.getAttributeValue(null, "state");
                            pinCode = parser.getAttributeValue(null, "pc");
                            mobileNumber = parser.getAttributeValue(null, "mobile");
                            fullAddress = buildAddress(houseName, streetName, villageName, districtName,stateName,pinCode);

                            // The intent must carry a "from_" extra. "connection" fills
                            // DthConnectionFragment's static inputs and "service" fills
                            // DthServiceFragment's. Any other value fills neither, but the steps
                            // below still run.
                            if (getIntent().getStringExtra("from_").contentEquals("connection")) {
                                if (personName != null) {
                                    DthConnectionFragment.nameInput.setText(personName);
                                }
                                if (fullAddress != null) {
                                    DthConnectionFragment.addressInput.setText(fullAddress);
                                }
                                if (mobileNumber != null) {
                                    DthConnectionFragment.mobileInput.setText(mobileNumber);
                                }
                            }else if (getIntent().getStringExtra("from_").contentEquals("service")){
                                if (personName != null) {
                                    DthServiceFragment.nameInput.setText(personName);
                                }
                                if (fullAddress != null) {
                                    DthServiceFragment.addressInput.setText(fullAddress);
                                }
                                if (mobileNumber != null) {
                                    DthServiceFragment.mobileInput.setText(mobileNumber);
                                }
                            }
                            // The detector is released and brightness restored before finish is
                            // requested; the loop still runs on to the end of the document
                            // afterwards.
                            textDetector.release();
                            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                            layoutParams.screenBrightness = savedBrightness;
                            getWindow().setAttributes(layoutParams);
                            finish();
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Restores brightness after the default back handling, matching the back button's exit
        // path.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = savedBrightness;
        getWindow().setAttributes(layoutParams);
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhar_scanner);

        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);

        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");


        try {
            savedBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        // Full brightness while scanning
        layoutParams.screenBrightness = 1.0f;
        getWindow().setAttributes(layoutParams);

        backButton = (RelativeLayout) findViewById(R.id.back);
        dataLayout = (RelativeLayout) findViewById(R.id.rl);
        scanLine = findViewById(R.id.line);

        // Same restore-and-finish path as onBackPressed, with the same exit transition.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.screenBrightness = savedBrightness;
                getWindow().setAttributes(layoutParams);
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });

        // scanLine was found above, so the animation can start now. initViews must precede
        // onResume's setupCameraSources.
        initViews();
        startLineAnimation();
    }

    /**
     * The permission dialog only pauses this screen, so its surfaces stay and no surfaceCreated
     * comes to start the camera; once the camera is allowed the screen is built again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since only CAMERA is requested. A denial, or an empty
        // result from a cancelled dialog, leaves the screen without a preview.
        if (requestCode == 201 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the camera so that the next onResume can build a fresh source.
        cameraSource.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new detector, camera source and surface callbacks are built on every resume. onPause
        // calls cameraSource.release() first.
        setupCameraSources();
    }
}

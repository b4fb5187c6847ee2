/*
 * Takes a photo with the android.hardware.Camera API and hands it back to the calling activity.
 * openPreview opens the camera, puts a CameraPreviewCamNew into the preview frame and turns on
 * auto focus when it is supported. The capture button runs autoFocus and then takePicture. The
 * JPEG bytes are written under the app's external files directory, and the file Uri is returned in
 * EXTRA_STREAM with RESULT_OK. The camera is released in onPause and reopened in onResume, and the
 * capturing flag blocks a second capture while one is in progress.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.selbetix.ubercms_bc_sdk.custom.CameraPreviewCamNew;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {
    private Camera camera;
    private CameraPreviewCamNew cameraPreview;
    /**
     * Static, so that the static getTempPhotoFile can reach it. Set in onCreate, which must run
     * before any capture.
     */
    private static Context appContext;
    private boolean capturing;


    /**
     * Returns null instead of throwing when Camera.open fails. Camera.open also returns null on
     * devices with no back-facing camera.
     */
    public static Camera openCamera() {
        Camera c = null;
        try {
            c = Camera.open();
        } catch (Exception e) {

        }
        return c;
    }

    /**
     * Makes a directory named temp_photo.jpg, then returns a file of the same name inside it, so
     * the path ends in temp_photo.jpg/temp_photo.jpg. An earlier photo is overwritten on each
     * capture.
     */
    private static File getTempPhotoFile() {
        File extBaseDir = appContext.getExternalFilesDir(null);
        File dir = new File(extBaseDir, "temp_photo.jpg");
        AppUtils.log(""+dir);
        if (!dir.exists())
            dir.mkdir();
        else{
            // mkdir on a path that already exists returns false, and that false is what gets
            // logged.
            boolean path = dir.mkdir();
            AppUtils.log("path "+path);
        }
        return new File(dir, "temp_photo.jpg");
    }

    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            File picFile = getTempPhotoFile();

            if (picFile == null) {
                return;
            }

            try {
                FileOutputStream fos = new FileOutputStream(picFile);
                try {
                    fos.write(data);
                } finally {
                    fos.close();
                }
                AppUtils.log("233");

                Uri picUri = Uri.fromFile(picFile);
                AppUtils.log("pic :"+picFile);
                Intent picResult = new Intent();
                picResult.putExtra(Intent.EXTRA_STREAM, picUri);
                picResult.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                // RESULT_OK is set only after the bytes are written, and the photo goes back to the
                // caller at once. On an I/O error no result is set and the screen stays open.
                setResult(Activity.RESULT_OK, picResult);
                finish();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                AppUtils.log("exception :"+e);
                // takePicture stops the preview, so after a failed write it is restarted and
                // capturing is cleared, which lets the user try again.
                restartPreview();
            } catch (IOException e) {
                e.printStackTrace();
                AppUtils.log("ios :"+e);
                restartPreview();
            }
        }
    };

    /**
     * Clears capturing first so that the button works again even if startPreview throws.
     */
    private void restartPreview() {
        capturing = false;
        try {
            if (camera != null) camera.startPreview();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_camera);
        appContext = getApplicationContext();
        openPreview();

        Button captureButton = (Button) findViewById(ViewIds.button_capture);
        captureButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // capturing stays true from the tap until the activity finishes, onResume
                        // runs, or restartPreview clears it, so repeated taps start only one
                        // capture.
                        if (camera != null && !capturing) {
                            capturing = true;
                            camera.autoFocus(new Camera.AutoFocusCallback() {
                                @Override
                                public void onAutoFocus(boolean b, Camera focusedCamera) {
                                    // The focus result is ignored and the picture is taken either
                                    // way. The null check covers a camera released by onPause
                                    // while focusing.
                                    if (CameraActivity.this.camera == null) return;
                                    CameraActivity.this.camera.takePicture(null, null, pictureCallback);
                                }
                            });
                        }
                    }
                }
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is reopened in onResume.
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset because a capture cut off by pausing never reaches the callback that would clear
        // it.
        capturing = false;
        // On first launch onCreate has already opened the camera, so only a resume after onPause
        // reopens it.
        if (camera == null) {
            openPreview();
        }
    }

    /** Opens the camera and shows its preview in place of any earlier one. */
    private void openPreview() {
        // A second attempt is made before the preview is built, so the preview gets the same
        // camera used for the focus setup and capture.
        camera = openCamera();
        if (camera == null) {
            camera = openCamera();
        }
        // The previous preview view is removed before a new one is added, so the frame holds only
        // the preview tied to the current camera.
        FrameLayout cameraView = (FrameLayout) findViewById(ViewIds.camera_preview);
        cameraView.removeView(cameraPreview);
        cameraPreview = new CameraPreviewCamNew(this, camera);
        AppUtils.log("camerpreview");
        cameraView.addView(cameraPreview);

        // The preview is still added when both attempts give null. Only the focus setup is
        // skipped, and the capture button then does nothing.
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            if (params.getSupportedFocusModes()
                    .contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(params);
            }
        }
    }

}

package com.selbetix.ubercms_bc_sdk.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;


/**
 * Custom Extended SurfaceView class (SurfaceView -> View)
 * Used in In-Application camera capture operation
 */
public class CameraPreviewCamNew extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * This view's own holder. surfaceChanged uses it rather than the holder passed in.
     */
    private SurfaceHolder holder;
    /**
     * Supplied by the caller and may be null; every use checks for null. This class never releases
     * it, and surfaceDestroyed is empty.
     */
    private Camera camera;

    /**
     * Constructor
     *
     * @param context Context
     * @param camera  Camera
     */
    public CameraPreviewCamNew(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        //Get the holder.
        holder = this.getHolder();
        //Add the callback interface methods defined below.
        holder.addCallback(this);
        // Push-buffer type is deprecated and ignored on newer Android versions, which set it
        // automatically.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Handle If 'holder'is changed or is 'null'
     *
     * @param holder holder
     * @param fm     pixel format
     * @param w      width
     * @param h      height
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int fm, int w, int h) {
        // With no surface there is nothing to draw into, so a change before creation is ignored.
        if (this.holder.getSurface() == null) {
            //preview surface does not exist
            return;
        }
        //stop preview before making changes
        try {
            // Preview must be stopped before the display is reset. A failure to stop is swallowed
            // because preview may not be running yet.
            if (camera != null)
                camera.stopPreview();
        } catch (Exception e) {
            //ignore: tried to stop a non-existent preview
        }
        //start preview with new settings
        try {
            // Restarts preview on this view's holder. Any failure is dropped, which leaves preview
            // off.
            if (camera != null) {
                camera.setPreviewDisplay(this.holder);
                camera.startPreview();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Handle Surface Creation
     *
     * @param holder holder
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only IOException is caught here; runtime exceptions from the camera propagate to the
        // caller.
        try {
            if (camera != null) {
                Camera.Parameters p = camera.getParameters();
                // Landscape keeps the camera defaults. In portrait the display is rotated 90
                // degrees so the preview appears upright.
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                } else {
                    p.set("orientation", "portrait");
                    camera.setDisplayOrientation(90);
                }
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (IOException e) {
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}

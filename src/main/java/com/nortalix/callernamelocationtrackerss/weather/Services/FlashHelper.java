/*
 * Drives the camera torch through the old Camera API using class-wide state: one shared camera,
 * its params and the isFlashOn flag. turnOnFlash and turnOffFlash open the camera lazily through
 * getCamera. Each acts only when isFlashOn says the torch is in the other state, so repeated calls
 * do nothing. destroy must run last; it turns the torch off and releases the camera.
 */
package com.nortalix.callernamelocationtrackerss.weather.Services;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

/**
 * Static torch control for the ringing call; CallReceiver toggles it and destroys it when the
 * call is answered or ends.
 */
public class FlashHelper {
    private static Camera camera = null;
    private static Camera.Parameters params;
    /**
     * Public and static so callers can read it. It changes only after the camera has accepted the
     * new mode, so a failed attempt leaves it as it was.
     */
    public static boolean isFlashOn;

    private static void getCamera() {
        // Opens the camera only once. Later calls reuse the open instance.
        if (camera == null) {
            try {
                // Camera.open with no argument opens the first back-facing camera and throws when
                // the camera is in use; the catch then leaves camera null.
                camera = Camera.open();
                params = camera.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void turnOnFlash() {
        try {
            if (!isFlashOn) {
                Log.i("FlashLight", " :Flash Helper :  On");
                if (camera == null || params == null) {
                    getCamera();
                }

                // If getCamera failed, camera is still null, and the exception is caught below.
                params = camera.getParameters();
                // Parameters are fetched fresh just above instead of reusing the cached copy.
                // Torch mode takes effect once set on the camera and the preview is started.
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(params);
                camera.startPreview();
                isFlashOn = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void turnOffFlash() {
        try {
            if (isFlashOn) {
                Log.i("FlashLight", " :Flash Helper :  Off");
                if (camera == null || params == null) {
                    getCamera();
                }

                params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(params);
                // The camera stays open after the preview stops, so the next turnOnFlash reuses
                // it.
                camera.stopPreview();
                isFlashOn = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Torch off, then the camera is released so the next call opens it afresh.
     */
    public static void destroy(Context context) {
        turnOffFlash();
        // Reached whether or not the torch was on, since turnOffFlash does nothing when it is
        // already off.
        if (camera != null) {
            camera.release();
            camera = null;
            params = null;
        }
    }
}

/*
 * Turns pinch gestures on CameraSurfaceView into camera zoom steps: a scale value accumulates on
 * the view, and its rounded value goes to CameraActivity.setZoom.
 */
package com.brilalix.ploan.applicationform;

import android.util.Log;
import android.view.ScaleGestureDetector;

class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final CameraSurfaceView cameraView;
    PinchZoomListener(CameraSurfaceView cameraView) {
        super();
        this.cameraView = cameraView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // maxZoom is read from the camera on the first pinch, while it is still negative.
        if (cameraView.maxZoom < 0) {
            cameraView.maxZoom = ((CameraActivity) cameraView.getContext()).camera.getParameters().getMaxZoom();
        }
        // Each gesture frame adds maxZoom times the relative change; with maxZoom 30 and a frame
        // factor of 1.1, scaleFactor grows by 3.
        cameraView.scaleFactor += cameraView.maxZoom
                * (detector.getScaleFactor() - 1);
        // Don't let the object get too small or too large.
        cameraView.scaleFactor = Math.max(0.1f, Math.min(cameraView.scaleFactor, cameraView.maxZoom));

        Log.d("", "on scale: mScaleFactor: " + cameraView.scaleFactor + " detector.getScaleFactor()" + detector.getScaleFactor());

        ((CameraActivity) cameraView.getContext()).setZoom(Math.round(cameraView.scaleFactor));
        return true;
    }
}

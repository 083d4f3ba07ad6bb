/*
 * Copies each device orientation reading into CameraActivity.rotationDegrees, which
 * ShutterButtonClickListener freezes into displayRotation just before a capture.
 */
package com.brilalix.ploan.applicationform;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * helper to determine the current display rotation angle
 */
class CameraOrientationListener extends OrientationEventListener {
    final CameraActivity activity;

    public CameraOrientationListener(CameraActivity ca, Context context, int rate) {
        super(context, rate);
        this.activity = ca;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Values are 0 to 359 degrees, or OrientationEventListener.ORIENTATION_UNKNOWN (-1) when
        // the device lies flat.
        activity.rotationDegrees = orientation;
    }
}

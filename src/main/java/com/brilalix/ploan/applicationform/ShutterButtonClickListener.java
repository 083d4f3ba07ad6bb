/*
 * Shutter button handler: freezes the latest orientation reading into displayRotation for
 * PictureSaveCallback, then starts the capture with the activity's three callbacks.
 */
package com.brilalix.ploan.applicationform;

import android.view.View;

class ShutterButtonClickListener implements View.OnClickListener {
    final CameraActivity activity;

    ShutterButtonClickListener(CameraActivity ca) {
        this.activity = ca;
    }

    @Override
    public void onClick(View v) {
        activity.displayRotation = activity.rotationDegrees;
        activity.camera.takePicture(activity.shutterCallback, activity.rawCallback, activity.jpegCallback);
    }

}

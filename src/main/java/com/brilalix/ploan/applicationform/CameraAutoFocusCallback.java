/*
 * Receives the camera's autofocus result and re-enables the shutter button whether or not focusing
 * succeeded; a successful focus also cancels the running autofocus.
 */
package com.brilalix.ploan.applicationform;

import android.hardware.Camera;

class CameraAutoFocusCallback implements Camera.AutoFocusCallback {
    final CameraActivity activity;

    CameraAutoFocusCallback(CameraActivity ca) {
        this.activity = ca;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            activity.camera.cancelAutoFocus();
        }
        activity.shootButton.setEnabled(true);
    }

}

/*
 * Shutter callback that ShutterButtonClickListener passes to Camera.takePicture; its onShutter
 * does nothing.
 */
package com.brilalix.ploan.applicationform;

import android.hardware.Camera;

class CameraShutterCallback implements Camera.ShutterCallback {
    final CameraActivity activity;

    CameraShutterCallback(CameraActivity ca) {
        this.activity = ca;
    }
    @Override
    public void onShutter() {

    }

}

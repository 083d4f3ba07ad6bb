/*
 * A picture callback that ignores the image data and camera it receives.
 */
package com.brilalix.ploan.applicationform;

import android.hardware.Camera;

class SilentPictureCallback implements Camera.PictureCallback {
    final CameraActivity activity;

    SilentPictureCallback(CameraActivity ca) {
        this.activity = ca;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {

    }

}

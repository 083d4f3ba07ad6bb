/*
 * Handles the JPEG from a capture. It stops the preview and picks a rotation from the orientation
 * frozen when the shutter was pressed. It then rotates the decoded bitmap and gives it to the
 * AfsClient singleton to encrypt. On result code "1", the upload and thumbnail paths go back to
 * the caller as the activity result. Any other code, or any exception, posts an error dialog
 * instead. Either way the camera activity then finishes.
 */
package com.brilalix.ploan.applicationform;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.Log;

import com.rendalix.apply.AfsClient;

import java.util.HashMap;

class PictureSaveCallback implements Camera.PictureCallback {
    final CameraActivity activity;

    PictureSaveCallback(CameraActivity ca) {
        this.activity = ca;
    }

    public void onPictureTaken(byte[] data, Camera camera) {
        camera.stopPreview();
        // Blocks further shutter taps while this capture is being processed.
        activity.shootButton.setEnabled(false);
        int rotation;
        // Example: a reading of 100 falls in the 45 to 135 band, so the image is turned 180
        // degrees.
        if (activity.displayRotation >= 315 && activity.displayRotation < 45) {
            //90
            rotation = 90;
        } else if (activity.displayRotation >= 45 && activity.displayRotation < 135) {
            //180
            rotation = 180;
        } else if (activity.displayRotation >= 135 && activity.displayRotation < 225) {
            //270
            rotation = 270;
        } else if (activity.displayRotation >= 225 && activity.displayRotation < 315) {
            //0
            rotation = 0;
        } else {
            // Readings of 315 and above, below 45, and ORIENTATION_UNKNOWN (-1) end here; for
            // example, 350 yields 90.
            rotation = 90;
        }
        Log.d("picture", "shotAngle " + activity.displayRotation + " rotation " + rotation);
        Log.d("picture", "start");
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data != null ? data.length : 0);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // The final true filters the rotated copy; width and height swap for 90 and 270.
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try {
            AfsClient afsClient = AfsClient.getInstance();
            // init runs on every capture, before encryptImage, with the application context rather
            // than the activity.
            afsClient.init(activity.getApplicationContext(), com.brilalix.ploan.R.xml.config, com.brilalix.ploan.R.raw.rsapk);
            HashMap afsHashMap = afsClient.encryptImage(rotatedBitmap);
            // The reply nests a "result" map holding a String "code"; a missing entry throws here
            // and the catch reports it as "-1".
            if (((String) ((HashMap) afsHashMap.get("result")).get("code")).equals("1")) {
                Intent resultData = new Intent();
                resultData.putExtra("upload", (String) ((HashMap) afsHashMap.get("path")).get("upload"));
                // The key is spelled "thumbnnail" when stored, so the caller must read it with the
                // same spelling.
                resultData.putExtra("thumbnnail", (String) ((HashMap) afsHashMap.get("path")).get("thumbnnail"));

                activity.setResult(Activity.RESULT_OK, resultData);
            } else {
                String err = (String) ((HashMap) afsHashMap.get("result")).get("code");
                activity.postErrorDialog(err, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.postErrorDialog("-1", true);
        }
        // Runs on success and failure alike, so the caller gets the result set above, or the
        // default RESULT_CANCELED.
        activity.finish();
        Log.d("picture", "end");
    }

}

/*
 * Shows a camera preview and shoots through the callbacks built in onCreate. The camera is opened
 * in onResume and released in onPause, so the camera field is null before the first onResume and
 * unusable after each onPause. surfaceCreated and setZoom rely on a camera opened by onResume. The
 * preview starts once the SurfaceView's surface exists.
 */
package com.brilalix.ploan.applicationform;

import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;

import com.brilalix.ploan.BaseActivity;
import com.brilalix.ploan.R;

import java.io.IOException;

/**
 * Takes one photo for UploadImageActivity; PictureSaveCallback encrypts it and returns its names.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {
    Camera camera;
    View shootButton;
    CameraSurfaceView surfaceView;
    CameraOrientationListener orientationListener;
    int rotationDegrees;
    int displayRotation;
    Camera.ShutterCallback shutterCallback;
    Camera.PictureCallback rawCallback;
    Camera.PictureCallback jpegCallback;

    /**
     * Takes a zoom step from 0 to the camera's max zoom; each call reads, changes and writes back
     * the whole parameter set.
     */
    void setZoom(int zoom) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setZoom(zoom);
        camera.setParameters(parameters);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        surfaceView = (CameraSurfaceView) findViewById(R.id.SurfaceView_camera);
        surfaceView.getHolder().addCallback(this);
        shootButton = findViewById(R.id.Button_shoot);
        shootButton.setOnClickListener(new ShutterButtonClickListener(this));
        orientationListener = new CameraOrientationListener(this, this, SensorManager.SENSOR_DELAY_NORMAL);
        shutterCallback = new CameraShutterCallback(this);
        rawCallback = new SilentPictureCallback(this);
        jpegCallback = new PictureSaveCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        // A fixed quarter turn clockwise, whatever the device rotation.
        camera.setDisplayOrientation(90);
        orientationListener.enable();
    }

    @Override
    protected void onPause() {
        super.onPause();
        orientationListener.disable();
        // Releasing here frees the camera for other apps; onResume opens a new instance, so the
        // field must not be used while the activity is paused.
        camera.release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // A failed setPreviewDisplay is only logged, and the preview below still starts.
            e.printStackTrace();
        }
        camera.startPreview();
        // autoFocus works only on a running preview, so it must come after startPreview; it
        // focuses once each time the surface is created.
        camera.autoFocus(new CameraAutoFocusCallback(this));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}

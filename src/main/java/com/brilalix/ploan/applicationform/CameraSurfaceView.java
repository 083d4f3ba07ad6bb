/*
 * A SurfaceView that feeds every touch to a ScaleGestureDetector; the zoom state in maxZoom and
 * scaleFactor is kept here for the PinchZoomListener built in the constructor.
 */
package com.brilalix.ploan.applicationform;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;

/**
 * Camera preview surface; a pinch zooms the camera through PinchZoomListener.
 */
public class CameraSurfaceView extends SurfaceView {
    // the camera's max zoom once PinchZoomListener has read it, -1 before
    int maxZoom = -1;
    float scaleFactor = 1.f;
    ScaleGestureDetector scaleDetector;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new PinchZoomListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true for every event, ACTION_DOWN included, keeps the rest of each gesture
        // coming to this view.
        return true;
    }
}

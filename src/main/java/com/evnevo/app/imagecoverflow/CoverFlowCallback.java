/*
 * onImageOnTop gets an empty rectangle at 0,0 when the top bitmap is null, and onTopImageClicked
 * fires only for taps inside the rectangle.
 */
package com.evnevo.app.imagecoverflow;

/**
 * Events of a CoverFlowView. The rectangle is where the top image is drawn, in view coordinates.
 */
public interface CoverFlowCallback
{
	void onTopImageClicked(CoverFlowView coverFlowView, int position);

	void onImageOnTop(CoverFlowView coverFlowView, int position, float left, float top, float right, float bottom);
}

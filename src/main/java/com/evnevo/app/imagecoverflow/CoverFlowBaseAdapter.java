/*
 * getImage may return null, and CoverFlowView then skips that image when drawing and measuring.
 */
package com.evnevo.app.imagecoverflow;

import android.graphics.Bitmap;

/**
 * Supplies the images a CoverFlowView shows.
 */
public abstract class CoverFlowBaseAdapter
{
	public abstract int getCount();

	public abstract Bitmap getImage(int index);
}

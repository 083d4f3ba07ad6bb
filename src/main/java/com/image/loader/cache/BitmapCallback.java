/*
 * Contract by which a caller asks for the image at a URL to be shown in a given view.
 */
package com.image.loader.cache;

import android.widget.ImageView;

/**
 * Loads the image at a URL into a view.
 */
public interface BitmapCallback
{
	void loadImage(String url, ImageView view);
}

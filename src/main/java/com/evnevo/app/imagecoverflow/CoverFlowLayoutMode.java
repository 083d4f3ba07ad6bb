/*
 * Without WRAP_CONTENT the view still wraps while it has no images, unless its height is exact.
 */
package com.evnevo.app.imagecoverflow;

/**
 * How a CoverFlowView sizes its height: WRAP_CONTENT fits the tallest image.
 */
public enum CoverFlowLayoutMode
{
	WRAP_CONTENT
}

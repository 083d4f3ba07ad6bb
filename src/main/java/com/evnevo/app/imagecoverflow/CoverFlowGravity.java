/*
 * Any value other than CENTER_VERTICAL, null included, puts the images at the top padding.
 */
package com.evnevo.app.imagecoverflow;

/**
 * Where a CoverFlowView places its images vertically.
 */
public enum CoverFlowGravity
{
	CENTER_VERTICAL
}

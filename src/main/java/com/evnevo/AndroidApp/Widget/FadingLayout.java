/*
 * Wraps View.setAlpha for callers that work on the 0..255 scale.
 */
package com.evnevo.AndroidApp.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose opacity is set on the 0..255 scale.
 */
public class FadingLayout extends LinearLayout
{
	public FadingLayout(Context context)
	{
		super(context);
	}

	public FadingLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOpacity(int alpha)
	{
		// Divides by 255, so 128 becomes about 0.502; values outside 0..255 are passed on
		// unclamped.
		setAlpha(alpha / 255f);
	}
}

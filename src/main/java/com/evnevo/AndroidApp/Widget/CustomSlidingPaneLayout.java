/*
 * Gates both touch entry points on one flag, so while sliding is off the children get touches
 * unchanged.
 */
package com.evnevo.AndroidApp.Widget;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A SlidingPaneLayout whose touch sliding can be switched off. Sliding starts off; openPane and
 * closePane work either way.
 */
public class CustomSlidingPaneLayout extends SlidingPaneLayout
{
	private boolean slidingEnabled = false;

	public CustomSlidingPaneLayout(Context context)
	{
		super(context);
	}

	public CustomSlidingPaneLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CustomSlidingPaneLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setSlidingEnabled(boolean enabled)
	{
		slidingEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// With sliding off, super is not called at all, so the pane tracks no drag and the
		// children get every touch.
		return slidingEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Returns false while sliding is off, so touches that reach the layout itself are not
		// consumed.
		return slidingEnabled && super.onTouchEvent(ev);
	}
}

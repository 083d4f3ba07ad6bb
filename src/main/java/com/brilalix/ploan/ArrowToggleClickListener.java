/*
 * Expands or collapses a section on each click and swaps the arrow icon to match.
 */
package com.brilalix.ploan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

class ArrowToggleClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	private final LinearLayout layout;
	private final ImageView arrowView;
	/**
	 * Starts false, so the first click shows the layout with the close arrow; it must stay in step
	 * with the layout's real visibility.
	 */
	boolean expanded;
	
	ArrowToggleClickListener(BaseActivity activity, LinearLayout layout, ImageView arrowView)
	{
		this.activity = activity;
		this.layout = layout;
		this.arrowView = arrowView;
		this.expanded = false;
	}
	
	@Override
	public void onClick(View v)
	{
		if (expanded)
		{
			layout.setVisibility(View.GONE);
			arrowView.setImageResource(R.drawable.arrow_open);
		}
		else
		{
			layout.setVisibility(View.VISIBLE);
			arrowView.setImageResource(R.drawable.arrow_close);
		}
		expanded = !expanded;
	}
}

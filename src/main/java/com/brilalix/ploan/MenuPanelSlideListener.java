/*
 * Keeps the menu button's selected state and the pane's sliding switch in step with the pane.
 * Opening selects the button and enables sliding, and closing does the reverse.
 */
package com.brilalix.ploan;

import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

class MenuPanelSlideListener implements SlidingPaneLayout.PanelSlideListener
{
	final BaseActivity activity;
	
	MenuPanelSlideListener(BaseActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPanelClosed(View panel)
	{
		this.activity.menuButton.setSelected(false);
		this.activity.slidingPaneLayout.setSlidingEnabled(false);
	}

	@Override
	public void onPanelOpened(View panel)
	{
		this.activity.menuButton.setSelected(true);
		this.activity.slidingPaneLayout.setSlidingEnabled(true);
	}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {}
}

/*
 * Flips the clicked view's selected state, then closes the sliding pane if it is open or opens it
 * if not.
 */
package com.brilalix.ploan;

import android.view.View;

class PaneToggleClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	
	PaneToggleClickListener(BaseActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		v.setSelected(!v.isSelected());
		if (this.activity.slidingPaneLayout.isOpen())
			this.activity.slidingPaneLayout.closePane();
 		else this.activity.slidingPaneLayout.openPane();
	}
}

/*
 * Click listener that finishes its BaseActivity, closing that screen whenever the bound view is
 * tapped.
 */
package com.brilalix.ploan;

import android.view.View;
import android.view.View.OnClickListener;

class CloseClickListener implements OnClickListener
{

	final BaseActivity activity;
	
	CloseClickListener( BaseActivity activity )
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}

}

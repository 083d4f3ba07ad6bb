/*
 * Click listener that calls openMotherApp on its BaseActivity when the bound view is tapped.
 */
package com.brilalix.ploan;

import android.view.View;
import android.view.View.OnClickListener;

class SecondActionClickListener implements OnClickListener
{

	final BaseActivity activity;

	SecondActionClickListener(BaseActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.openMotherApp();
	}

}

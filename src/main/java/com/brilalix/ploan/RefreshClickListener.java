/*
 * On click, asks the activity to restart the main screen through restartMainActivity.
 */
package com.brilalix.ploan;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	
	RefreshClickListener(BaseActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		this.activity.restartMainActivity();
	}
}

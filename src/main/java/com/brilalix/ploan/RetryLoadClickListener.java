/*
 * Retry button of the loading error dialog: closes the dialog and schedules the launch again on
 * the loading activity.
 */
package com.brilalix.ploan;

import android.view.View;

class RetryLoadClickListener implements View.OnClickListener
{
	final LoadingActivity activity;
	 
	RetryLoadClickListener(LoadingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		this.activity.loadingErrorDialog.dismiss();
		this.activity.scheduleLaunch();
	}
}

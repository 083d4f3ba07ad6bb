/*
 * Dismisses the loading error dialog, then kills the app's own process so nothing else runs.
 */
package com.brilalix.ploan;

import android.os.Process;
import android.view.View;

class ExitAppClickListener implements View.OnClickListener
{
	final LoadingActivity activity;
	 
	ExitAppClickListener(LoadingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		this.activity.loadingErrorDialog.dismiss();
		Process.killProcess(Process.myPid());
	}
}

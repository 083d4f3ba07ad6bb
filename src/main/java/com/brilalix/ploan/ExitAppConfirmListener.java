/*
 * Dismisses the loading error dialog, then ends the whole process by its own pid.
 */
package com.brilalix.ploan;

import android.os.Process;
import android.view.View;

class ExitAppConfirmListener implements View.OnClickListener
{
	final LoadingActivity activity;
	 
	ExitAppConfirmListener(LoadingActivity activity)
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

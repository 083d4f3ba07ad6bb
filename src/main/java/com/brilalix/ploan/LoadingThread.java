/*
 * Runs the version check on a background thread and posts its result string back through the
 * activity's handler.
 */
package com.brilalix.ploan;

class LoadingThread extends Thread
{
	final LoadingActivity activity;
	
	LoadingThread(LoadingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		super.run();
		String errorMessage = this.activity.rootDetector.checkVersion();
		this.activity.handler.post(new LoadingSettingsRunnable(this, errorMessage));
	}
}

/*
 * Handles the version-check result on the handler: "SAME" schedules the launch, and any other
 * value, including null, is shown in an error dialog.
 */
package com.brilalix.ploan;

class LoadingSettingsRunnable
implements Runnable
{
	final LoadingThread loadingThread;
	private final String errorMessage;
	 
	LoadingSettingsRunnable(LoadingThread loadingThread, String errorMessage)
	{
		this.loadingThread = loadingThread;
		this.errorMessage = errorMessage;
	}
	
	@Override
	public void run()
	{
		if ("SAME".equals(this.errorMessage))
			this.loadingThread.activity.scheduleLaunch(); 
		else this.loadingThread.activity.showErrorDialog(this.errorMessage);
	}
}

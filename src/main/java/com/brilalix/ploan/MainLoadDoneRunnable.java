/*
 * After banner loading, builds the cover flow only when allBitmapsLoaded returns true, and cancels
 * the progress dialog in both cases.
 */
package com.brilalix.ploan;

class MainLoadDoneRunnable implements Runnable
{
	final MainLoadThread loadThread;
	
	MainLoadDoneRunnable(MainLoadThread loadThread)
	{
		this.loadThread = loadThread;
	}
	
	@Override
	public void run()
	{
		if (loadThread.activity.allBitmapsLoaded())
			loadThread.activity.setupCoverFlow();
		loadThread.activity.transDialog.cancel();
	}
}

/*
 * PromotionLoadThread posts this to the activity's handler after both success and failure; it
 * rebuilds the apply menu and then cancels loadingDialog.
 */
package com.brilalix.ploan;

class PromotionLoadDoneRunnable implements Runnable
{

	final PromotionLoadThread loadThread;

	PromotionLoadDoneRunnable(PromotionLoadThread loadThread)
	{
		this.loadThread = loadThread;
	}

	@Override
	public void run()
	{
		loadThread.activity.populateApplyMenu();
		loadThread.activity.loadingDialog.cancel();
	}

}

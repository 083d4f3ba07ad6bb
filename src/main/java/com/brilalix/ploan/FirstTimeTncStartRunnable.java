/*
 * Shows the terms activity's progress indicator; both terms web clients post it whenever a page
 * starts loading.
 */
package com.brilalix.ploan;

class FirstTimeTncStartRunnable implements Runnable
{
	final FirstTimeTNCActivity activity;
	
	FirstTimeTncStartRunnable(FirstTimeTNCActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		this.activity.showProgress();
	}
}

/*
 * Calls onBothPagesLoaded on the terms activity, posted by the handler after either terms page
 * finishes loading.
 */
package com.brilalix.ploan;

class FirstTimeTncFinishRunnable implements Runnable
{
	final FirstTimeTNCActivity activity;
	
	FirstTimeTncFinishRunnable(FirstTimeTNCActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		this.activity.onBothPagesLoaded();
	}
}

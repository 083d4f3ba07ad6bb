/*
 * Cancels the activity's transDialog when the plan-apply thread ends, whatever the outcome.
 */
package com.brilalix.ploan;

class ApplyPlanDoneRunnable implements Runnable
{
	final ApplyPlanThread task;
	
	ApplyPlanDoneRunnable(ApplyPlanThread task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		this.task.activity.transDialog.cancel();
	}
}

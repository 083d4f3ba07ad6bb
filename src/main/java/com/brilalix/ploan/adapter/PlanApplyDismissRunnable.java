/*
 * Cancels the adapter's progress dialog once an apply request ends, reaching the adapter through
 * the thread's click listener.
 */
package com.brilalix.ploan.adapter;

class PlanApplyDismissRunnable implements Runnable {
	final PlanApplyThread thread;
	
	PlanApplyDismissRunnable(PlanApplyThread thread){
		this.thread=thread;
	}
	@Override
	public void run() {
		// Runs on the adapter's handler thread, where the dialog was shown.
		thread.clickListener.adapter.progressDialog.cancel();
	}
}

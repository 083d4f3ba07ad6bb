/*
 * Cancels the adapter's progress dialog after a restore request, reaching the adapter through the
 * thread's click listener.
 */
package com.brilalix.ploan.adapter;

class PlanRestoreDismissRunnable implements Runnable {
	final PlanRestoreThread thread;
	
	PlanRestoreDismissRunnable(PlanRestoreThread thread){
		this.thread=thread;
	}
	@Override
	public void run() {
		// Posted through the apply button view, so it runs on that view's UI thread.
		thread.clickListener.adapter.progressDialog.cancel();
	}
}

/*
 * Cancels the adapter's progress dialog once a restart request finishes, going through the
 * thread's click listener.
 */
package com.brilalix.ploan.adapter;

class PlanRestartDismissRunnable implements Runnable {
	final PlanRestartThread thread;
	
	PlanRestartDismissRunnable(PlanRestartThread thread){
		this.thread=thread;
	}
	@Override
	public void run() {
		// Runs on the adapter's handler thread, like the show call.
		thread.clickListener.adapter.progressDialog.cancel();
	}
}

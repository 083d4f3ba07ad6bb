/*
 * Runnable that calls startLocationUpdates on the activity held by its PostToUiThread.
 */
package com.brilalix.ploan.branch;

class UiCallRunnable implements Runnable {
	final PostToUiThread thread;

	UiCallRunnable(PostToUiThread thread) {
		this.thread = thread;
	}

	public void run() {
		this.thread.activity.startLocationUpdates();
	}
}

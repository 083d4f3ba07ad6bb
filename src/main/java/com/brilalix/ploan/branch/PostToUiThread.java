/*
 * Thread that only posts a UiCallRunnable to the activity's handler, so startLocationUpdates runs
 * on the handler's thread.
 */
package com.brilalix.ploan.branch;

class PostToUiThread extends Thread {
	final BranchNearbyActivity activity;
	PostToUiThread(BranchNearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.handler.post(new UiCallRunnable(this));
	}
}

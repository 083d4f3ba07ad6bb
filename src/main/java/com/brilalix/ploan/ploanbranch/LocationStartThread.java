/*
 * A thread whose only step is posting LocationStartRunnable, so startLocationUpdates runs on the
 * handler's Looper thread, which requestLocationUpdates needs to deliver fixes.
 */
package com.brilalix.ploan.ploanbranch;

class LocationStartThread extends Thread {

	final PloanBranchNearbyActivity activity;
	
	LocationStartThread(PloanBranchNearbyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.handler.post(new LocationStartRunnable(this));
	}

}

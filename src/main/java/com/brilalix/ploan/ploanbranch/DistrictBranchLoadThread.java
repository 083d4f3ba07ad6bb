/*
 * Downloads the selected district's branches on its own thread, then posts BranchRefreshRunnable
 * to the activity's handler once the fetch has returned.
 */
package com.brilalix.ploan.ploanbranch;

class DistrictBranchLoadThread extends Thread {
	final PloanBranchNearbyActivity activity;
	
	DistrictBranchLoadThread(PloanBranchNearbyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.fetchDistrictBranches();
		activity.handler.post(new BranchRefreshRunnable(this));
	}

}

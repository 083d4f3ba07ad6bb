/*
 * Runs fetchNearbyBranches on its own thread, then posts NearbyBranchAdapterRunnable, so the
 * adapter is built only after TermsUrls.branchSearchResults has been replaced.
 */
package com.brilalix.ploan.ploanbranch;

class NearbyBranchLoadThread extends Thread {
	
	final PloanBranchNearbyActivity activity;
	
	NearbyBranchLoadThread(PloanBranchNearbyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.fetchNearbyBranches();
		activity.handler.post(new NearbyBranchAdapterRunnable(this));
		

	}
}

/*
 * Thread whose run calls fetchNearbyBranches, so once started the fetch runs on this new thread.
 */
package com.brilalix.ploan.branch;

class InvokeOwnerThread extends Thread {
	final BranchNearbyActivity activity;
	InvokeOwnerThread(BranchNearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.fetchNearbyBranches();
	}
}

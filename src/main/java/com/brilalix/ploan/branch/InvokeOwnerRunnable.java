/*
 * Runnable whose run calls the activity's bindNearbyList on whichever thread runs it.
 */
package com.brilalix.ploan.branch;

class InvokeOwnerRunnable implements Runnable {
	final BranchNearbyActivity activity;
	InvokeOwnerRunnable(BranchNearbyActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.bindNearbyList();
	}
}

package com.brilalix.ploan.branch;

class SetupMapThread extends Thread {
	final BranchNearbyActivity activity;
	SetupMapThread(BranchNearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// fetchDistrictBranches runs on this thread. bindOtherList is posted afterwards, so it runs
		// only after fetchDistrictBranches has returned.
		this.activity.fetchDistrictBranches();
		this.activity.handler.post(new SetupMapRunnable(this));
	}
}

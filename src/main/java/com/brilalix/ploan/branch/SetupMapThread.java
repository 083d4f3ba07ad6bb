package com.brilalix.ploan.branch;

class SetupMapThread extends Thread {
	final BranchNearbyActivity activity;
	SetupMapThread(BranchNearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// initMap runs on this thread. configureMap is posted afterwards, so it runs only after
		// initMap has returned.
		this.activity.initMap();
		this.activity.handler.post(new SetupMapRunnable(this));
	}
}

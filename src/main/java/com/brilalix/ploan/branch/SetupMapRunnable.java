package com.brilalix.ploan.branch;

class SetupMapRunnable implements Runnable {
	final SetupMapThread thread;

	SetupMapRunnable(SetupMapThread thread) {
		this.thread = thread;
	}

	/**
	 * Runs on activity.handler's thread, after SetupMapThread's fetchDistrictBranches call.
	 */
	public void run() {
		this.thread.activity.bindOtherList();
	}
}

/*
 * Posted by NearbyBranchLoadThread after the nearby fetch; on the handler's thread it builds and
 * attaches the nearby list adapter.
 */
package com.brilalix.ploan.ploanbranch;

class NearbyBranchAdapterRunnable implements Runnable {
	
	final NearbyBranchLoadThread loadThread;
	
	NearbyBranchAdapterRunnable(NearbyBranchLoadThread loadThread) {
		this.loadThread = loadThread;
	}
	
	@Override
	public void run() {
		loadThread.activity.setupNearbyList();
	}

}

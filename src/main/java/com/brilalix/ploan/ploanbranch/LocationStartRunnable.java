package com.brilalix.ploan.ploanbranch;

class LocationStartRunnable implements Runnable {

	final LocationStartThread loadThread;
	
	LocationStartRunnable(LocationStartThread loadThread) {
		this.loadThread = loadThread;
	}
	
	@Override
	public void run() {
		loadThread.activity.startLocationUpdates();
	}

}

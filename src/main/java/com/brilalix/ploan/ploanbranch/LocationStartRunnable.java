/*
 * Posted by LocationStartThread; runs on activity.handler's thread and starts the activity's
 * location updates there.
 */
package com.brilalix.ploan.ploanbranch;

class LocationStartRunnable implements Runnable {

	final LocationStartThread thread;
	
	LocationStartRunnable(LocationStartThread thread) {
		this.thread = thread;
	}
	
	@Override
	public void run() {
		thread.activity.startLocationUpdates();
	}

}

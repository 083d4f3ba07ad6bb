/*
 * Polls the activity's gotLocation flag once a second for up to ten seconds; with no fix it sets
 * timedOut, stops the location updates and messages timeoutHandler so the toast appears.
 */
package com.brilalix.ploan.ploanbranch;

import android.os.Message;

class GpsWaitThread extends Thread {
	final PloanBranchNearbyActivity activity;
	
	GpsWaitThread(PloanBranchNearbyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		// waits up to ten seconds for a location fix
		for(int i=0; i<10; i++) {
			try {
				if (!activity.gotLocation) {
					sleep(1000);
					// Only the last pass sets the flag: with no fix, ten 1000 ms sleeps pass first
					// (about 10 s), while a fix after 3 s makes later passes skip and timedOut
					// stays false.
					if (i == 9) {
						activity.timedOut = true;
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		if (activity.timedOut) {
			activity.locationManager.removeUpdates(activity.locationListener);
			activity.timeoutHandler.sendMessage(new Message());
		} 
	}
}

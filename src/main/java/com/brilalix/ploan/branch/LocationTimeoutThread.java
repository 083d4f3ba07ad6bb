package com.brilalix.ploan.branch;

import android.os.Message;

// Waits up to ten seconds for a location fix, then stops listening and reports the timeout
class LocationTimeoutThread extends Thread {
	final BranchNearbyActivity activity;
	LocationTimeoutThread(BranchNearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Each pass sleeps 1000 ms only while gotLocation is false, so a fix ends the wait early.
		// timedOut is set to true only after the tenth sleep and is never cleared here.
		for (int i = 0; i < 10; i++) {
			try {
				if (!this.activity.gotLocation){
					Thread.sleep(1000);
					if(i == 9){
						activity.timedOut = true;
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		if(this.activity.timedOut){
            this.activity.lm.removeUpdates(this.activity.locationListener);
			this.activity.timeoutHandler.sendMessage(new Message());
		}
	}
}

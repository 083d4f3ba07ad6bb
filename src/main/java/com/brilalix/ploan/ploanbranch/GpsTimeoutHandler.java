/*
 * Shows the GPS-timeout toast when GpsWaitThread reports no fix in time; the message is handled on
 * the thread that built the activity, not on the waiting worker.
 */
package com.brilalix.ploan.ploanbranch;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brilalix.ploan.R;

class GpsTimeoutHandler extends Handler {

	final PloanBranchNearbyActivity activity;
	
	GpsTimeoutHandler(PloanBranchNearbyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Toast.makeText(activity.self, activity.self.getString(R.string.error_gps_timeout), Toast.LENGTH_LONG).show();
	}

}

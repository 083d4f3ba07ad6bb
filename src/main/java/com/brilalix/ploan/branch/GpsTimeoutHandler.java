/*
 * For any message it receives, shows the error_gps_timeout string as a long toast with
 * activity.self as context; the message contents are ignored.
 */
package com.brilalix.ploan.branch;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brilalix.ploan.R;

class GpsTimeoutHandler extends Handler {
	final BranchNearbyActivity activity;
	GpsTimeoutHandler(BranchNearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		Toast.makeText(activity.self, activity.self.getString(R.string.error_gps_timeout), Toast.LENGTH_LONG).show();
	}
}

/*
 * Handles location fixes for BranchNearbyActivity: each fix is stored as latitude and longitude
 * strings and as doubles, then loadBranchList runs on the callback's thread before gotLocation is
 * set.
 */
package com.brilalix.ploan.branch;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class GpsLocationListener implements LocationListener {
	final BranchNearbyActivity activity;
	
	GpsLocationListener(BranchNearbyActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onLocationChanged(Location loc) {
		this.activity.gpsLatitude = String.valueOf(loc.getLatitude());
		this.activity.gpsLongitude = String.valueOf(loc.getLongitude());
		// The doubles are parsed back from the strings just stored, so both forms hold the same
		// value.
		this.activity.currentLatitude = Double.valueOf(this.activity.gpsLatitude);
		this.activity.currentLongitude = Double.valueOf(this.activity.gpsLongitude);
		this.activity.loadBranchList();
		// gotLocation is set only after loadBranchList returns, so LocationTimeoutThread keeps
		// sleeping while the load runs.
		this.activity.gotLocation = true;
    }
  
    /**
     * Provider and status changes are ignored.
     */
    @Override
    public void onProviderDisabled(String provider) {
    }
  
    @Override
    public void onProviderEnabled(String provider) {
    }
  
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {         
    }
}

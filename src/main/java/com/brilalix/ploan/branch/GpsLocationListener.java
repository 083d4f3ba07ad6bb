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
		// gpsKey and searchRadius receive the fix's latitude, and gpsIv and latitude receive its
		// longitude. A fix at 22.3, 114.1 gives gpsKey "22.3", searchRadius 22.3, gpsIv "114.1"
		// and latitude 114.1.
		this.activity.gpsKey = String.valueOf(loc.getLatitude());
		this.activity.gpsIv = String.valueOf(loc.getLongitude());
		this.activity.searchRadius = Double.valueOf(this.activity.gpsKey);
		this.activity.latitude = Double.valueOf(this.activity.gpsIv);
		this.activity.loadBranchList();
		// locating is set only after loadBranchList returns, so LocationTimeoutThread keeps
		// sleeping while the load runs.
		this.activity.locating = true;
    }
  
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

/*
 * Receives location fixes for PloanBranchNearbyActivity. Each fix is stored as strings in the
 * static gpsLatitude and gpsLongitude, parsed back into the instance's current coordinates, and
 * then used to load nearby branches. The provider and status callbacks are empty.
 */
package com.brilalix.ploan.ploanbranch;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class NearbyLocationListener implements LocationListener {

  NearbyLocationListener(PloanBranchNearbyActivity activity) {
    this.activity = activity;
  }

  final PloanBranchNearbyActivity activity;

  @Override
  public void onLocationChanged(Location loc) {
    PloanBranchNearbyActivity.gpsLatitude = String.valueOf(loc.getLatitude());
    PloanBranchNearbyActivity.gpsLongitude = String.valueOf(loc.getLongitude());
    this.activity.currentLatitude = Double.valueOf(PloanBranchNearbyActivity.gpsLatitude);
    this.activity.currentLongitude = Double.valueOf(PloanBranchNearbyActivity.gpsLongitude);
    this.activity.loadNearbyBranches();
    // gotLocation is set only after loadNearbyBranches returns, so code run during that call still
    // sees the earlier value.
    this.activity.gotLocation = true;
  }

  @Override
  public void onProviderDisabled(String provider) {}

  @Override
  public void onProviderEnabled(String provider) {}

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {}
}

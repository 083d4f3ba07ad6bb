/*
 * Marker-tap handler that calls setMapListeners on the detail activity. It returns false, which
 * leaves the map's default tap behaviour in place.
 */
package com.brilalix.ploan.ploanbranch;

class NearbyMarkerClickListener implements com.google.android.gms.maps.GoogleMap.OnMarkerClickListener {

  NearbyMarkerClickListener(PloanBranchNearbyDetailActivity activity) {
    this.activity = activity;
  }

  final PloanBranchNearbyDetailActivity activity;

  @Override
  public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
    this.activity.setMapListeners();
    return false;
  }
}

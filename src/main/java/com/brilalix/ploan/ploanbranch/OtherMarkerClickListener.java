/*
 * Marker-tap handler that calls setMapListeners on the detail activity. It returns false, which
 * leaves the map's default tap behaviour in place.
 */
package com.brilalix.ploan.ploanbranch;

class OtherMarkerClickListener implements com.google.android.gms.maps.GoogleMap.OnMarkerClickListener {

  OtherMarkerClickListener(PloanBranchOtherDetailActivity activity) {
    this.activity = activity;
  }

  final PloanBranchOtherDetailActivity activity;

  @Override
  public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
    this.activity.setMapListeners();
    return false;
  }
}

/*
 * Info-window tap listener for the nearby detail map. Its onInfoWindowClick takes no action on the
 * tapped marker.
 */
package com.brilalix.ploan.ploanbranch;

class NearbyInfoWindowClickListener implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {

  NearbyInfoWindowClickListener(PloanBranchNearbyDetailActivity activity) {
    this.activity = activity;
  }

  final PloanBranchNearbyDetailActivity activity;

  @Override
  public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {

  }
}

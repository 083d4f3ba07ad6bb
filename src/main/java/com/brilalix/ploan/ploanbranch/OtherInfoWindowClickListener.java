/*
 * Info-window tap listener for the other-branches detail map. Its onInfoWindowClick takes no
 * action on the tapped marker.
 */
package com.brilalix.ploan.ploanbranch;

class OtherInfoWindowClickListener implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {

  OtherInfoWindowClickListener(PloanBranchOtherDetailActivity activity) {
    this.activity = activity;
  }

  final PloanBranchOtherDetailActivity activity;

  @Override
  public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {

  }
}

package com.brilalix.ploan.ploanbranch;

class NearbyMarkerClickListener implements com.google.android.gms.maps.k {

  NearbyMarkerClickListener(PloanBranchNearbyDetailActivity activity) {
    this.activity = activity;
  }

  final PloanBranchNearbyDetailActivity activity;

  /**
   * setMapListeners runs again on every call, and false is always returned.
   */
  @Override
  public boolean a(com.google.android.gms.maps.model.i marker) {
    this.activity.setMapListeners();
    return false;
  }
}

package com.brilalix.ploan.ploanbranch;

class OtherMarkerClickListener implements com.google.android.gms.maps.k {

  OtherMarkerClickListener(PloanBranchOtherDetailActivity activity) {
    this.activity = activity;
  }

  final PloanBranchOtherDetailActivity activity;

  /**
   * setMapListeners runs again on every call, and false is always returned.
   */
  @Override
  public boolean a(com.google.android.gms.maps.model.i marker) {
    this.activity.setMapListeners();
    return false;
  }
}

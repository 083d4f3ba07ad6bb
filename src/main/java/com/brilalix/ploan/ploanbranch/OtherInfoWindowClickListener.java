package com.brilalix.ploan.ploanbranch;

class OtherInfoWindowClickListener implements com.google.android.gms.maps.j {

  OtherInfoWindowClickListener(PloanBranchOtherDetailActivity activity) {
    this.activity = activity;
  }

  final PloanBranchOtherDetailActivity activity;

  /**
   * The body is empty, so a call changes nothing.
   */
  @Override
  public void a(com.google.android.gms.maps.model.i marker) {

  }
}

package com.brilalix.ploan.ploanbranch;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

class OtherMyLocationClickListener implements View.OnClickListener {

  OtherMyLocationClickListener(PloanBranchOtherDetailActivity activity) {
    this.activity = activity;
  }

  final PloanBranchOtherDetailActivity activity;

  @Override
  public void onClick(View v) {
    // Does nothing while getMyLocation() is null. Otherwise it moves the camera to its latitude and
    // longitude at zoom level 15.
    if (activity.googleMap.getMyLocation() != null)
        {
            LatLng latlng = new LatLng(activity.googleMap.getMyLocation().getLatitude(), activity.googleMap.getMyLocation().getLongitude());
            activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15F));
        }
  }
}

package com.brilalix.ploan.ploanbranch;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

class NearbyMyLocationClickListener implements View.OnClickListener {

  NearbyMyLocationClickListener(PloanBranchNearbyDetailActivity activity) {
    this.activity = activity;
  }

  final PloanBranchNearbyDetailActivity activity;

  @Override
  public void onClick(View v) {
    // Does nothing while b() is null. Otherwise it moves the camera to its latitude and longitude
    // at zoom level 15.
    if (activity.googleMap.b() != null)
        {
            LatLng latlng = new LatLng(activity.googleMap.b().getLatitude(), activity.googleMap.b().getLongitude());
            activity.googleMap.a(CameraUpdateFactory.newLatLngZoom(latlng, 15F));
        }
  }
}

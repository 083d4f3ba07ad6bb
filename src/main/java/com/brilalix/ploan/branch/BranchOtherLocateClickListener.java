/*
 * Click handler that moves the BranchOtherDetailActivity map to the device's current position at
 * zoom 15.
 */
package com.brilalix.ploan.branch;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;

class BranchOtherLocateClickListener implements View.OnClickListener {

    final BranchOtherDetailActivity activity;

    BranchOtherLocateClickListener(BranchOtherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // getMyLocation gives null until the map has a location fix, and in that case the click
        // does nothing.
        if (activity.googleMap.getMyLocation() != null) {
            LatLng myLatLng = new LatLng(activity.googleMap.getMyLocation()
                    .getLatitude(), activity.googleMap.getMyLocation().getLongitude());
            // moveCamera jumps straight to the target, with no animation.
            activity.googleMap.moveCamera(
                    com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(myLatLng, 15.0F));
        }
    }

}

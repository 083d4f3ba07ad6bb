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
        // This check keeps getLatitude from being called on a null result. Otherwise the LatLng is
        // built and passed on with 15.0F.
        if (activity.googleMap.b() != null) {
            LatLng myLatLng = new LatLng(activity.googleMap.b()
                    .getLatitude(), activity.googleMap.b().getLongitude());
            activity.googleMap.a(com.google.android.gms.maps.b.a(myLatLng, 15.0F));
        }
    }

}

package com.brilalix.ploan.branch;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

class MyLocationClickListener implements android.view.View.OnClickListener {
	final BranchNearbyDetailActivity activity;

	MyLocationClickListener(BranchNearbyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Does nothing while googleMap.getMyLocation() returns null. Otherwise it builds a zoom-15
		// camera update at that result's latitude and longitude.
		if(this.activity.googleMap.getMyLocation() != null){
			LatLng latLng = new LatLng(this.activity.googleMap.getMyLocation().getLatitude(), this.activity.googleMap.getMyLocation().getLongitude());
			activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
		}
	}
}

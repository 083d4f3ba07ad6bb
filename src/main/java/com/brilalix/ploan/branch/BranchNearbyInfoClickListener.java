/*
 * Info-window click listener tied to a BranchNearbyDetailActivity. Its handler receives the tapped
 * marker but takes no action, so a tap on the window changes nothing.
 */
package com.brilalix.ploan.branch;

class BranchNearbyInfoClickListener implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {

    final BranchNearbyDetailActivity activity;

    BranchNearbyInfoClickListener(BranchNearbyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {

    }

}

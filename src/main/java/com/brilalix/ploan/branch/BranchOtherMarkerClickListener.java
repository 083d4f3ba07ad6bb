/*
 * Marker-tap handler that has the BranchOtherDetailActivity set its map listeners again each time
 * a marker is tapped.
 */
package com.brilalix.ploan.branch;

class BranchOtherMarkerClickListener implements com.google.android.gms.maps.GoogleMap.OnMarkerClickListener {
    final BranchOtherDetailActivity activity;

    BranchOtherMarkerClickListener(BranchOtherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        this.activity.setMapListeners();
        // False keeps the map's default handling, which centres on the marker and opens its info
        // window.
        return false;
    }

}

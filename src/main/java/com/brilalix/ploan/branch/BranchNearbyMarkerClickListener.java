/*
 * Marker-tap handler that has the BranchNearbyDetailActivity set its map listeners again on every
 * tap.
 */
package com.brilalix.ploan.branch;

class BranchNearbyMarkerClickListener implements com.google.android.gms.maps.GoogleMap.OnMarkerClickListener {
    final BranchNearbyDetailActivity activity;

    BranchNearbyMarkerClickListener(BranchNearbyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        this.activity.setMapListeners();
        // Returning false keeps the map's default tap behaviour, which centres on the marker and
        // opens its info window.
        return false;
    }

}

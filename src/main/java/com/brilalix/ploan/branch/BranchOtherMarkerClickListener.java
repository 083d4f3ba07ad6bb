package com.brilalix.ploan.branch;

class BranchOtherMarkerClickListener implements com.google.android.gms.maps.k {
    final BranchOtherDetailActivity activity;

    BranchOtherMarkerClickListener(BranchOtherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(com.google.android.gms.maps.model.i marker) {
        // Reinstalls the activity's map listeners on each call, then always returns false.
        this.activity.setMapListeners();
        return false;
    }

}

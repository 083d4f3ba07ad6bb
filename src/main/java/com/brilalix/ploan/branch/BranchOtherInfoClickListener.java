package com.brilalix.ploan.branch;

/**
 * Keeps the detail activity that created it; the callback below ignores its marker.
 */
class BranchOtherInfoClickListener implements com.google.android.gms.maps.j {

    final BranchOtherDetailActivity activity;

    BranchOtherInfoClickListener(BranchOtherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.google.android.gms.maps.model.i marker) {
    }

}

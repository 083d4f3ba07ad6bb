/*
 * Click handler for a nearby-branch row that starts PloanBranchNearbyDetailActivity from the
 * adapter's activity, passing the row index as the int extra "position".
 */
package com.brilalix.ploan.adapter;

import android.content.Intent;
import android.view.View;

import com.brilalix.ploan.ploanbranch.PloanBranchNearbyDetailActivity;

class NearbyBranchClickListener implements View.OnClickListener {
    final NearbyBranchAdapter adapter;
    private final int position;

    NearbyBranchClickListener(NearbyBranchAdapter adapter, int p) {
        this.adapter = adapter;
        position = p;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, PloanBranchNearbyDetailActivity.class);
        // The index is into TermsUrls.branchSearchResults, the list NearbyBranchAdapter renders.
        intent.putExtra("position", position);
        adapter.activity.startActivity(intent);
    }
}

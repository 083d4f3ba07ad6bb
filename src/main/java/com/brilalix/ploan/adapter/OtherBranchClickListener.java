/*
 * Click handler for an other-branch row that starts PloanBranchOtherDetailActivity from the
 * adapter's activity, with the row index as the int extra "position".
 */
package com.brilalix.ploan.adapter;

import android.content.Intent;
import android.view.View;

import com.brilalix.ploan.ploanbranch.PloanBranchOtherDetailActivity;

class OtherBranchClickListener implements View.OnClickListener {
    final OtherBranchAdapter adapter;
    private final int position;

    OtherBranchClickListener(OtherBranchAdapter adapter, int p) {
        this.adapter = adapter;
        position = p;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity,
                PloanBranchOtherDetailActivity.class);
        // The index points into TermsUrls.selectedBranches, the list OtherBranchAdapter draws.
        intent.putExtra("position", position);
        adapter.activity.startActivity(intent);
    }
}

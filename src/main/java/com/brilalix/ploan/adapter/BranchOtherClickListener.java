/*
 * Opens BranchOtherDetailActivity for one row of the other-branch list, sending the row position
 * as the int extra "position".
 */
package com.brilalix.ploan.adapter;

import android.content.Intent;
import android.view.View;

import com.brilalix.ploan.branch.BranchOtherDetailActivity;

class BranchOtherClickListener implements View.OnClickListener {

	final BranchOtherAdapter adapter;
	private final int position;
	
	BranchOtherClickListener(BranchOtherAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		// Both the Intent context and the launch go through the adapter's activity.
		Intent intent=new Intent(adapter.activity,BranchOtherDetailActivity.class);
		intent.putExtra("position", position);
		adapter.activity.startActivity(intent);
	}
}

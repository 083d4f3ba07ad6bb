/*
 * Opens BranchNearbyDetailActivity for one row of the nearby branch list, passing the row position
 * as the int extra "position".
 */
package com.brilalix.ploan.adapter;

import android.content.Intent;
import android.view.View;

import com.brilalix.ploan.branch.BranchNearbyDetailActivity;

class BranchNearbyClickListener implements View.OnClickListener {

	final BranchNearbyAdapter adapter;
	private final int position;
	
	BranchNearbyClickListener(BranchNearbyAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		// The adapter's activity serves as both the Intent context and the launcher.
		Intent intent=new Intent(adapter.activity,BranchNearbyDetailActivity.class);
		intent.putExtra("position", position);
		adapter.activity.startActivity(intent);
	}
}

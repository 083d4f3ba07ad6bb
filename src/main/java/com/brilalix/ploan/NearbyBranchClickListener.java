/*
 * Opens BranchNearbyActivity from the host activity when clicked. initSlidingMenu attaches it to
 * the nearby-bank row of the sliding menu.
 */
package com.brilalix.ploan;

import android.content.Intent;
import android.view.View;

import com.brilalix.ploan.branch.BranchNearbyActivity;

class NearbyBranchClickListener implements View.OnClickListener
{
	final BaseActivity activity;

	NearbyBranchClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view)
	{
    	
    	Intent intent = new Intent(this.activity.self, BranchNearbyActivity.class);
    	this.activity.startActivity(intent);
	}
}

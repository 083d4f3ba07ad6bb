/*
 * On click, opens the nearby-branch screen from the current activity, which is not finished and so
 * stays underneath it.
 */
package com.brilalix.ploan;

import android.content.Intent;
import android.view.View;

import com.brilalix.ploan.ploanbranch.PloanBranchNearbyActivity;

class BranchNearbyClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	
	BranchNearbyClickListener(BaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(this.activity.self, PloanBranchNearbyActivity.class);
		this.activity.startActivity(intent);
	}

}

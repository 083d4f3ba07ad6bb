/*
 * Opens the plan list with the position given at construction as its position extra, so each
 * clickable item needs its own listener carrying its own index.
 */
package com.brilalix.ploan;

import android.content.Intent;
import android.view.View;

import com.brilalix.ploan.plan.PlanListActivity;

class PlanListClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	private final int position;
	
	PlanListClickListener(BaseActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(this.activity.self, PlanListActivity.class);
		intent.putExtra(AppConstants.POSITION, position);
		this.activity.startActivity(intent);
	}
}

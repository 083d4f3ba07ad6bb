/*
 * Opens PlanDetailActivity for one loan plan, passing the matched index, the product code and the
 * title.
 */
package com.brilalix.ploan.adapter;

import android.content.Intent;
import android.view.View;

import com.brilalix.ploan.model.BannerItem;
import com.brilalix.ploan.plan.PlanDetailActivity;

class PlanDetailClickListener implements View.OnClickListener {
	
	final PlanListAdapter adapter;
	private final int index;
	private final BannerItem loan;
	
	PlanDetailClickListener(PlanListAdapter adapter,int index,BannerItem loan) {
		this.adapter = adapter;
		this.index = index;
		this.loan = loan;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, PlanDetailActivity.class);
		// index is the feeList position findGroupIndex matched for this loan, which can differ
		// from the row position.
		intent.putExtra("position", index);
		intent.putExtra("product_code", loan.id);
		intent.putExtra("title", loan.title);
		adapter.activity.startActivity(intent);
	}
}

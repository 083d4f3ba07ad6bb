/*
 * Starts an apply request for one loan when its apply button is tapped, if a mobile or wifi
 * connection is up.
 */
package com.brilalix.ploan.adapter;

import android.view.View;

import com.brilalix.ploan.model.BannerItem;

class PlanApplyClickListener implements View.OnClickListener {
	
	final PlanListAdapter adapter;
	private final BannerItem loan;
	
	PlanApplyClickListener(PlanListAdapter adapter, BannerItem loan) {
		this.adapter = adapter;
		this.loan = loan;
	}
	
	@Override
	public void onClick(View view) {
		
		if (adapter.isNetworkAvailable()) {
			// The dialog is shown before the thread starts so it is up for the whole request; the
			// thread posts its cancellation in every outcome.
			adapter.progressDialog.show();
			new PlanApplyThread(this,loan).start();
		} else {
			// Without a connection no thread is started and no progress dialog appears.
			adapter.showNetworkError();
		}
	}
	
}

/*
 * Restarts an in-progress application when the restart block is tapped, provided a mobile or wifi
 * connection is up.
 */
package com.brilalix.ploan.adapter;

import android.view.View;

import com.brilalix.ploan.model.BannerItem;

class PlanRestartClickListener implements View.OnClickListener {
	
	final PlanListAdapter adapter;
	private final BannerItem loan;
	
	PlanRestartClickListener(PlanListAdapter adapter, BannerItem loan) {
		this.adapter = adapter;
		this.loan = loan;
	}
	
	@Override
	public void onClick(View view) {
		if (adapter.isNetworkAvailable()) {
			// Shown before the thread starts; the thread posts its cancellation whatever the
			// outcome.
			adapter.progressDialog.show();
			new PlanRestartThread(this,loan).start();
		} else {
			// With no connection no request is made and the progress dialog stays hidden.
			adapter.showNetworkError();
		}
	}
	
}

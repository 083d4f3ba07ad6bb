/*
 * Resumes an in-progress application for one loan when its restore button is tapped, if a mobile
 * or wifi connection is up.
 */
package com.brilalix.ploan.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.brilalix.ploan.model.BannerItem;

class PlanRestoreClickListener implements View.OnClickListener {
	
	final PlanListAdapter adapter;
	private final BannerItem loan;
	private final RelativeLayout RelativeLayout_apply;
	
	PlanRestoreClickListener(PlanListAdapter adapter, BannerItem loan,RelativeLayout RelativeLayout_apply) {
		this.adapter = adapter;
		this.loan = loan;
		// The button itself is kept so the worker thread can post the progress dismissal through
		// it.
		this.RelativeLayout_apply=RelativeLayout_apply;
	}
	
	@Override
	public void onClick(View v) {
		
		if (adapter.isNetworkAvailable()) {
			// Shown before the request starts; the thread posts the cancel on every path.
			adapter.progressDialog.show();
			new PlanRestoreThread(this,loan,RelativeLayout_apply).start();
		} else {
			// Without a connection only the error is posted and no thread starts.
			adapter.showNetworkError();
		}
	}
	
}

/*
 * Runs on a worker thread, sends one apply request, and on success opens WebFormActivity with the
 * link, parameters and title from the reply.
 */
package com.brilalix.ploan.adapter;

import android.content.Intent;

import com.brilalix.ploan.AppConstants;
import com.brilalix.ploan.applicationform.WebFormActivity;
import com.brilalix.ploan.model.BannerItem;

import java.util.HashMap;

/**
 * Sends the apply request through goApply, the same call restart uses. Both reach the web form with
 * "fromPlanApply" set.
 */
class PlanApplyThread extends Thread {

	final PlanApplyClickListener clickListener;
	private final BannerItem loan;

	PlanApplyThread(PlanApplyClickListener clickListener, BannerItem loan) {
		this.clickListener = clickListener;
		this.loan = loan;
	}
	
	@Override
	public void run() {
		try {
			// The blocking client call runs here rather than in the click listener, so the UI
			// thread stays free while the dialog spins.
			HashMap<String, Object> resMap=clickListener.adapter.api.goApply(loan.id,clickListener.adapter.languageSuffix);
			@SuppressWarnings("unchecked")
			String code=(String)((HashMap<String, Object>)resMap.get("result")).get("code");
			// Only "1" counts as success; any other code goes to showApiError unchanged.
			if (code.equals("1")) {
				Intent intent=new Intent(clickListener.adapter.activity,WebFormActivity.class);
				@SuppressWarnings("unchecked")
				HashMap<String, Object> approve=(HashMap<String, Object>)resMap.get("approve");
				// An absent "approve" map makes the get throw, which also ends as "-1".
				intent.putExtra("link", (String)(approve.get("redirect_URL")));
				@SuppressWarnings("unchecked")
				HashMap<String, String> parameters=(HashMap<String, String>)approve.get("parameters");
				intent.putExtra("parameters", parameters);
				intent.putExtra(AppConstants.FROM_PLAN_APPLY,true);
				intent.putExtra("title", loan.title);
				clickListener.adapter.activity.startActivity(intent);
			} else {
				// showApiError posts to the handler, so this call is fine from the worker thread.
				clickListener.adapter.showApiError(code);
			}
		} catch (Exception e) {
			e.printStackTrace();
			clickListener.adapter.showApiError("-1");
		}
		// Posted after any error post, so the handler shows the error first and then cancels the
		// progress dialog, whichever branch ran.
		clickListener.adapter.handler.post(new PlanApplyDismissRunnable(this));
	}
	
}

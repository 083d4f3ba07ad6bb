/*
 * Sends a restore request on a worker thread and, on success, opens WebFormActivity with the link,
 * parameters and title from the reply.
 */
package com.brilalix.ploan.adapter;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.brilalix.ploan.applicationform.WebFormActivity;
import com.brilalix.ploan.model.BannerItem;

import java.util.HashMap;

/**
 * Restore request through goResume. Unlike apply and restart, it does not set the "fromPlanApply"
 * extra on the web form intent.
 */
class PlanRestoreThread extends Thread {

	final PlanRestoreClickListener clickListener;
	private final BannerItem loan;
	private final RelativeLayout RelativeLayout_apply;

	PlanRestoreThread(PlanRestoreClickListener clickListener, BannerItem loan,RelativeLayout RelativeLayout_apply) {
		this.clickListener = clickListener;
		this.loan = loan;
		this.RelativeLayout_apply=RelativeLayout_apply;
	}
	
	@Override
	public void run() {
		try {
			// goResume with the loan id and language suffix, the one request call that differs
			// from apply and restart.
			HashMap<String, Object> resMap=clickListener.adapter.api.goResume(loan.id,clickListener.adapter.languageSuffix);
			@SuppressWarnings("unchecked")
			String code=(String)((HashMap<String, Object>)resMap.get("result")).get("code");
			// Only "1" opens the form; other codes are passed to showApiError unchanged.
			if (code.equals("1")) {
				Intent intent = new Intent(clickListener.adapter.activity, WebFormActivity.class);
				@SuppressWarnings("unchecked")
				HashMap<String, Object> approve=(HashMap<String, Object>)resMap.get("approve");
				// A missing "approve" map throws on get and ends in the catch.
				intent.putExtra("link", (String) (approve.get("redirect_URL")));
				@SuppressWarnings("unchecked")
				HashMap<String, String> parameters=(HashMap<String, String>)approve.get("parameters");
				intent.putExtra("parameters", parameters);
				intent.putExtra("title", loan.title);
				clickListener.adapter.activity.startActivity(intent);
			} else {
				clickListener.adapter.showApiError(code);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including network or cast errors, maps to the generic message.
			clickListener.adapter.showApiError("-1");
		}
		// View.post hands the cancel to the UI thread; it is queued after any error posted through
		// the adapter's handler.
		RelativeLayout_apply.post(new PlanRestoreDismissRunnable(this));
	}
	
}

/*
 * Picks an error message from a result code and shows it through the adapter's error dialog, on
 * the handler's thread.
 */
package com.brilalix.ploan.adapter;

import com.brilalix.ploan.R;

class ShowApiErrorRunnable implements Runnable {

	final PlanListAdapter adapter;
	private final String code;
	
	ShowApiErrorRunnable(PlanListAdapter adapter,String code){
		this.adapter=adapter;
		this.code=code;
	}
	
	@Override
	public void run() {
		// "-2" and "-3" have their own messages; everything else, including "-1" from caught
		// failures and unknown server codes, gets api_error_1. Codes from the request threads are
		// never null, because a null code throws earlier and becomes "-1".
		if (code.equals("-2")) {
			adapter.showErrorDialog(adapter.activity.getString(R.string.api_error_2));
		} else if (code.equals("-3")) {
			adapter.showErrorDialog(adapter.activity.getString(R.string.api_error_3));
		} else {
			adapter.showErrorDialog(adapter.activity.getString(R.string.api_error_1));
		}
	}
	
}

/*
 * Runs the verify step in the background after a Success status reply. It calls goDocument and
 * opens UploadImageActivity when result.message is Success. Otherwise it shows the reply code, or
 * "-1" on any exception.
 */
package com.brilalix.ploan.suppledoc;

import android.content.Intent;

import com.brilalix.ploan.applicationform.UploadImageActivity;

import java.util.HashMap;

class SubmitVerifyThread extends Thread {
	final SuppleDocActivity activity;

	SubmitVerifyThread(SuppleDocActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			HashMap response = activity.apiClient.goDocument();
			HashMap res = (HashMap) response.get("result");
			String message = (String) res.get("message");
			if (message.equals("Success")) {
				Intent i = new Intent(activity, UploadImageActivity.class);
				activity.startActivity(i);

			} else {
				String code = (String) res.get("code");
				activity.showError(code);

			}
		} catch (Exception ex) {
			ex.printStackTrace();
			activity.showError("-1");
		}
		// This is posted after both outcomes and after the catch, so the progress dialog is
		// cancelled on every path.
		activity.handler.post(new VerifyDismissRunnable(this));
	}
}

/*
 * Runs the status request in the background. It sends the ID type, ID number, phone and birthday
 * with a language suffix to getApplyStatus, then branches on result.message. A Success reply is
 * handed to showWaitDialog. Any other reply opens WebFormActivity when apply.redirect_URL is
 * present, and otherwise shows the reply code.
 */
package com.brilalix.ploan.suppledoc;

import android.content.Intent;

import com.brilalix.ploan.applicationform.WebFormActivity;
import com.brilalix.ploan.util.LanguageManager;

import java.util.HashMap;

class SubmitRequestThread extends Thread {
	final SuppleDocActivity activity;

	SubmitRequestThread(SuppleDocActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {

			// validateForm fills idNumber, phoneNumber and birthday from the inputs before they
			// are read below.
			activity.validateForm();
			HashMap response = activity.apiClient.getApplyStatus(
					LanguageManager.languageSuffix(activity.self),
					activity.idTypeName, activity.idNumber,
					activity.phoneNumber, activity.birthday);
			
			HashMap result = (HashMap) response.get("result");
			
			String message = (String) result.get("message");
			if (message.equals("Success")) {
				// The progress dialog is not cancelled on this path, because showWaitDialog either
				// starts the verify thread or cancels the dialog itself.
				activity.showWaitDialog();
			} else {
				String redirectUrl = (String) ((HashMap) response.get("apply"))
						.get("redirect_URL");

				if (redirectUrl != null) {

					Intent i = new Intent(activity.self, WebFormActivity.class);
					i.putExtra("link",
							(String) ((HashMap) response.get("apply"))
									.get("redirect_URL"));
					i.putExtra("parameters",
							(HashMap) ((HashMap) response.get("apply"))
									.get("parameters"));

					activity.startActivity(i);
				} else {				
					// error
					String code = (String) result.get("code");

					activity.showError(code);
				}
				activity.handler.post(new SubmitSuccessDismissRunnable(this));

			}
		} catch (Exception ex) {
			// Any exception ends up here with code "-1", including a NullPointerException when
			// "result" or "apply" is missing from the reply.
			ex.printStackTrace();
			activity.showError("-1");
			activity.handler.post(new SubmitFailureDismissRunnable(this));
		}

}
}

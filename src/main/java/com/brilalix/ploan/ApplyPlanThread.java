/*
 * Sends the plan application off the UI thread by calling goDocument on the activity's security
 * helper. On success it opens the image-upload screen, and on failure it reports the server's
 * message. In every case it then posts a runnable to the handler that closes the dialog.
 */
package com.brilalix.ploan;

import android.content.Intent;

import com.brilalix.ploan.applicationform.UploadImageActivity;

import java.util.HashMap;

class ApplyPlanThread extends Thread
{
	final BaseActivity activity;
	
	ApplyPlanThread(BaseActivity activity)
	{
		this.activity = activity;
	}
	
	public void run()
	{
		try
		{
			HashMap<String, Object> hmJson = this.activity.securityHelper.goDocument();

			// Success means result.message is exactly "Success"; a missing result map or message
			// throws and is reported as "-1".
			if (((HashMap<String, String>) hmJson.get("result")).get("message").equals("Success"))
			{
				Intent intent = new Intent(this.activity.self, UploadImageActivity.class);
				intent.putExtra(AppConstants.FROM_PLAN_APPLY, this.activity.fromPlanApply);
				this.activity.startActivity(intent);
			}
			else
			{
				this.activity.showError(((HashMap<String, String>) hmJson.get("result")).get(
						AppConstants.MESSAGE));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			this.activity.showError("-1");
		}

		this.activity.handler.post(new ApplyPlanDoneRunnable(this));
	}
}

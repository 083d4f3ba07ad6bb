/*
 * Click handler bound to a LoadingActivity, whose loadingErrorDialog it dismisses before anything
 * else.
 */
package com.brilalix.ploan;

import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.View;

/**
 * OK of the version update dialog: opens this app's store page, then ends the process as the
 * exit listeners do.
 */
class VersionUpdateListener implements View.OnClickListener
{
	final LoadingActivity activity;

	VersionUpdateListener(LoadingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.loadingErrorDialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.activity.getPackageName()));
		this.activity.startActivity(intent);
		// startActivity has already handed the store intent to the system, so the store page opens
		// even though this process ends at once.
		Process.killProcess(Process.myPid());
	}
}

/*
 * Chooses the first screen after loading: the first-time terms screen while the "isfirst"
 * preference is true or absent, otherwise the main screen. The loading activity finishes either
 * way.
 */
package com.brilalix.ploan;

import android.content.Intent;

class LaunchNextRunnable implements Runnable
{
	final LoadingActivity activity;
	
	LaunchNextRunnable(LoadingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		if (activity.prefs.getBoolean("isfirst", true))
		{
			Intent intent = new Intent(this.activity.self, FirstTimeTNCActivity.class);
			this.activity.startActivity(intent);
			this.activity.finish();
		}
		else
		{
			Intent intent = new Intent(this.activity.self, MainActivity.class);
			this.activity.startActivity(intent);
			this.activity.finish();
		}
	}
}

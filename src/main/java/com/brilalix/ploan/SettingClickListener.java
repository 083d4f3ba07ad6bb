/*
 * On click, opens the settings screen and leaves the current activity on the back stack.
 */
package com.brilalix.ploan;

import android.content.Intent;
import android.view.View;

class SettingClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	
	SettingClickListener(BaseActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(this.activity.self, SettingActivity.class);
		this.activity.startActivity(intent);
	}
}

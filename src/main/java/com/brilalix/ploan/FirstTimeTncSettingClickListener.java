/*
 * On click, opens the settings screen from the first-time terms screen; that screen is not
 * finished, so going back returns to it.
 */
package com.brilalix.ploan;

import android.content.Intent;
import android.view.View;

class FirstTimeTncSettingClickListener implements View.OnClickListener
{
	final FirstTimeTNCActivity activity;
	
	FirstTimeTncSettingClickListener(FirstTimeTNCActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent i = new Intent(this.activity.self, SettingActivity.class);
		this.activity.startActivity(i); 
	}

}

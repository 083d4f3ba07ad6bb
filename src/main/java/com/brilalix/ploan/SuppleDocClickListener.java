/*
 * On click, starts SuppleDocActivity from the current activity without finishing it, so going back
 * returns here.
 */
package com.brilalix.ploan;

import android.content.Intent;
import android.view.View;

import com.brilalix.ploan.suppledoc.SuppleDocActivity;

class SuppleDocClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	
	SuppleDocClickListener(BaseActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(this.activity.self, SuppleDocActivity.class);
		this.activity.startActivity(intent);
	}
}

/*
 * Click listener that opens FeeActivity on tap, using the held BaseActivity's self field as the
 * Intent's context and starting it from that activity.
 */
package com.brilalix.ploan;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class FeeOpenListener implements OnClickListener
{

	final BaseActivity activity;
	
	FeeOpenListener( BaseActivity activity )
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity.self, FeeActivity.class);
		activity.startActivity(intent);
	}

}

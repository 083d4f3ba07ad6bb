/*
 * Click listener that opens QNAActivity on tap, building the Intent from the held BaseActivity's
 * self field.
 */
package com.brilalix.ploan;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class QnaOpenListener implements OnClickListener
{
	
	final BaseActivity activity;
	
	QnaOpenListener( BaseActivity activity )
	{
		super();
		this.activity = activity;
	}	

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity.self, QNAActivity.class);
		activity.startActivity(intent);
	}

}

/*
 * Click listener that asks its BaseActivity to show the contact dialog when the bound view is
 * tapped.
 */
package com.brilalix.ploan;

import android.view.View;
import android.view.View.OnClickListener;

class FirstActionClickListener implements OnClickListener
{

	final BaseActivity activity;

	FirstActionClickListener(BaseActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showContactDialog();
	}

}

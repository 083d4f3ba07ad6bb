/*
 * Click listener that dismisses the contactUsDialog of its BaseActivity on tap and leaves the
 * activity itself open.
 */
package com.brilalix.ploan;

import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener implements OnClickListener
{

	final BaseActivity activity;
	
	DismissClickListener( BaseActivity activity )
	{
		super();
		this.activity = activity;
	}	

	@Override
	public void onClick(View v)
	{
		activity.contactUsDialog.dismiss();
	}

}

/*
 * Closes the activity's error dialog on click and, if that was chosen at construction, also
 * finishes the activity.
 */
package com.brilalix.ploan;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	private final boolean finishOnDismiss;
	
	DismissDialogClickListener(BaseActivity activity, boolean finishOnDismiss)
	{
		this.activity = activity;
		this.finishOnDismiss = finishOnDismiss;
	}
	
	@Override
	public void onClick(View v)
	{
		this.activity.errorDialog.dismiss();
    	if (this.finishOnDismiss) this.activity.finish();
	}
}

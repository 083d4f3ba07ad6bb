/*
 * Cancel button of the network error dialog; it only dismisses the dialog and leaves the activity
 * as it is.
 */
package com.brilalix.ploan;

import android.view.View;

class NetworkErrorCancelListener implements View.OnClickListener
{
	final NetworkErrorDialogRunnable parent;
	
	NetworkErrorCancelListener(NetworkErrorDialogRunnable parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v)
	{
		this.parent.activity.errorDialog.dismiss();
	}
}

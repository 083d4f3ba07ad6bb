/*
 * Builds and shows the network error dialog with OK and cancel buttons. The dialog is kept in the
 * activity's errorDialog field so the button listeners can close it.
 */
package com.brilalix.ploan;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class NetworkErrorDialogRunnable implements Runnable
{
	final BaseActivity activity; 
	
	NetworkErrorDialogRunnable(BaseActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
 		// Does nothing while an error dialog is already showing, so repeated network failures give
 		// one dialog rather than a stack of them.
 		if (this.activity.errorDialog == null ||
			!this.activity.errorDialog.isShowing())
 		{ 
 			this.activity.errorDialog = null;
			View dialogContent = LayoutInflater.from(
				this.activity.self).inflate(R.layout.dialog_networkerror, null);
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity.self); 
			TextView confirm = (TextView) dialogContent.findViewById(R.id.TextView_ok);
			confirm.setOnClickListener(new NetworkErrorOkListener(this));
			TextView cancel = (TextView) dialogContent.findViewById(R.id.TextView_cancel);
			cancel.setOnClickListener(new NetworkErrorCancelListener(this)); 
			this.activity.errorDialog = dialogBuilder.create();
			// The custom content is set after show, and the fill-parent params let it take the
			// whole dialog window.
			this.activity.errorDialog.show();
			LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			this.activity.errorDialog.setContentView(dialogContent, dialogParams); 
 		}
 	}
}

/*
 * Confirm-button listener for the message dialog: it does nothing, so a tap only dismisses the
 * dialog.
 */
package com.brilalix.ploan;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener
{
	final MessageDialogTask task;
	
	EmptyClickListener(MessageDialogTask task) {
		this.task = task;
	}
	
	public void onClick(DialogInterface dialog, 
			int which) {
	}
}

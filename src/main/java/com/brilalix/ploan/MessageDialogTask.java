/*
 * Shows a plain message dialog with one confirm button on the host activity. showAlert runs it on
 * the UI thread. A dialog that is already showing blocks a new one, and any exception is dropped.
 */
package com.brilalix.ploan;

import android.app.AlertDialog;

class MessageDialogTask implements Runnable
{
	private final String message;
	final BaseActivity activity;

	MessageDialogTask(BaseActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	public void run()
	{
		try
		{
			if ((this.activity.messageDialog != null) && (this.activity.messageDialog.isShowing()))
				return;
			this.activity.messageDialog = new AlertDialog.Builder(this.activity.self).setMessage(this.message).setPositiveButton(this.activity.self.getString(R.string.alert_confirm), new EmptyClickListener(this)).show();
		}
		catch (Exception exception)
		{
		}
	}
}

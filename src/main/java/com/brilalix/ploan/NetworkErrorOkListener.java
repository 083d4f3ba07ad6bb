/*
 * Click handler that reaches the activity and its errorDialog through the
 * NetworkErrorDialogRunnable that created it.
 */
package com.brilalix.ploan;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * OK of the network error dialog: dismisses it and opens the wireless settings.
 */
class NetworkErrorOkListener implements View.OnClickListener
{
	final NetworkErrorDialogRunnable parent;

	NetworkErrorOkListener(NetworkErrorDialogRunnable parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(View v)
	{
		this.parent.activity.errorDialog.dismiss();
		// The settings screen opens on top, and the activity stays below it in the back stack.
		this.parent.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}

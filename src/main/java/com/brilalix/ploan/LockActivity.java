/*
 * Sets no content view; onCreate shows the rooted-device error through BaseActivity's
 * showErrorDialog.
 */
package com.brilalix.ploan;

import android.os.Bundle;

/**
 * Shown instead of the app on a rooted device: its only content is the error dialog, whose OK
 * closes it.
 */
public class LockActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		showErrorDialog(getString(R.string.alert_rooted), true);
		// Back presses and outside taps can't close the dialog, so its OK is the only way out.
		errorDialog.setCancelable(false);
	}
}

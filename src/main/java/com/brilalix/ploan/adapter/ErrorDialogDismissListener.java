/*
 * Closes the adapter's current error dialog when its ok text is tapped.
 */
package com.brilalix.ploan.adapter;

import android.view.View;

class ErrorDialogDismissListener implements View.OnClickListener {
	
	final PlanListAdapter adapter;
	
	ErrorDialogDismissListener(PlanListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// Reads the field at click time, so it dismisses whichever dialog showErrorDialog stored
		// last.
		adapter.errorDialog.dismiss();
	}
}

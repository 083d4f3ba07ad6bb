/*
 * On a dialog choice, copies the name and the code at the chosen index into serviceName and
 * serviceKey, calls refreshSelection, then cancels the dialog; both arrays need an entry at that
 * index.
 */
package com.brilalix.ploan.branch;

import android.content.DialogInterface;

class FilterOptionClickListener implements android.content.DialogInterface.OnClickListener {
	final BranchNearbyActivity activity;
	private final String[] names;
	private final String[] codes;

	FilterOptionClickListener(BranchNearbyActivity activity, String[] names, String[] codes) {
		this.activity = activity;
		this.names = names;
		this.codes = codes;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.serviceName = names[which];
		this.activity.serviceKey = codes[which];
		this.activity.refreshSelection();
		dialog.cancel();
	}
}

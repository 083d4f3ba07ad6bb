package com.brilalix.ploan.branch;

import android.content.DialogInterface;

class ListSelectClickListener implements android.content.DialogInterface.OnClickListener {
	final BranchNearbyActivity activity;
	private final String[] names;
	/**
	 * which must be a valid index into names.
	 */
	ListSelectClickListener(BranchNearbyActivity activity, String[] names) {
		this.activity = activity;
		this.names = names;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is cancelled before chooseDistrict runs.
		dialog.cancel();
		this.activity.chooseDistrict(names[which]);
	}
}

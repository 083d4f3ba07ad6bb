/*
 * On a dialog choice, cancels the dialog first and then passes the code at the chosen index to
 * chooseDistrict; refreshSelection is not called here.
 */
package com.brilalix.ploan.branch;

import android.content.DialogInterface;

class ListSelectClickListener implements android.content.DialogInterface.OnClickListener {
	final BranchNearbyActivity activity;
	private final String[] codes;
	/**
	 * which must be a valid index into codes.
	 */
	ListSelectClickListener(BranchNearbyActivity activity, String[] codes) {
		this.activity = activity;
		this.codes = codes;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		this.activity.chooseDistrict(codes[which]);
	}
}

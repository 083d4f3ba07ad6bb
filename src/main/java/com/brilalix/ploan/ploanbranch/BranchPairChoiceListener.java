/*
 * Handles a tap in a dialog list backed by two parallel arrays. The tapped index picks a location
 * name and a district code, stores both on the activity, refreshes the activity and closes the
 * dialog.
 */
package com.brilalix.ploan.ploanbranch;

import android.content.DialogInterface;

class BranchPairChoiceListener implements DialogInterface.OnClickListener {

  BranchPairChoiceListener(PloanBranchNearbyActivity activity, String[] names, String[] codes) {
    this.activity = activity;
    this.names = names;
    this.codes = codes;
  }

  final PloanBranchNearbyActivity activity;
  private final String[] names;
  private final String[] codes;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The same index reads both arrays, so each must be at least as long as the list shown.
    activity.selectedLocation = this.names[which];
    activity.selectedDistrict = this.codes[which];
    activity.refreshSelectedLocation();
    dialog.cancel();
  }
}

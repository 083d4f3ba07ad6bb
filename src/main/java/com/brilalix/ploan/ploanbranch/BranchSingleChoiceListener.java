/*
 * Handles a tap in a single-choice dialog by closing the dialog and passing the tapped label to
 * showDistrictPicker.
 */
package com.brilalix.ploan.ploanbranch;

import android.content.DialogInterface;

class BranchSingleChoiceListener implements DialogInterface.OnClickListener {

  BranchSingleChoiceListener(PloanBranchNearbyActivity activity, String[] items) {
    this.activity = activity;
    this.items = items;
  }

  final PloanBranchNearbyActivity activity;
  private final String[] items;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The dialog is cancelled first, so it is gone before the next picker opens.
    dialog.cancel();
    activity.showDistrictPicker(this.items[which]);
  }
}

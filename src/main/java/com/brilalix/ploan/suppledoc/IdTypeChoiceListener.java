/*
 * Applies the ID type picked in the dialog to SuppleDocActivity. It stores the index and shows its
 * label. For index 0 or 1 it then switches which input block is visible, sets idTypeName and
 * focuses the first input of that block.
 */
package com.brilalix.ploan.suppledoc;

import android.content.DialogInterface;
import android.view.View;

class IdTypeChoiceListener implements DialogInterface.OnClickListener {

  IdTypeChoiceListener(SuppleDocActivity activity, String[] items) {
    this.activity = activity;
    this.items = items;
  }

  final SuppleDocActivity activity;
  private final String[] items;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.activity.idType = which;
    this.activity.typeText.setText(this.items[which]);
    // Any other index changes only idType and the label, leaving visibility and idTypeName as they
    // were.
    if (which == 0)
    {
      this.activity.hkidLayout.setVisibility(View.VISIBLE);
      this.activity.otherIdContainer.setVisibility(View.GONE);
      this.activity.idTypeName = "HKID card";
      this.activity.hkidStartInput.requestFocus();
    }
    else if (which == 1) 
    {
        this.activity.hkidLayout.setVisibility(View.GONE);
        this.activity.otherIdContainer.setVisibility(View.VISIBLE);
        this.activity.idTypeName = "passport";
        this.activity.otherIdInput.requestFocus();
      
    }
    dialog.cancel();
  }
}

/*
 * Applies the choice from the ID type dialog to EnquirStatusActivity. It stores the index in
 * idType, shows the option text, swaps which input group is visible, sets idTypeName and focuses
 * the first input of that group, then closes the dialog.
 */
package com.brilalix.ploan.enquirstatus;

import android.content.DialogInterface;
import android.view.View;

class IdTypeDialogListener implements DialogInterface.OnClickListener {
   final EnquirStatusActivity activity;
   private final String[] idTypeOptions;

   IdTypeDialogListener(EnquirStatusActivity activity, String[] idTypeOptions) {
      this.activity = activity;
      this.idTypeOptions = idTypeOptions;
   }

   /**
    * which is the chosen option's index and also indexes idTypeOptions, so it stays within the two
    * options built by showIdTypeDialog.
    */
   public void onClick(DialogInterface dialog, int which) {
      this.activity.idType = which;
      this.activity.typeText.setText(this.idTypeOptions[which]);
      if(which == 0) {
         this.activity.hkidLayout.setVisibility(View.VISIBLE);
         this.activity.otherIdLayout.setVisibility(View.GONE);
         this.activity.idTypeName = "HKID card";
         this.activity.hkidStartInput.requestFocus();
      } else if(which == 1) {
         this.activity.hkidLayout.setVisibility(View.GONE);
         this.activity.otherIdLayout.setVisibility(View.VISIBLE);
         this.activity.idTypeName = "passport";
         this.activity.otherIdInput.requestFocus();
      }

      dialog.cancel();
   }
}

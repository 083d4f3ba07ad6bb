/*
 * Closes the share confirmation dialog without sharing; showShareConfirmDialog attaches it to the
 * cancel view.
 */
package com.brilalix.ploan.plan;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
   final PlanDetailActivity activity;

   CancelClickListener(PlanDetailActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.dialog.dismiss();
   }
}

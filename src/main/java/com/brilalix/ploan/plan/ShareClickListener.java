/*
 * Opens the share confirmation only when the activity has a product, that is, when it was started
 * with a position; otherwise the tap does nothing.
 */
package com.brilalix.ploan.plan;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
   final PlanDetailActivity activity;

   ShareClickListener(PlanDetailActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      if(this.activity.product != null) {
         this.activity.showShareConfirmDialog();
      }

   }
}

/*
 * Confirms sharing: closes the confirmation dialog, shows the progress dialog and starts
 * SendEmailThread, whose finish task cancels that dialog.
 */
package com.brilalix.ploan.plan;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
   final PlanDetailActivity activity;

   ConfirmClickListener(PlanDetailActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.dialog.dismiss();
      this.activity.transDialog.show();
      (new SendEmailThread(this)).start();
   }
}

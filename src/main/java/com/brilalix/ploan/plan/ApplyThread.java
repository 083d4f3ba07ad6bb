/*
 * Sends an apply request off the UI thread, using the product code and language suffix held by
 * PlanDetailActivity. Result code "1" opens WebFormActivity with the returned link and parameters,
 * marked as coming from a plan apply and titled from the product. Other codes and all exceptions
 * go to showError, and ApplyFinishedTask is always posted afterwards.
 */
package com.brilalix.ploan.plan;

import android.content.Intent;

import com.rendalix.apply.AfsClient;
import com.brilalix.ploan.AppConstants;
import com.brilalix.ploan.R;
import com.brilalix.ploan.applicationform.WebFormActivity;

import java.util.HashMap;

class ApplyThread extends Thread {
   final PlanDetailActivity activity;

   ApplyThread(PlanDetailActivity activity) {
      this.activity = activity;
   }

   public void run() {
      try {
         AfsClient client = AfsClient.getInstance();
         client.init(this.activity.getApplicationContext(), R.xml.config, R.raw.rsapk);
         HashMap result = client.goApply(this.activity.productCode, this.activity.languageSuffix);
         String code = (String)((HashMap)result.get("result")).get("code");
         if(code.equals("1")) {
            Intent intent = new Intent(this.activity.self, WebFormActivity.class);
            intent.putExtra("link", (String)((HashMap)result.get("approve")).get("redirect_URL"));
            intent.putExtra("parameters", (HashMap)((HashMap)result.get("approve")).get("parameters"));
            intent.putExtra(AppConstants.FROM_PLAN_APPLY, true);
            // product is null when the activity was opened without a position, so the title extra
            // is used instead.
            intent.putExtra("title", this.activity.product != null ? this.activity.product.title : this.activity.title);
            this.activity.startActivity(intent);
         } else {
            this.activity.showError(code);
         }
      } catch (Exception e) {
         e.printStackTrace();
         this.activity.showError("-1");
      }

      this.activity.handler.post(new ApplyFinishedTask(this));
   }
}

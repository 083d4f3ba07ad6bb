/*
 * Fetches the apply status for every product in TermsUrls.listPromotions off the UI thread. On
 * code "1" it stores the "apply" list in TermsUrls.pendingList; otherwise it posts an error
 * dialog. It then calls refreshPlans to reload the plan list, and always posts
 * LoadApplyFinishedTask to close the progress dialog.
 */
package com.brilalix.ploan.plan;

import com.brilalix.ploan.R;
import com.brilalix.ploan.util.LanguageManager;
import com.brilalix.ploan.util.TermsUrls;
import com.rendalix.apply.AfsClient;

import java.util.HashMap;
import java.util.List;

class LoadApplyThread extends Thread {
   final PlanListActivity activity;

   LoadApplyThread(PlanListActivity activity) {
      this.activity = activity;
   }

   public void run() {
      try {
         // With an empty list nothing is requested and the plans are not refreshed; only the
         // dialog is closed.
         if(TermsUrls.listPromotions.size() > 0) {
            AfsClient client = AfsClient.getInstance();
            String product_code = "";

            // Product codes joined as a comma-separated list
            for(int i = 0; i < TermsUrls.listPromotions.size(); ++i) {
               // For ids 12, 34 and 56 this builds "12,34,56"; the comma is skipped after the last
               // id.
               product_code = product_code + TermsUrls.listPromotions.get(i).id;
               if(i < TermsUrls.listPromotions.size() - 1) {
                  product_code = product_code + ",";
               }
            }

            client.init(this.activity.getApplicationContext(), R.xml.config, R.raw.rsapk);
            HashMap map = client.getProductStatus(LanguageManager.languageSuffix(this.activity.getApplicationContext()), null, product_code);
            String code = (String)((HashMap)map.get("result")).get("code");
            if(code.equals("1")) {
               TermsUrls.pendingList = (List)map.get("apply");
            } else {
               this.activity.postErrorDialog(code, true);
            }

            // Runs after an error code as well, so the plan list is reloaded either way.
            this.activity.refreshPlans();
         }
      } catch (Exception e) {
         e.printStackTrace();
         this.activity.postErrorDialog("-1", true);
      }

      this.activity.handler.post(new LoadApplyFinishedTask(this));
   }
}

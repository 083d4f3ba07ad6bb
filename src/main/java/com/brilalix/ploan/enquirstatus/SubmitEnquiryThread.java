/*
 * Runs the enquiry request off the UI thread. It re-reads the form through validateInput,
 * initialises the shared AfsClient and posts the ID type name, number, mobile and birthday along
 * with the language suffix. The response map decides whether WebFormActivity opens with the
 * returned link and parameters or an error code is shown. In every case SubmitFinishedTask is then
 * posted to the activity handler to close the progress dialog.
 */
package com.brilalix.ploan.enquirstatus;

import android.content.Intent;

import com.rendalix.apply.AfsClient;
import com.brilalix.ploan.R;
import com.brilalix.ploan.applicationform.WebFormActivity;
import com.brilalix.ploan.util.LanguageManager;

import java.util.HashMap;

class SubmitEnquiryThread extends Thread {
   final EnquirStatusActivity activity;

   SubmitEnquiryThread(EnquirStatusActivity activity) {
      this.activity = activity;
   }

   public void run() {
      try {
         // The return value is ignored; the call only refreshes the fields that are sent below.
         this.activity.validateInput();
         AfsClient client = AfsClient.getInstance();
         client.init(this.activity.getApplicationContext(), R.xml.config, R.raw.rsapk);
         HashMap map = client.getHttpPostDetails(LanguageManager.languageSuffix(this.activity.self), this.activity.idTypeName, this.activity.idNumber, this.activity.mobileNumber, this.activity.birthday);
         String message = (String)((HashMap)map.get("result")).get("message");
         // A "Success" message opens the web form. Failing that, a non-null redirect_URL under
         // "approve" also opens it; otherwise the result code is shown.
         if(message.equals("Success")) {
            Intent intent = new Intent(this.activity.self, WebFormActivity.class);
            intent.putExtra("link", (String)((HashMap)map.get("approve")).get("redirect_URL"));
            intent.putExtra("parameters", (HashMap)((HashMap)map.get("approve")).get("parameters"));
            this.activity.startActivity(intent);
         } else if(((HashMap)map.get("approve")).get("redirect_URL") != null) {
            Intent redirectIntent = new Intent(this.activity.self, WebFormActivity.class);
            redirectIntent.putExtra("link", (String)((HashMap)map.get("approve")).get("redirect_URL"));
            redirectIntent.putExtra("parameters", (HashMap)((HashMap)map.get("approve")).get("parameters"));
            this.activity.startActivity(redirectIntent);
         } else {
            String code = (String)((HashMap)map.get("result")).get("code");
            this.activity.showError(code);
         }
      } catch (Exception e) {
         e.printStackTrace();
         this.activity.showError("-1");
      }

      this.activity.handler.post(new SubmitFinishedTask(this));
   }
}

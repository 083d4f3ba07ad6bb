/*
 * Builds a share email for the current product off the UI thread. It downloads the banner image,
 * turns the description and detail into simple HTML, and opens a chooser for a mailto: SENDTO
 * intent whose subject is the product title. The image is attached as a file URI only when
 * downloadPhoto returned a file. Errors show code "-1", and SendEmailFinishedTask is always
 * posted.
 */
package com.brilalix.ploan.plan;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import java.io.File;

class SendEmailThread extends Thread {
   final ConfirmClickListener confirmListener;

   SendEmailThread(ConfirmClickListener confirmListener) {
      this.confirmListener = confirmListener;
   }

   public void run() {
      try {
         File photoFile = this.confirmListener.activity.downloadPhoto(this.confirmListener.activity.product.topBanner);
         StringBuffer body = new StringBuffer();
         body.append("<html><body>");
         // Every newline gets a <br/> tag so line breaks survive Html.fromHtml, e.g. "a\nb"
         // becomes "a<br/>\nb".
         body.append(this.confirmListener.activity.product.description.replaceAll("\n", "<br/>\n") + "<br/>");
         body.append(this.confirmListener.activity.product.detail.replaceAll("\n", "<br/>\n"));
         body.append("</body></html>");
         Uri uri = Uri.parse("mailto:");
         Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
         emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body.toString()));
         emailIntent.putExtra(Intent.EXTRA_SUBJECT, this.confirmListener.activity.product.title);
         if(photoFile != null) {
            Uri path = Uri.parse("file://" + photoFile.getAbsolutePath());
            emailIntent.putExtra(Intent.EXTRA_STREAM, path);
         }

         this.confirmListener.activity.startActivity(Intent.createChooser(emailIntent, ""));
      } catch (Exception e) {
         e.printStackTrace();
         this.confirmListener.activity.showError("-1");
      }

      this.confirmListener.activity.handler.post(new SendEmailFinishedTask(this));
   }
}

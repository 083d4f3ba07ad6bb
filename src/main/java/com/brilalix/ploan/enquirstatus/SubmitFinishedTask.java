/*
 * Runs on the activity handler after SubmitEnquiryThread finishes, and cancels the progress dialog
 * that submitEnquiry showed.
 */
package com.brilalix.ploan.enquirstatus;

class SubmitFinishedTask implements Runnable {
   final SubmitEnquiryThread thread;

   SubmitFinishedTask(SubmitEnquiryThread thread) {
      this.thread = thread;
   }

   public void run() {
      this.thread.activity.transDialog.cancel();
   }
}

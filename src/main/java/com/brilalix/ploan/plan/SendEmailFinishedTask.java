/*
 * Posted after SendEmailThread ends, successful or not; it reaches the activity through the
 * confirm listener to cancel the progress dialog.
 */
package com.brilalix.ploan.plan;

class SendEmailFinishedTask implements Runnable {
   final SendEmailThread thread;

   SendEmailFinishedTask(SendEmailThread thread) {
      this.thread = thread;
   }

   public void run() {
      this.thread.confirmListener.activity.transDialog.cancel();
   }
}

/*
 * Posted by ApplyThread when it ends, whatever the outcome, to cancel the progress dialog that
 * startApply showed.
 */
package com.brilalix.ploan.plan;

class ApplyFinishedTask implements Runnable {
   final ApplyThread thread;

   ApplyFinishedTask(ApplyThread thread) {
      this.thread = thread;
   }

   public void run() {
      this.thread.activity.transDialog.cancel();
   }
}

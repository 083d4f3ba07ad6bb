/*
 * Posted by LoadApplyThread when it ends, successful or not, to cancel the progress dialog that
 * loadApplications showed.
 */
package com.brilalix.ploan.plan;

class LoadApplyFinishedTask implements Runnable {
   final LoadApplyThread thread;

   LoadApplyFinishedTask(LoadApplyThread thread) {
      this.thread = thread;
   }

   public void run() {
      this.thread.activity.transDialog.cancel();
   }
}

/*
 * Cancels the activity's transDialog. SubmitRequestThread posts it through the activity handler
 * after catching an exception.
 */
package com.brilalix.ploan.suppledoc;

class SubmitFailureDismissRunnable implements Runnable {

  SubmitFailureDismissRunnable(SubmitRequestThread thread) {
    this.thread = thread;
  }

  final SubmitRequestThread thread;

  @Override
  public void run() {
    thread.activity.transDialog.cancel();
  }
}

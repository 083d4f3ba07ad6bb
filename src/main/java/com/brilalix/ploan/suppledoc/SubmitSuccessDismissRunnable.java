/*
 * Cancels the activity's transDialog. SubmitRequestThread posts it once a non-Success reply has
 * been handled.
 */
package com.brilalix.ploan.suppledoc;

class SubmitSuccessDismissRunnable implements Runnable {

  SubmitSuccessDismissRunnable(SubmitRequestThread thread) {
    this.thread = thread;
  }

  final SubmitRequestThread thread;

  @Override
  public void run() {
    thread.activity.transDialog.cancel();
  }
}

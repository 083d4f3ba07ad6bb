/*
 * Cancels the activity's transDialog. SubmitVerifyThread posts it after its request finishes,
 * whatever the outcome.
 */
package com.brilalix.ploan.suppledoc;

class VerifyDismissRunnable implements Runnable {

  VerifyDismissRunnable(SubmitVerifyThread thread) {
    this.thread = thread;
  }

  final SubmitVerifyThread thread;

  @Override
  public void run() {
    thread.activity.transDialog.cancel();
  }
}

/*
 * Runs on the handler once LoadPlansThread has fetched the promotions, and builds the list view
 * from them through setupListView.
 */
package com.brilalix.ploan.plan;

class LoadPlansFinishedTask implements Runnable {
   final LoadPlansThread thread;

   LoadPlansFinishedTask(LoadPlansThread thread) {
      this.thread = thread;
   }

   public void run() {
      this.thread.activity.setupListView();
   }
}
